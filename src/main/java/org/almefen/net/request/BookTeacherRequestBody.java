/*
 * Carries one id for a book-teacher request. The nested Builder holds the id, which starts as an
 * empty string. It writes the id under the key "id" in its parameter map and copies it into a new
 * body in create(). The map is filled only from the builder's field, so calling setId on a body
 * afterwards does not change the map.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

public class BookTeacherRequestBody extends RequestBody {

    private String id = "";

    public BookTeacherRequestBody(String id) {
        this.id = id;

    }

    public String getId() {
        return id;
    }

    public BookTeacherRequestBody setId(String id) {
        this.id = id;
        return this;
    }


    @Override
    public String toString() {
        return "BookTeacherRequestBody{" +
                "id='" + id + '\'' +
                '}';
    }


    public static class Builder extends RequestBody.Builder<BookTeacherRequestBody> {
        private String id = "";

        public String getId() {
            return id;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        @Override
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            getAnOrderedMap().put("id", getId());
        }

        @Override
        public BookTeacherRequestBody create() {
            return new BookTeacherRequestBody(getId());
        }
    }
}
