/*
 * Carries the fields for an address update request, uid, id, consignee, tel, provinces and
 * address, as a RequestBody subclass. The nested Builder collects the same six strings through
 * chained setters. create() copies them into a new UpdateAddressRequest, and
 * putParamsToOrderedMap() writes them, after whatever the superclass call adds, under keys that
 * match the field names. The request and the Builder each hold their own references, so calling a
 * Builder setter after create() does not change a request that was already built.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

public class UpdateAddressRequest extends RequestBody {
    /**
     * Each field starts with a non-null default, but the constructor overwrites all six with its
     * arguments, so the defaults only matter to code that reads a field before construction
     * finishes.
     */
    private String
            uid = "",
            id = "'",
            consignee="",
            tel="",
            provinces="",
            address="";

    /**
     * Stores all six arguments as given, with no checks, so a null argument is kept as null.
     */
    public UpdateAddressRequest(String uid, String id, String consignee, String tel, String provinces, String address) {
        this.uid = uid;
        this.id = id;
        this.consignee = consignee;
        this.tel = tel;
        this.provinces = provinces;
        this.address = address;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Each setter returns this, so calls can be chained, for example
     * request.setTel(t).setAddress(a).
     */
    public UpdateAddressRequest setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getId() {
        return id;
    }

    public UpdateAddressRequest setId(String id) {
        this.id = id;
        return this;
    }

    public String getConsignee() {
        return consignee;
    }

    public UpdateAddressRequest setConsignee(String consignee) {
        this.consignee = consignee;
        return this;
    }

    public String getTel() {
        return tel;
    }

    public UpdateAddressRequest setTel(String tel) {
        this.tel = tel;
        return this;
    }

    public String getProvinces() {
        return provinces;
    }

    public UpdateAddressRequest setProvinces(String provinces) {
        this.provinces = provinces;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public UpdateAddressRequest setAddress(String address) {
        this.address = address;
        return this;
    }

    /**
     * Gathers the six values through setters that return Builder<T> for chaining. Every field
     * starts as an empty string, so a value that is never set is built and sent as empty text.
     */
    public static class Builder<T extends RequestBody> extends RequestBody.Builder<UpdateAddressRequest>{
        private String
                uid = "",
                id = "";
        private String
                consignee="",
                tel="",
                provinces="",
                address="";

        public String getConsignee() {
            return consignee;
        }

        public Builder<T> setConsignee(String consignee) {
            this.consignee = consignee;
            return this;
        }

        public String getTel() {
            return tel;
        }

        public Builder<T> setTel(String tel) {
            this.tel = tel;
            return this;
        }

        public String getProvinces() {
            return provinces;
        }

        public Builder<T> setProvinces(String provinces) {
            this.provinces = provinces;
            return this;
        }

        public String getAddress() {
            return address;
        }

        public Builder<T> setAddress(String address) {
            this.address = address;
            return this;
        }

        public String getId() {
            return id;
        }

        public Builder<T> setId(String id) {
            this.id = id;
            return this;
        }

        public String getUid() {
            return uid;
        }

        public Builder<T> setUid(String uid) {
            this.uid = uid;
            return this;
        }



        /**
         * Only the uid value is included; the other five fields are left out of the text.
         */
        @Override
        public String toString() {
            return "Builder{" +
                    "unionid='" + uid + '\'' +
                    '}';
        }

        /**
         * Reads each value through its getter and builds a fresh object on every call, so calling
         * create() twice gives two separate requests with equal values.
         */
        @Override
        public UpdateAddressRequest create() {
            return new UpdateAddressRequest(getUid(),getId(),getConsignee(),getTel(),getProvinces(),getAddress());
        }

        /**
         * Runs the superclass step first, then puts six entries in a fixed order. For example,
         * after only setUid("u1") the map gets uid=u1 and empty strings for id, consignee, tel,
         * provinces and address.
         */
        @Override
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            getAnOrderedMap().put("uid", getUid());
            getAnOrderedMap().put("id", getId());
            getAnOrderedMap().put("consignee", getConsignee());
            getAnOrderedMap().put("tel", getTel());
            getAnOrderedMap().put("provinces", getProvinces());
            getAnOrderedMap().put("address", getAddress());
        }
    }


}
