/*
 * Carries a product history id alongside the user id handled by the parent class. The nested
 * Builder collects the value, adds it under the key "productHistoryId" after the parent's entries
 * when filling the ordered map, and create() builds the body from the user id and that value.
 */
package org.almefen.net.request;

import org.almefen.net.AbstractWithUserIdRequestBody;

public class FileRequestBody extends AbstractWithUserIdRequestBody {
    /**
     * Empty by default; the constructor always overwrites it with the caller's argument, null
     * included.
     */
    private String productHistoryId = "";


    public FileRequestBody(String userId, String productHistoryId) {
        super(userId);
        this.productHistoryId = productHistoryId;
    }

    public String getProductHistoryId() {
        return productHistoryId;
    }

    private FileRequestBody setProductHistoryId(String productHistoryId) {
        this.productHistoryId = productHistoryId;
        return this;
    }

    public static class Builder extends AbstractWithUserIdRequestBody.Builder<FileRequestBody> {
        private String productHistoryId = "";

        public String getProductHistoryId() {
            return productHistoryId;
        }

        public FileRequestBody.Builder setProductHistoryId(String productHistoryId) {
            this.productHistoryId = productHistoryId;
            return this;
        }

        @Override
        public FileRequestBody create() {
            return new FileRequestBody(getUserId(), getProductHistoryId());
        }

        @Override
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            getAnOrderedMap().put("productHistoryId", productHistoryId);
        }
    }
}
