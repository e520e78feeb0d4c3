package org.almefen.net.response;

import java.util.List;

import org.almefen.net.BaseResponse;

/**
 * The agreements the user still has to read, each with its HTML content.
 */
public class AgreementContentResponseBody extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * No default: the list may be null as well as empty, so guard both before iterating.
         */
        private List<AgreementBean> agreement;

        public List<AgreementBean> getAgreement() {
            return agreement;
        }

        public static class AgreementBean {
            private String content = "";

            public String getContent() {
                return content;
            }
        }
    }
}
