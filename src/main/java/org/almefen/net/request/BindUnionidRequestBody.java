/*
 * Request body pairing a guid with a unionid. Its Builder holds both fields, signs them with
 * clientId and stamp, and create copies them into the body.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

/**
 * Binds a WeChat unionid to the user with the given guid.
 */
public class BindUnionidRequestBody extends RequestBody {
    private String guid = "";
    private String unionid = "";

    public BindUnionidRequestBody(String guid, String unionid) {
        this.guid = guid;
        this.unionid = unionid;
    }

    public String getGuid() {
        return guid;
    }

    public String getUnionid() {
        return unionid;
    }

    public static class Builder extends RequestBody.Builder<BindUnionidRequestBody> {
        /**
         * Both fields default to "", so a value left unset is signed as an empty string.
         */
        private String guid = "";
        private String unionid = "";

        public String getGuid() {
            return guid;
        }

        public Builder setGuid(String guid) {
            this.guid = guid;
            return this;
        }

        public String getUnionid() {
            return unionid;
        }

        public Builder setUnionid(String unionid) {
            this.unionid = unionid;
            return this;
        }

        @Override
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            getAnOrderedMap().put("guid", getGuid());
            // The sorted keys sign as clientId, guid, stamp, unionid, whatever order the put calls
            // use.
            getAnOrderedMap().put("unionid", getUnionid());
        }

        @Override
        public BindUnionidRequestBody create() {
            // Argument order is guid, then unionid; both fields are Strings, so a swap would not
            // be caught at compile time.
            return new BindUnionidRequestBody(getGuid(), getUnionid());
        }
    }
}
