/*
 * Wraps one Result made of four strings: access key id, access key secret, security token and
 * expiration. Each has a getter and a setter that returns the Result for chaining. The outer
 * setResult returns the body in the same way, and the outer toString embeds Result's own toString,
 * which prints all four fields.
 */
package org.almefen.net.response;

import org.almefen.net.Response;

public class StsConfigResponseBody extends Response {
    /**
     * result has no default, so getResult returns null and toString prints "result=null" until
     * setResult is called.
     */
    private Result result;

    public Result getResult() {
        return result;
    }

    public StsConfigResponseBody setResult(Result result) {
        this.result = result;
        return this;
    }

    @Override
    public String toString() {
        return "StsConfigResponseBody{" +
                "result=" + result +
                '}';
    }

    /**
     * Result is an inner, non-static class, so code outside the body must create one through an
     * enclosing instance, as in body.new Result(). Its four fields start as empty strings and
     * change only through the setters.
     */
    public class Result {
        private String accessKeyId = "";
        private String accessKeySecret = "";
        private String securityToken = "";
        private String expiration = "";

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public Result setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
            return this;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public Result setAccessKeySecret(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
            return this;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public Result setSecurityToken(String securityToken) {
            this.securityToken = securityToken;
            return this;
        }

        public String getExpiration() {
            return expiration;
        }

        public Result setExpiration(String expiration) {
            this.expiration = expiration;
            return this;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "accessKeyId='" + accessKeyId + '\'' +
                    ", accessKeySecret='" + accessKeySecret + '\'' +
                    ", securityToken='" + securityToken + '\'' +
                    ", expiration='" + expiration + '\'' +
                    '}';
        }
    }
}
