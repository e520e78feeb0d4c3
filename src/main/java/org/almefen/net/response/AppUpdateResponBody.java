/*
 * Reply carrying the status code, the message and a result with a version string, a description
 * and an int update type.
 */
package org.almefen.net.response;

import org.almefen.net.BaseResponse;

/**
 * The newest app version: update_type 1 offers the update, 2 forces it.
 */
public class AppUpdateResponBody extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String current_version = "";
        private String desc = "";
        /**
         * An int field, so it reads 0 whenever it was never set.
         */
        private int update_type;

        public String getCurrent_version() {
            return current_version;
        }

        public String getDesc() {
            return desc;
        }

        public int getUpdate_type() {
            return update_type;
        }
    }
}
