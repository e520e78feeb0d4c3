/*
 * Identifies an order by a uid and an order number. The constructor is private, so outside code
 * gets bodies only from the Builder. The Builder writes "uid" then "order_no" to the ordered map
 * after the parent's entries, and create() passes the same two values to the constructor.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

public class OrderDetailRequestBody extends RequestBody {

    private String uid = "";
    private String order_no = "";

    /**
     * Both arguments are Strings, so swapping them still compiles; create() passes uid first.
     */
    private OrderDetailRequestBody(String uid, String order_no) {
        this.uid = uid;
        this.order_no = order_no;
    }

    public String getUid() {
        return uid;
    }

    public OrderDetailRequestBody setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getOrder_no() {
        return order_no;
    }

    public OrderDetailRequestBody setOrder_no(String order_no) {
        this.order_no = order_no;
        return this;
    }

    public static class Builder extends RequestBody.Builder<OrderDetailRequestBody> {
        /**
         * Both default to empty, so an unset value is sent as an empty string rather than left
         * out.
         */
        private String uid = "";
        private String order_no = "";

        public String getUid() {
            return uid;
        }

        public OrderDetailRequestBody.Builder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public String getOrder_no() {
            return order_no;
        }

        public OrderDetailRequestBody.Builder setOrder_no(String order_no) {
            this.order_no = order_no;
            return this;
        }

        @Override
        public OrderDetailRequestBody create() {
            return new OrderDetailRequestBody(getUid(), getOrder_no());
        }

        @Override
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            getAnOrderedMap().put("uid", getUid());
            getAnOrderedMap().put("order_no", getOrder_no());
        }
    }
}
