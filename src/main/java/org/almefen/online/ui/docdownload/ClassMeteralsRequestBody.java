/*
 * Request body carrying a product history id and a user id. The nested Builder collects both
 * values and creates the body from them. putParamsToOrderedMap adds the two values to the
 * builder's ordered map after the base parameters. Fields default to "", so an unset value is sent
 * as an empty string.
 */
package org.almefen.online.ui.docdownload;

import org.almefen.net.RequestBody;

public class ClassMeteralsRequestBody extends RequestBody {
    private String productHistoryId = "";
    private String userId = "";

    /**
     * The constructor overwrites the "" defaults, so null arguments are stored as null.
     */
    public ClassMeteralsRequestBody(String productHistoryId, String userId) {
        this.productHistoryId = productHistoryId;
        this.userId = userId;
    }

    public String getProductHistoryId() {
        return productHistoryId;
    }

    public ClassMeteralsRequestBody setProductHistoryId(String productHistoryId) {
        this.productHistoryId = productHistoryId;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public ClassMeteralsRequestBody setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /**
     * The builder keeps its own copies of the fields; setters on a created body do not change the
     * builder.
     */
    public static class Builder extends RequestBody.Builder<ClassMeteralsRequestBody> {
        private String productHistoryId = "";
        private String userId = "";

        public String getProductHistoryId() {
            return productHistoryId;
        }

        public ClassMeteralsRequestBody.Builder setProductHistoryId(String productHistoryId) {
            this.productHistoryId = productHistoryId;
            return this;
        }

        public String getUserId() {
            return userId;
        }

        public ClassMeteralsRequestBody.Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        @Override
        public ClassMeteralsRequestBody create() {
            return new ClassMeteralsRequestBody(getProductHistoryId(), getUserId());
        }

        @Override
        public void putParamsToOrderedMap() {
            // super runs first, so the base parameters come before userId, which comes before
            // productHistoryId; reordering these puts changes the map's insertion order.
            super.putParamsToOrderedMap();
            getAnOrderedMap().put("userId", userId);
            getAnOrderedMap().put("productHistoryId", productHistoryId);
        }
    }
}
