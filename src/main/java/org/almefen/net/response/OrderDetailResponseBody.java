/*
 * Wraps an order detail that holds an order number, a goods name and three double amounts. The
 * outer getResult returns null until setResult runs, while the string fields inside OrderDetail
 * start empty. Every setter returns its own object for chaining.
 */
package org.almefen.net.response;

import org.almefen.net.BaseResponse;

public class OrderDetailResponseBody extends BaseResponse {

    private OrderDetail result;

    public OrderDetail getResult() {
        return result;
    }

    public OrderDetailResponseBody setResult(OrderDetail result) {
        this.result = result;
        return this;
    }

    @Override
    public String toString() {
        return "OrderDetailResponseBody{" +
                "result=" + result +
                '}';
    }

    public static class OrderDetail {
        private String order_no = "";
        private String goods_name = "";
        /**
         * The three amounts are doubles set one by one; no method checks or computes any relation
         * between order_amount, discount_amount and amount, so callers must not assume one is
         * derived from the others.
         */
        private double order_amount;
        private double discount_amount;
        private double amount;

        public String getOrder_no() {
            return order_no;
        }

        public OrderDetail setOrder_no(String order_no) {
            this.order_no = order_no;
            return this;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public OrderDetail setGoods_name(String goods_name) {
            this.goods_name = goods_name;
            return this;
        }

        public double getOrder_amount() {
            return order_amount;
        }

        public OrderDetail setOrder_amount(double order_amount) {
            this.order_amount = order_amount;
            return this;
        }

        public double getDiscount_amount() {
            return discount_amount;
        }

        public OrderDetail setDiscount_amount(double discount_amount) {
            this.discount_amount = discount_amount;
            return this;
        }

        public double getAmount() {
            return amount;
        }

        public OrderDetail setAmount(double amount) {
            this.amount = amount;
            return this;
        }

        /**
         * Prints the amounts with Java's default double formatting, so a whole value shows a
         * trailing .0, for example 12.0.
         */
        @Override
        public String toString() {
            return "OrderDetail{" +
                    "order_no='" + order_no + '\'' +
                    ", goods_name='" + goods_name + '\'' +
                    ", order_amount=" + order_amount +
                    ", discount_amount=" + discount_amount +
                    ", amount=" + amount +
                    '}';
        }
    }
}
