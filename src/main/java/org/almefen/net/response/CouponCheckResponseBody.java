/*
 * Wraps a coupon-check reply whose Result carries one discount value as a double, with chained
 * setters.
 */
package org.almefen.net.response;

import org.almefen.net.BaseResponse;

public class CouponCheckResponseBody extends BaseResponse {
    private Result result;

    /**
     * Returns null until setResult is called, because no default Result is created.
     */
    public Result getResult() {
        return result;
    }

    public CouponCheckResponseBody setResult(Result result) {
        this.result = result;
        return this;
    }

    public static class Result {
        /**
         * Defaults to 0.0 when never set.
         */
        private double discount;

        public double getDiscount() {
            return discount;
        }

        public Result setDiscount(double discount) {
            this.discount = discount;
            return this;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "discount=" + discount +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "CouponCheckResponseBody{" +
                "result=" + result +
                '}';
    }
}
