package org.almefen.net.response;

import org.almefen.net.BaseResponse;

/**
 * Reply to saving the user's interests; topCategory is the category to open next.
 */
public class SaveUserHobbyResponse extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String topCategory = "";

        public String getTopCategory() {
            return topCategory;
        }
    }
}
