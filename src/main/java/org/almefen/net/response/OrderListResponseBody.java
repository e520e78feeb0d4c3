/*
 * Wraps a list of order summaries. Each summary is a flat Order record with ids, a numeric status,
 * a creation time, amounts, and a single goods id, name and small image. getResult never returns
 * null: on first access with no list set, it creates and stores an empty ArrayList, so callers can
 * iterate or add without a check. Setters return their own object for chaining.
 */
package org.almefen.net.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.almefen.net.BaseResponse;

public class OrderListResponseBody extends BaseResponse {

    private List<Order> result;

    /**
     * Lazily creates the list and keeps it in result, so items a caller adds to the returned list
     * become part of this body. After setResult(null), the next call creates a fresh empty list.
     */
    public List<Order> getResult() {
        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }

    public OrderListResponseBody setResult(List<Order> result) {
        this.result = result;
        return this;
    }

    @Override
    public String toString() {
        // Prints result as currently held. It stays null until getResult or setResult has run,
        // even though getResult would report an empty list.
        return "OrderListResponseBody{" +
                "result=" + result +
                '}';
    }

    /**
     * Unlike OrderInfoResponseBody.Order, the fields here have no defaults: Strings are null and
     * numbers are 0 until set. There is one goods_id and goods_name per record rather than a list
     * of items.
     */
    public static class Order  implements Serializable {
        private String id;
        private String order_no;
        private int order_status;
        private String goods_id;
        private String created_at;
        /**
         * The three amount fields are stored as given; nothing relates them to one another.
         */
        private double order_amount;
        private double discount_amount;
        private String goods_name;
        private double amount;
        private String goods_small_img;


        public String getId() {
            return id;
        }

        public Order setId(String id) {
            this.id = id;
            return this;
        }

        public String getOrder_no() {
            return order_no;
        }

        public Order setOrder_no(String order_no) {
            this.order_no = order_no;
            return this;
        }

        public int getOrder_status() {
            return order_status;
        }

        public Order setOrder_status(int order_status) {
            this.order_status = order_status;
            return this;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public Order setGoods_id(String goods_id) {
            this.goods_id = goods_id;
            return this;
        }

        public String getCreated_at() {
            return created_at;
        }

        public Order setCreated_at(String created_at) {
            this.created_at = created_at;
            return this;
        }

        public double getOrder_amount() {
            return order_amount;
        }

        public Order setOrder_amount(double order_amount) {
            this.order_amount = order_amount;
            return this;
        }

        public double getDiscount_amount() {
            return discount_amount;
        }

        public Order setDiscount_amount(double discount_amount) {
            this.discount_amount = discount_amount;
            return this;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public Order setGoods_name(String goods_name) {
            this.goods_name = goods_name;
            return this;
        }

        public double getAmount() {
            return amount;
        }

        public Order setAmount(double amount) {
            this.amount = amount;
            return this;
        }

        public String getGoods_small_img() {
            return goods_small_img;
        }

        public Order setGoods_small_img(String goods_small_img) {
            this.goods_small_img = goods_small_img;
            return this;
        }

        @Override
        public String toString() {
            return "Order{" +
                    "id='" + id + '\'' +
                    ", order_no='" + order_no + '\'' +
                    ", order_status=" + order_status +
                    ", goods_id='" + goods_id + '\'' +
                    ", created_at='" + created_at + '\'' +
                    ", order_amount=" + order_amount +
                    ", discount_amount=" + discount_amount +
                    ", goods_name='" + goods_name + '\'' +
                    ", amount=" + amount +
                    ", goods_small_img='" + goods_small_img + '\'' +
                    '}';
        }
    }
}
