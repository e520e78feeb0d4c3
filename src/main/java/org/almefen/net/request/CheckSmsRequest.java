/*
 * Holds a type, a mobile number and a code for an SMS check. The nested Builder keeps the three
 * values. It puts them under "type", "mobile" and "code" after the base builder's entries, and
 * create() passes them to the private constructor. Bodies can therefore only be made from inside
 * this class, for example by the Builder.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

public class CheckSmsRequest extends RequestBody {

    /**
     * No defaults are given, so each field is null until the constructor or a setter assigns it.
     */
    private String type;
    private String mobile;
    private String code;

    public String getType() {
        return type;
    }

    public CheckSmsRequest setType(String type) {
        this.type = type;
        return this;
    }

    public String getMobile() {
        return mobile;
    }

    public CheckSmsRequest setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public String getCode() {
        return code;
    }

    public CheckSmsRequest setCode(String code) {
        this.code = code;
        return this;
    }


    /**
     * Private, so the nested Builder's create() is the route outside code uses to get an instance.
     */
    private CheckSmsRequest(String type, String mobile, String code) {
        this.type = type;
        this.mobile = mobile;
        this.code = code;
    }

    public static class Builder extends RequestBody.Builder<CheckSmsRequest> {

        /**
         * The fields are declared in the order code, mobile, type, but create() and the map both
         * use the order type, mobile, code.
         */
        private String code;
        private String mobile;
        private String type;

        public String getCode() {
            return code;
        }

        public Builder setCode(String code) {
            this.code = code;
            return this;
        }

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

        @Override
        public CheckSmsRequest create() {
            // The arguments are in the constructor's order of type, mobile, code.
            return new CheckSmsRequest(getType(),getMobile(),getCode());
        }

        @Override
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            getAnOrderedMap().put("type",getType());
            getAnOrderedMap().put("mobile",getMobile());
            getAnOrderedMap().put("code",getCode());
        }
    }
}
