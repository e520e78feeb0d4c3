/*
 * Request body holding only a uid; its Builder adds "uid" to the signed parameters, and create
 * copies the uid into a new AddressRequest.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

/**
 * Asks for the user's saved address by uid.
 */
public class AddressRequest extends RequestBody {
    private String uid = "";

    public AddressRequest(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    /**
     * create always returns AddressRequest; T only sets the return type of setUid.
     */
    public static class Builder<T extends RequestBody> extends RequestBody.Builder<AddressRequest> {
        private String uid = "";

        public String getUid() {
            return uid;
        }

        public Builder<T> setUid(String uid) {
            this.uid = uid;
            return this;
        }

        @Override
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            // sign and signPhp clear the map and then call this, so the map holds clientId, stamp
            // and uid each time a signature is computed.
            getAnOrderedMap().put("uid", getUid());
        }

        @Override
        public AddressRequest create() {
            return new AddressRequest(getUid());
        }
    }
}
