/*
 * Request body holding an id and a type, both strings defaulting to empty. Its Builder signs them
 * together with clientId and stamp, and create copies them into the body.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

/**
 * Asks for the contacts of a user: id is the user's guid, type "0" for a student and "1" for a
 * teacher.
 */
public class BookStudentRequestBody extends RequestBody {
    private String id = "";
    /**
     * Kept as a String, so its value is signed exactly as given.
     */
    private String type = "";

    public BookStudentRequestBody(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public static class Builder extends RequestBody.Builder<BookStudentRequestBody> {
        private String id = "";
        private String type = "";

        public String getId() {
            return id;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public String getType() {
            return type;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        @Override
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            // The sorted keys sign as clientId, id, stamp, type.
            getAnOrderedMap().put("id", getId());
            getAnOrderedMap().put("type", getType());
        }

        @Override
        public BookStudentRequestBody create() {
            // Both arguments are Strings, so the id-then-type order must match the constructor.
            return new BookStudentRequestBody(getId(), getType());
        }
    }
}
