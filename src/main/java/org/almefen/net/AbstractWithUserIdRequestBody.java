/*
 * Base for request bodies that also carry a user id; its Builder adds that id to the parameters
 * being signed.
 */
package org.almefen.net;

/**
 * Request body that carries the user id, sent as "userId".
 */
public abstract class AbstractWithUserIdRequestBody extends RequestBody {
    /**
     * The constructor overwrites this default with whatever it is given.
     */
    private String userId = "";

    public AbstractWithUserIdRequestBody(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public static abstract class Builder<T extends AbstractWithUserIdRequestBody> extends RequestBody.Builder<T> {
        private String userId = "";

        public String getUserId() {
            return userId;
        }

        public Builder<T> setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        @Override
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            // super runs first so clientId and stamp are in the map, then userId is added. The
            // TreeMap sorts the keys, so the order of put calls does not change the signed string.
            getAnOrderedMap().put("userId", getUserId());
        }
    }
}
