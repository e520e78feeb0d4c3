/*
 * Holds type, mobile and smsType for a send-SMS request as a RequestBody. The Builder gathers the
 * three strings through chained setters and hands them to the constructor in create() in the order
 * type, mobile, smsType. It then puts them into the parameter map in that same order, after the
 * superclass entries.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

public class WxSendSmsRequest  extends RequestBody {
    /**
     * Unlike the other request classes in this package, these fields have no initializer, so they
     * are null until assigned.
     */
    private String type;
    private String mobile;
    private String smsType;

    public String getSmsType() {
        return smsType;
    }

    public WxSendSmsRequest setSmsType(String smsType) {
        this.smsType = smsType;
        return this;
    }

    public String getMobile() {
        return mobile;
    }

    public WxSendSmsRequest setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public String getType() {
        return type;
    }

    public WxSendSmsRequest setType(String type) {
        this.type = type;
        return this;
    }

    /**
     * Assigns the arguments as given; a null argument leaves that field null.
     */
    public WxSendSmsRequest   ( String type, String mobile, String smsType) {
        this.type = type;
        this.mobile = mobile;
        this.smsType = smsType;
    }

    /**
     * The Builder fields also start as null, so any value that is never set is passed as null both
     * to create() and to the map's put calls.
     */
    public static class Builder extends RequestBody.Builder<WxSendSmsRequest>{
        private String mobile;
        private String smsType;

        public String getSmsType() {
            return smsType;
        }

        public Builder setSmsType(String smsType) {
            this.smsType = smsType;
            return this;
        }

        private String type;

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
        public WxSendSmsRequest create() {
            return new WxSendSmsRequest(getType(),getMobile(),getSmsType());
        }

        @Override
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            getAnOrderedMap().put("type",getType());
            getAnOrderedMap().put("mobile",getMobile());
            getAnOrderedMap().put("smsType",getSmsType());
        }
    }
}
