/*
 * Collects six strings for an agreement request: guid, real name, phone, ID number, type and code.
 * The Builder keeps its own copies, writes all six to the ordered map after the parent's entries
 * under keys spelled like the fields, and create() passes them to the public constructor in its
 * argument order. Body setters return this for chaining and change only the body, not any map the
 * Builder has filled.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

public class MyAgreementRequest extends RequestBody {
    private String guid = "";
    private String real_name = "'";
    private String phone = "";
    private String id_number = "";
    private String type = "";
    private String code = "";

    /**
     * Six String parameters in a row, so the compiler does not check argument order; create() must
     * pass guid, real_name, phone, id_number, type, code in exactly this order.
     */
    public MyAgreementRequest(String guid, String real_name, String phone, String id_number, String type, String code) {
        this.guid = guid;
        this.real_name = real_name;
        this.phone = phone;
        this.id_number = id_number;
        this.type = type;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public MyAgreementRequest setCode(String code) {
        this.code = code;
        return this;
    }

    public String getType() {
        return type;
    }

    public MyAgreementRequest setType(String type) {
        this.type = type;
        return this;
    }


    public String getGuid() {
        return guid;
    }

    public MyAgreementRequest setGuid(String guid) {
        this.guid = guid;
        return this;
    }

    public String getReal_name() {
        return real_name;
    }

    public MyAgreementRequest setReal_name(String real_name) {
        this.real_name = real_name;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public MyAgreementRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getId_number() {
        return id_number;
    }

    public MyAgreementRequest setId_number(String id_number) {
        this.id_number = id_number;
        return this;
    }

    /**
     * Setters return MyAgreementRequest.Builder<T>, so a chain keeps the caller's type argument,
     * while create() always yields a MyAgreementRequest.
     */
    public static class Builder<T extends RequestBody> extends RequestBody.Builder<MyAgreementRequest> {
        /**
         * guid, phone, id_number, type and code default to empty strings, and any field that is
         * never set is still written to the map.
         */
        private String guid = "";
        private String real_name = "'";
        private String phone = "";
        private String id_number = "";
        private String type = "";
        private String code = "";

        public String getCode() {
            return code;
        }

        public MyAgreementRequest.Builder<T> setCode(String code) {
            this.code = code;
            return this;
        }

        public String getType() {
            return type;
        }

        public MyAgreementRequest.Builder<T> setType(String type) {
            this.type = type;
            return this;
        }

        public String getGuid() {
            return guid;
        }

        public MyAgreementRequest.Builder<T> setGuid(String guid) {
            this.guid = guid;
            return this;
        }

        public String getReal_name() {
            return real_name;
        }

        public MyAgreementRequest.Builder<T> setReal_name(String real_name) {
            this.real_name = real_name;
            return this;
        }

        public String getPhone() {
            return phone;
        }

        public MyAgreementRequest.Builder<T> setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public String getId_number() {
            return id_number;
        }

        public MyAgreementRequest.Builder<T> setId_number(String id_number) {
            this.id_number = id_number;
            return this;
        }

        @Override
        public MyAgreementRequest create() {
            // Values are read through the getters in constructor order, so the body matches the
            // map built from the same builder state.
            return new MyAgreementRequest(getGuid(), getReal_name(), getPhone(), getId_number(), getType(), getCode());
        }

        @Override
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            // Parent entries come first, then guid, real_name, phone, id_number, type, code; each
            // key equals the field name, underscores included.
            getAnOrderedMap().put("guid", getGuid());
            getAnOrderedMap().put("real_name", getReal_name());
            getAnOrderedMap().put("phone", getPhone());
            getAnOrderedMap().put("id_number", getId_number());
            getAnOrderedMap().put("type", getType());
            getAnOrderedMap().put("code", getCode());
        }
    }
}
