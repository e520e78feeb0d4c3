/*
 * Wraps one guid for a delete request. The generic nested Builder starts it at "", writes it under
 * "guid" after the base builder's entries, and create() copies it into a body through the public
 * constructor. Its setter returns Builder<T>, so a chain keeps its type argument.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

public class DelUnionidRequestBody extends RequestBody {

    private String guid = "";

    public DelUnionidRequestBody(String guid) {
        this.guid = guid;
    }

    public String getGuid() {
        return guid;
    }

    public DelUnionidRequestBody setGuid(String guid) {
        this.guid = guid;
        return this;
    }


    public static class Builder<T extends RequestBody> extends RequestBody.Builder<DelUnionidRequestBody> {
        private String guid = "";

        public String getGuid() {
            return guid;
        }

        public Builder<T> setGuid(String guid) {
            this.guid = guid;
            return this;
        }

        @Override
        public String toString() {
            return "Builder{" +
                    "unionid='" + guid + '\'' +
                    '}';
        }

        @Override
        public DelUnionidRequestBody create() {
            return new DelUnionidRequestBody(getGuid());
        }

        @Override
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            // The base builder's entries go first, then the single "guid" entry read through the
            // getter.
            getAnOrderedMap().put("guid", getGuid());
        }
    }
}
