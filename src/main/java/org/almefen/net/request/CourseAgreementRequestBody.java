/*
 * Wraps one goods id for a course-agreement request. The nested Builder puts it under "goodsId"
 * after the base builder's entries and passes it to the private constructor in create(). The id
 * stays null if setGoodsId is never called.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

public class CourseAgreementRequestBody extends RequestBody {

    private String goodsId;

    private CourseAgreementRequestBody(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public CourseAgreementRequestBody setGoodsId(String goodsId) {
        this.goodsId = goodsId;
        return this;
    }

    public static class Builder extends RequestBody.Builder<CourseAgreementRequestBody> {

        private String goodsId;

        public String getGoodsId() {
            return goodsId;
        }

        public Builder setGoodsId(String goodsId) {
            this.goodsId = goodsId;
            return this;
        }

        @Override
        public CourseAgreementRequestBody create() {
            return new CourseAgreementRequestBody(getGoodsId());
        }

        @Override
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            // Only the base builder's entries and this one key are written.
            getAnOrderedMap().put("goodsId", getGoodsId());
        }
    }
}
