/*
 * Request body pairing a guid with a new nickname. Its Builder holds the same two fields, adds
 * them to the signed map, and create copies them into the body.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

/**
 * Changes the nickname of the user with the given guid.
 */
public class UpdateUserNickNameRequestBody extends RequestBody {
    private String guid = "";
    private String nickname = "";

    public UpdateUserNickNameRequestBody(String guid, String nickname) {
        this.guid = guid;
        this.nickname = nickname;
    }

    public String getGuid() {
        return guid;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * T plays no part in create, which always returns UpdateUserNickNameRequestBody; it only
     * shapes the setters' return type.
     */
    public static class Builder<T> extends RequestBody.Builder<UpdateUserNickNameRequestBody> {
        private String guid = "";
        private String nickname = "";

        public String getGuid() {
            return guid;
        }

        public Builder<T> setGuid(String guid) {
            this.guid = guid;
            return this;
        }

        public String getNickname() {
            return nickname;
        }

        public Builder<T> setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        @Override
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            getAnOrderedMap().put("guid", getGuid());
            // The sorted keys sign as clientId, guid, nickname, stamp.
            getAnOrderedMap().put("nickname", getNickname());
        }

        @Override
        public UpdateUserNickNameRequestBody create() {
            // Argument order is guid, then nickname, matching the constructor.
            return new UpdateUserNickNameRequestBody(getGuid(), getNickname());
        }
    }
}
