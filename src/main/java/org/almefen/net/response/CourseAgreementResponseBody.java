package org.almefen.net.response;

import org.almefen.net.BaseResponse;

/**
 * The purchase agreement of a course, as HTML content.
 */
public class CourseAgreementResponseBody extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * HTML text; "" when the reply leaves it out.
         */
        private String content = "";

        public String getContent() {
            return content;
        }
    }
}
