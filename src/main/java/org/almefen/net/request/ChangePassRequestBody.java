/*
 * Carries a mobile number, an SMS code and a new password for a password change. The nested
 * Builder starts all three at "". It writes them under "mobile", "smsCode" and "passwd" after the
 * base builder's entries, and create() hands them to the public constructor. The body's toString
 * renders all three fields.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

public class ChangePassRequestBody extends RequestBody {

    private String mobile="";
    private String smsCode="";
    private String passwd="";

    /**
     * The constructor is public, so a body can also be built directly, skipping the Builder's map.
     */
    public ChangePassRequestBody(String mobile, String smsCode, String passwd) {
        this.mobile = mobile;
        this.smsCode = smsCode;
        this.passwd = passwd;
    }

    public String getMobile() {
        return mobile;
    }

    public ChangePassRequestBody setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public ChangePassRequestBody setSmsCode(String smsCode) {
        this.smsCode = smsCode;
        return this;
    }

    public String getPasswd() {
        return passwd;
    }

    public ChangePassRequestBody setPasswd(String passwd) {
        this.passwd = passwd;
        return this;
    }

    @Override
    public String toString() {
        return "ChangePassRequestBody{" +
                "mobile='" + mobile + '\'' +
                ", smsCode='" + smsCode + '\'' +
                ", passwd='" + passwd + '\'' +
                '}';
    }

    public static class Builder extends RequestBody.Builder<ChangePassRequestBody> {
        private String mobile="";
        private String smsCode="";
        private String passwd="";

        @Override
        public ChangePassRequestBody create() {
            // All three arguments are Strings, so the order mobile, smsCode, passwd has to match
            // the constructor's parameters exactly; a swap would compile without error.
            return new ChangePassRequestBody(
                    getMobile(),
                    getSmsCode(),
                    getPasswd()
            );
        }

        @Override
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            // Reads the fields directly; because each starts at "", a value that was never set is
            // put as an empty string rather than null.
            getAnOrderedMap().put("mobile",mobile);
            getAnOrderedMap().put("smsCode",smsCode);
            getAnOrderedMap().put("passwd",passwd);
        }

        /**
         * The getters and setters below are the ones create() uses; each setter returns the
         * builder so calls can be chained.
         */
        public String getMobile() {
            return mobile;
        }

        public Builder setMobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        public String getSmsCode() {
            return smsCode;
        }

        public Builder setSmsCode(String smsCode) {
            this.smsCode = smsCode;
            return this;
        }

        public String getPasswd() {
            return passwd;
        }

        public Builder setPasswd(String passwd) {
            this.passwd = passwd;
            return this;
        }
    }
}
