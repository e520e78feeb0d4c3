/*
 * Request body holding one productHistoryId string. Its Builder adds it to the signed map under
 * that key, and create copies it into the body.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

/**
 * Asks for the banners of one place in the app, named by productHistoryId (e.g. "app_start").
 */
public class BannerWelcomeRequestBody extends RequestBody {
    /**
     * The empty default applies only until the constructor assigns the given value.
     */
    private String productHistoryId = "";

    public BannerWelcomeRequestBody(String productHistoryId) {
        this.productHistoryId = productHistoryId;
    }

    public String getProductHistoryId() {
        return productHistoryId;
    }

    public static class Builder extends RequestBody.Builder<BannerWelcomeRequestBody> {
        private String productHistoryId = "";

        public String getProductHistoryId() {
            return productHistoryId;
        }

        public Builder setProductHistoryId(String productHistoryId) {
            this.productHistoryId = productHistoryId;
            return this;
        }

        @Override
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            // The key is case-sensitive; the sorted keys sign as clientId, productHistoryId,
            // stamp.
            getAnOrderedMap().put("productHistoryId", getProductHistoryId());
        }

        @Override
        public BannerWelcomeRequestBody create() {
            // Copies only productHistoryId; clientId, stamp and sign stay on the builder.
            return new BannerWelcomeRequestBody(getProductHistoryId());
        }
    }
}
