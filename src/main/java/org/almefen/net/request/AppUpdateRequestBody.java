/*
 * Request body with a version string and a type string, both defaulting to empty. Its Builder adds
 * them to the signed map and copies them into the body on create.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

/**
 * Body of the app-update check: the installed version name and the client type.
 */
public class AppUpdateRequestBody extends RequestBody {

    /**
     * An empty-string default means an unset value is sent and signed as "" rather than null.
     */
    private String version = "";
    private String type = "";

    public AppUpdateRequestBody(String version, String type) {
        this.version = version;
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public String getType() {
        return type;
    }

    public static class Builder extends RequestBody.Builder<AppUpdateRequestBody> {
        private String version = "";
        private String type = "";

        public String getVersion() {
            return version;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public String getType() {
            return type;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        /**
         * create is declared before putParamsToOrderedMap, but the order of declaration has no
         * effect; create does not sign.
         */
        @Override
        public AppUpdateRequestBody create() {
            return new AppUpdateRequestBody(getVersion(), getType());
        }

        @Override
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            // The sorted keys sign as clientId, stamp, type, version.
            getAnOrderedMap().put("version", getVersion());
            getAnOrderedMap().put("type", getType());
        }
    }
}
