/*
 * Holds a user id, a goods id and a coupon serial for a coupon check. The nested Builder collects
 * the three values and puts them under "uid", "goods_id" and "coupon_sn" after the base builder's
 * entries. create() reads the same fields and passes them to the private constructor, so bodies
 * come only from inside this class.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

public class CouponCheckRequestBody extends RequestBody {
    /**
     * The snake_case field names match the keys the builder writes, unlike the camelCase keys used
     * by most other request bodies in this package.
     */
    private String uid;
    private String goods_id;
    private String coupon_sn;

    /**
     * The three String parameters share one type, so the order uid, goods_id, coupon_sn is
     * enforced only by the call in create().
     */
    private CouponCheckRequestBody(String uid, String goods_id, String coupon_sn) {
        this.uid = uid;
        this.goods_id = goods_id;
        this.coupon_sn = coupon_sn;
    }

    public String getUid() {
        return uid;
    }

    public CouponCheckRequestBody setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public CouponCheckRequestBody setGoods_id(String goods_id) {
        this.goods_id = goods_id;
        return this;
    }

    public String getCoupon_sn() {
        return coupon_sn;
    }

    public CouponCheckRequestBody setCoupon_sn(String coupon_sn) {
        this.coupon_sn = coupon_sn;
        return this;
    }

    public static class Builder extends RequestBody.Builder<CouponCheckRequestBody> {
        /**
         * No defaults, so unset values stay null in both the body and the map.
         */
        private String uid;
        private String goods_id;
        private String coupon_sn;

        @Override
        public CouponCheckRequestBody create() {
            return new CouponCheckRequestBody(uid, goods_id, coupon_sn);
        }

        public String getUid() {
            return uid;
        }

        public Builder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public Builder setGoods_id(String goods_id) {
            this.goods_id = goods_id;
            return this;
        }

        public String getCoupon_sn() {
            return coupon_sn;
        }

        public Builder setCoupon_sn(String coupon_sn) {
            this.coupon_sn = coupon_sn;
            return this;
        }

        @Override
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            // Reads the fields directly rather than through the getters, in the order uid,
            // goods_id, coupon_sn.
            getAnOrderedMap().put("uid", uid);
            getAnOrderedMap().put("goods_id", goods_id);
            getAnOrderedMap().put("coupon_sn", coupon_sn);
        }
    }
}
