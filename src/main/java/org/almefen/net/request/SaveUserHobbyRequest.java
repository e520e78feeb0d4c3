/*
 * Pairs a user id with a hobby id for a save request. Only the nested Builder can create an
 * instance, because the constructor is private. create() copies the builder's two values, and
 * putParamsToOrderedMap() adds them under "uid" and "hobby_id" after the parent's version runs.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

public class SaveUserHobbyRequest extends RequestBody{
    private String uid;
    private String hobby_id;

    private SaveUserHobbyRequest(String uid, String hobby_id){
        this.uid = uid;
        this.hobby_id = hobby_id;
    }

    public String getHobby_id() {
        return hobby_id;
    }

    public SaveUserHobbyRequest setHobby_id(String hobby_id) {
        this.hobby_id = hobby_id;
        return this;
    }

    public String getUid() {
        return uid;
    }

    public SaveUserHobbyRequest setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public static class Builder extends RequestBody.Builder<SaveUserHobbyRequest>{
        /**
         * Both builder fields start null, unlike the empty-string defaults in several sibling
         * builders, so unset values pass into create() and the map as null.
         */
        private String uid;
        private String hobby_id;

        public String getHobby_id() {
            return hobby_id;
        }

        public Builder setHobby_id(String hobby_id) {
            this.hobby_id = hobby_id;
            return this;
        }

        public String getUid() {
            return uid;
        }

        public Builder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        @Override
        public SaveUserHobbyRequest create() {
            return new SaveUserHobbyRequest(getUid(),getHobby_id());
        }

        @Override
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            getAnOrderedMap().put("uid",getUid());
            getAnOrderedMap().put("hobby_id",getHobby_id());
        }
    }
}
