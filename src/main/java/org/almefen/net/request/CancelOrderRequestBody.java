/*
 * Holds a user id and an order id for cancelling an order. The nested Builder collects both values
 * and puts them under "uid" and "orderId" after the base builder's entries. Its create() passes
 * them to the private constructor, so only code in this class, such as the Builder, can make a
 * body.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

public class CancelOrderRequestBody extends RequestBody {
    private String uid;
    private String orderId;

    private CancelOrderRequestBody(String uid, String orderId) {
        this.uid = uid;
        this.orderId = orderId;
    }

    public String getUid() {
        return uid;
    }

    public CancelOrderRequestBody setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getOrderId() {
        return orderId;
    }

    public CancelOrderRequestBody setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public static class Builder extends RequestBody.Builder<CancelOrderRequestBody> {
        /**
         * Unlike builders that start fields at "", uid and orderId stay null until their setters
         * run, and create() and the map pass that null on unchanged.
         */
        private String uid;
        private String orderId;

        public String getUid() {
            return uid;
        }

        public Builder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public String getOrderId() {
            return orderId;
        }

        public Builder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        @Override
        public CancelOrderRequestBody create() {
            return new CancelOrderRequestBody(getUid(), getOrderId());
        }

        @Override
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            // The base entries go first, then "uid" before "orderId".
            getAnOrderedMap().put("uid",getUid());
            getAnOrderedMap().put("orderId",getOrderId());
        }
    }
}
