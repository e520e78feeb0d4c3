package org.almefen.net.response;

import org.almefen.net.BaseResponse;

/**
 * Reply to a unionid check: whether the unionid is bound to an account, and for a bound one the
 * account's token.
 */
public class CheckUnionidResponseBody extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int is_bind;
        /**
         * Only carried for a bound unionid; it has no default and may be null.
         */
        private String token;

        public int getIs_bind() {
            return is_bind;
        }

        public String getToken() {
            return token;
        }
    }
}
