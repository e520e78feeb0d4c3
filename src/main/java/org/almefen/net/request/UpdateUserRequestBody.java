/*
 * Holds a guid and a faceimg string as a RequestBody. A Builder gathers both values, turns them
 * into a new body in create() and adds them to the request parameters under the keys guid and
 * faceimg. Unlike most Builders in this package, these setters return void, so calls on this
 * Builder cannot be chained.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

public class UpdateUserRequestBody extends RequestBody{
    private String
            guid = "",
            faceimg="";


    public UpdateUserRequestBody(String guid, String faceimg) {
        this.guid = guid;
        this.faceimg = faceimg;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getFaceimg() {
        return faceimg;
    }

    public void setFaceimg(String faceimg) {
        this.faceimg = faceimg;
    }

    @Override
    public String toString() {
        return "UpdateUserRequestBody{" +
                "guid='" + guid + '\'' +
                ", faceimg='" + faceimg + '\'' +
                '}';
    }

    /**
     * Both fields default to empty strings; the explicit no-argument constructor only forwards to
     * super().
     */
    public static class Builder<T extends RequestBody> extends RequestBody.Builder<UpdateUserRequestBody>{
        private String
                guid = "",
        faceimg="";


        public String getFaceimg() {
            return faceimg;
        }

        public void setFaceimg(String faceimg) {
            this.faceimg = faceimg;
        }

        public String getGuid() {
            return guid;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public Builder() {
            super();
        }

        /**
         * Superclass parameters are put first, then guid, then faceimg, each read through its
         * getter.
         */
        @Override
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            getAnOrderedMap().put("guid", getGuid());
            getAnOrderedMap().put("faceimg", getFaceimg());
        }

        @Override
        public UpdateUserRequestBody create() {
            return new UpdateUserRequestBody(getGuid(),getFaceimg());
        }
    }

}
