/*
 * Pairs a product history id with the user id held by the parent class. The Builder writes the id
 * under "productHistoryId" after the parent's entries, and create() builds the body from the user
 * id and that id, so the map and the body start with the same values.
 */
package org.almefen.net.request;

import org.almefen.net.AbstractWithUserIdRequestBody;

public class LiveRequestBody extends AbstractWithUserIdRequestBody {
    private String productHistoryId = "";

    public LiveRequestBody(String userId, String productHistoryId) {
        super(userId);
        this.productHistoryId = productHistoryId;
    }

    public String getProductHistoryId() {
        return productHistoryId;
    }

    /**
     * Returns this so calls can be chained; changes here affect only this body, not any map a
     * Builder has filled.
     */
    public LiveRequestBody setProductHistoryId(String productHistoryId) {
        this.productHistoryId = productHistoryId;
        return this;
    }

    @Override
    public String toString() {
        return "LiveRequestBody{" +
                "productHistoryId='" + productHistoryId + '\'' +
                '}';
    }

    public static class Builder extends AbstractWithUserIdRequestBody.Builder<LiveRequestBody> {
        private String productHistoryId = "";

        public String getProductHistoryId() {
            return productHistoryId;
        }

        public LiveRequestBody.Builder setProductHistoryId(String productHistoryId) {
            this.productHistoryId = productHistoryId;
            return this;
        }

        @Override
        public LiveRequestBody create() {
            return new LiveRequestBody(getUserId(), getProductHistoryId());
        }

        @Override
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            getAnOrderedMap().put("productHistoryId", productHistoryId);
        }
    }
}
