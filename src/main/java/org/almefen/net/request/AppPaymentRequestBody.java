/*
 * Request body for an order payment, holding an order number and an int pay type. Its Builder
 * keeps the same two fields, adds them to the signed map and copies them into the body on create.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

/**
 * Asks for payment of an order: trade_no is the order number, type the pay type (1 Alipay,
 * 2 WeChat).
 */
public class AppPaymentRequestBody extends RequestBody {
    private String trade_no = "";
    /**
     * An int, so it is 0 unless a type is set.
     */
    private int type;

    public AppPaymentRequestBody(String trade_no, int type) {
        this.trade_no = trade_no;
        this.type = type;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public int getType() {
        return type;
    }

    public static class Builder extends RequestBody.Builder<AppPaymentRequestBody> {
        private String trade_no = "";
        private int type;

        public String getTrade_no() {
            return trade_no;
        }

        public Builder setTrade_no(String trade_no) {
            this.trade_no = trade_no;
            return this;
        }

        public int getType() {
            return type;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        @Override
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            getAnOrderedMap().put("trade_no", getTrade_no());
            // The map holds strings, so the int is converted: type 2 is stored as "2". The sorted
            // keys sign as clientId, stamp, trade_no, type.
            getAnOrderedMap().put("type", getType() + "");
        }

        @Override
        public AppPaymentRequestBody create() {
            // Copies the builder's current values; any later setter calls do not change a body
            // already created.
            return new AppPaymentRequestBody(getTrade_no(), getType());
        }
    }
}
