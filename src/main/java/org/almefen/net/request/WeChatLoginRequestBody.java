/*
 * Carries smsCode, mobile and unionid for a login request as a RequestBody. The Builder keeps its
 * own empty-string copies of the three values. create() passes them to the constructor in the
 * order smsCode, mobile, unionid, while putParamsToOrderedMap writes them in the order mobile,
 * smsCode, unionid after the superclass entries. The two orders differ, which matters to any code
 * that relies on argument position or on map order.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

public class WeChatLoginRequestBody extends RequestBody {
    private String
            smsCode = "",
            mobile = "",
            unionid = "";


    /**
     * All three parameters are String, so callers must keep the order smsCode, mobile, unionid; a
     * call with two of them swapped still compiles.
     */
    public WeChatLoginRequestBody(String smsCode, String mobile, String unionid) {
        this.smsCode = smsCode;
        this.mobile = mobile;
        this.unionid = unionid;
    }

    public String getUnionid() {
        return unionid;
    }

    public WeChatLoginRequestBody setUnionid(String unionid) {
        this.unionid = unionid;
        return this;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public WeChatLoginRequestBody setSmsCode(String smsCode) {
        this.smsCode = smsCode;
        return this;
    }

    public String getMobile() {
        return mobile;
    }

    public WeChatLoginRequestBody setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    /**
     * Prints smsCode and mobile only; unionid does not appear in the text.
     */
    @Override
    public String toString() {
        return "SmsLoginRequestBody{" +
                "smsCode='" + smsCode + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }

    /**
     * Setters return the Builder, so all three values can be chained before create().
     */
    public static class Builder extends RequestBody.Builder<WeChatLoginRequestBody>{
        private String
                smsCode = "",
                mobile = "";

        private String unionid = "";

        public String getUnionid() {
            return unionid;
        }

        public Builder setUnionid(String unionid) {
            this.unionid = unionid;
            return this;
        }

        public String getSmsCode() {
            return smsCode;
        }

        public Builder setSmsCode(String smsCode) {
            this.smsCode = smsCode;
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
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            getAnOrderedMap().put("mobile", getMobile());
            getAnOrderedMap().put("smsCode", getSmsCode());
            getAnOrderedMap().put("unionid", getUnionid());
        }

        @Override
        public WeChatLoginRequestBody create() {
            return new WeChatLoginRequestBody(getSmsCode(),getMobile(),getUnionid());
        }
    }
}
