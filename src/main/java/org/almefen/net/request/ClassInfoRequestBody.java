/*
 * Carries a goods id and a user id for a class-info request. The generic nested Builder holds
 * both, puts them under "goodsId" and "uid" after the base builder's entries, and create() passes
 * them to the private constructor. The body's toString shows both fields.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

public class ClassInfoRequestBody extends RequestBody {

    private String goodsId;
    private String uid;
    /**
     * Private, so instances come from the nested Builder's create().
     */
    private ClassInfoRequestBody(String goodsId, String uid) {
        this.goodsId = goodsId;
        this.uid = uid;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public ClassInfoRequestBody setGoodsId(String goodsId) {
        this.goodsId = goodsId;
        return this;
    }

    public String getUid() {
        return uid;
    }

    public ClassInfoRequestBody setUid(String uid) {
        this.uid = uid;
        return this;
    }

    @Override
    public String toString() {
        return "ClassInfoRequestBody{" +
                "goodsId='" + goodsId + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }

    /**
     * Setters return Builder<T>, so a chain of calls keeps the same type argument it started with.
     */
    public static class Builder<T extends RequestBody> extends RequestBody.Builder<ClassInfoRequestBody> {

        /**
         * No defaults, so each value stays null until its setter is called, and create() and the
         * map pass that null on.
         */
        private String goodsId;
        private String uid;

        public String getGoodsId() {
            return goodsId;
        }

        public Builder<T> setGoodsId(String goodsId) {
            this.goodsId = goodsId;
            return this;
        }

        public String getUid() {
            return uid;
        }

        public Builder<T> setUid(String uid) {
            this.uid = uid;
            return this;
        }


        @Override
        public ClassInfoRequestBody create() {
            return new ClassInfoRequestBody(getGoodsId(),getUid());
        }

        @Override
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            // goodsId is put before uid, both read through the getters.
            getAnOrderedMap().put("goodsId", getGoodsId());
            getAnOrderedMap().put("uid",getUid());
        }
    }
}
