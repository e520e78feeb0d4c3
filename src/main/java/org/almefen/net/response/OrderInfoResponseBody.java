/*
 * Holds the details of one order. The body wraps a single Order, which carries identifiers,
 * status, times, payment fields, three amounts, contact and address fields, and a list of Goods
 * line items. Every setter returns its own object, so calls can be chained, as in new
 * Order().setOrder_no(n).setAmount(a). No method computes or checks anything: values are stored
 * and returned as given. The body's toString nests Order.toString, which in turn prints the goods
 * list.
 */
package org.almefen.net.response;

import java.io.Serializable;
import java.util.List;

import org.almefen.net.BaseResponse;

/**
 * Response body whose only payload is result. It stays null until setResult is called, and
 * getResult does not create a default.
 */
public class OrderInfoResponseBody extends BaseResponse {

    private Order  result;

    public Order getResult() {
        return result;
    }

    /**
     * Returns this body rather than void, so a caller can set result and keep chaining on the same
     * object.
     */
    public OrderInfoResponseBody setResult(Order result) {
        this.result = result;
        return this;
    }

    @Override
    public String toString() {
        // Delegates to Order.toString, so a body with no result prints as result=null.
        return "OrderInfoResponseBody{" +
                "result=" + result +
                '}';
    }

    /**
     * String fields start as empty strings, so a getter yields "" for any field never set; passing
     * null to a setter replaces that default with null. order_status and the three amounts start
     * at 0, and goods starts as null.
     */
    public static class Order implements Serializable {
        private String order_id = "";
        private String order_no = "";
        private String order_status_name = "";
        private String order_time= "";
        /**
         * Numeric status kept beside order_status_name. Nothing here keeps the two in step, so
         * each must be set on its own.
         */
        private int order_status;
        private String coupon_sn= "";
        private String pay_time= "";
        private String payment_type= "";
        /**
         * order_amount, discount_amount and amount are independent fields: no setter derives one
         * from the others or checks that they agree. For example, setting order_amount to 100.0
         * and discount_amount to 10.0 leaves amount at 0.0 until it is set itself.
         */
        private double order_amount;
        private double discount_amount;
        private double amount;
        /**
         * No default list: getGoods returns null until setGoods is called, so callers must check
         * for null before iterating.
         */
        private List<Goods> goods;
        private String agreement= "";

        private String consignee = "";
        private String tel = "";
        private String express = "";
        private String address = "";
        private String district = "";

        public String getDistrict() {
            return  district;
        }

        public Order setDistrict(String district) {
            this.district = district;
            return this ;
        }

        public String getTel() {
            return  tel;
        }

        public Order setTel(String tel) {
            this.tel = tel;
            return this ;
        }



        public String getExpress() {
            return  express;
        }

        public Order setExpress(String express) {
            this.express = express;
            return this ;
        }

        public String getAddress() {
            return  address;
        }

        public Order setAddress(String address) {
            this.address = address;
            return this ;
        }

        public String getConsignee() {
            return  consignee;
        }

        public Order setConsignee(String consignee) {
            this.consignee = consignee;
            return this ;
        }

        public String getOrder_id() {
            return order_id;
        }

        public Order setOrder_id(String order_id) {
            this.order_id = order_id;
            return this;
        }

        public String getOrder_no() {
            return order_no;
        }

        public Order setOrder_no(String order_no) {
            this.order_no = order_no;
            return this;
        }

        public String getOrder_status_name() {
            return order_status_name;
        }

        public Order setOrder_status_name(String order_status_name) {
            this.order_status_name = order_status_name;
            return this;
        }

        public String getOrder_time() {
            return order_time;
        }

        public Order setOrder_time(String order_time) {
            this.order_time = order_time;
            return this;
        }

        public int getOrder_status() {
            return order_status;
        }

        public Order setOrder_status(int order_status) {
            this.order_status = order_status;
            return this;
        }

        public String getCoupon_sn() {
            return coupon_sn;
        }

        public Order setCoupon_sn(String coupon_sn) {
            this.coupon_sn = coupon_sn;
            return this;
        }

        public String getPay_time() {
            return pay_time;
        }

        public Order setPay_time(String pay_time) {
            this.pay_time = pay_time;
            return this;
        }

        public String getPayment_type() {
            return payment_type;
        }

        public Order setPayment_type(String payment_type) {
            this.payment_type = payment_type;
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

        public double getAmount() {
            return amount;
        }

        public Order setAmount(double amount) {
            this.amount = amount;
            return this;
        }

        public List<Goods> getGoods() {
            return goods;
        }

        /**
         * Stores the given list reference itself, so later changes made through that list also
         * show through getGoods.
         */
        public Order setGoods(List<Goods> goods) {
            this.goods = goods;
            return this;
        }

        public String getAgreement() {
            return agreement;
        }

        public Order setAgreement(String agreement) {
            this.agreement = agreement;
            return this;
        }

        @Override
        public String toString() {
            // Builds a one-line dump of every field. goods is appended through the list's own
            // toString, so each element's text comes from Goods.
            return "Order{" +
                    "order_id='" + order_id + '\'' +
                    ", order_no='" + order_no + '\'' +
                    ", order_status_name='" + order_status_name + '\'' +
                    ", order_time='" + order_time + '\'' +
                    ", order_status=" + order_status +
                    ", coupon_sn='" + coupon_sn + '\'' +
                    ", pay_time='" + pay_time + '\'' +
                    ", payment_type='" + payment_type + '\'' +
                    ", order_amount=" + order_amount +
                    ", discount_amount=" + discount_amount +
                    ", amount=" + amount +
                    ", goods=" + goods +
                    ", agreement='" + agreement + '\'' +
                    ", consignee='" + consignee + '\'' +
                    ", tel='" + tel + '\'' +
                    ", express='" + express + '\'' +
                    ", address='" + address + '\'' +
                    ", district='" + district + '\'' +
                    '}';
        }
    }

    /**
     * Line item of an order. Its fields have no defaults, so goods_name is null and goods_price is
     * 0.0 until set. Goods is Serializable, so an Order whose goods list holds Goods elements
     * can be serialized with it.
     */
    public static class Goods implements Serializable {

        private String goods_name;
        private double goods_price;

        public String getGoods_name() {
            return goods_name;
        }

        public Goods setGoods_name(String goods_name) {
            this.goods_name = goods_name;
            return this;
        }

        public double getGoods_price() {
            return goods_price;
        }

        public Goods setGoods_price(double goods_price) {
            this.goods_price = goods_price;
            return this;
        }
    }
}
