/*
 * Outside code can build this request only through its Builder, since the constructor is private;
 * the Builder puts its uid into the ordered map under "uid", and create() passes the same value to
 * the new request.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

public class HobbyIndexRequest extends RequestBody {
    private String uid;

    private HobbyIndexRequest(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public HobbyIndexRequest setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public static class Builder extends RequestBody.Builder<HobbyIndexRequest> {
        /**
         * No default value, so if setUid is never called, both the map entry and the built request
         * hold null.
         */
        private String uid;

        public String getUid() {
            return uid;
        }

        public HobbyIndexRequest.Builder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        @Override
        public HobbyIndexRequest create() {
            return new HobbyIndexRequest(getUid());
        }

        @Override
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            getAnOrderedMap().put("uid", getUid());
        }
    }
}
