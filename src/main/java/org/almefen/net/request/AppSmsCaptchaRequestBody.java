/*
 * Request body with three string fields: type, mobile and smsType. The Builder holds the same
 * fields, puts all three into the signed map, and create copies them into the body.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

/**
 * Asks for an SMS captcha to be sent to a mobile number; type names the app action and smsType
 * the kind of message.
 */
public class AppSmsCaptchaRequestBody extends RequestBody {
    /**
     * These fields have no default, so any of them is null unless it is set.
     */
    private String type;
    private String mobile;
    private String smsType;

    public AppSmsCaptchaRequestBody(String type, String mobile, String smsType) {
        this.type = type;
        this.mobile = mobile;
        this.smsType = smsType;
    }

    public String getType() {
        return type;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSmsType() {
        return smsType;
    }

    public static class Builder extends RequestBody.Builder<AppSmsCaptchaRequestBody> {
        /**
         * Unset builder fields stay null and go into the map as null values, which TreeMap
         * accepts.
         */
        private String type;
        private String mobile;
        private String smsType;

        public String getType() {
            return type;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public String getMobile() {
            return mobile;
        }

        public Builder setMobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        public String getSmsType() {
            return smsType;
        }

        public Builder setSmsType(String smsType) {
            this.smsType = smsType;
            return this;
        }

        @Override
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            getAnOrderedMap().put("type", getType());
            getAnOrderedMap().put("mobile", getMobile());
            // TreeMap compares Strings in case-sensitive order, so the signed keys run clientId,
            // mobile, smsType, stamp, type: "smsType" comes before "stamp" because 'm' sorts
            // before 't'.
            getAnOrderedMap().put("smsType", getSmsType());
        }

        @Override
        public AppSmsCaptchaRequestBody create() {
            // Constructor argument order is type, mobile, smsType, so a swap here would put a
            // value in the wrong field.
            return new AppSmsCaptchaRequestBody(getType(), getMobile(), getSmsType());
        }
    }
}
