/*
 * Extends the user-id request base with one extra productHistoryId string. The Builder takes the
 * user id from its superclass builder and adds productHistoryId both to the created body and to
 * the parameter map.
 */
package org.almefen.net.request;

import org.almefen.net.AbstractWithUserIdRequestBody;

public class VideoRequestBody extends AbstractWithUserIdRequestBody {
    private String
            productHistoryId="";

    /**
     * userId goes to the superclass constructor, which Java requires to run before this class sets
     * its own field.
     */
    public VideoRequestBody(String userId, String productHistoryId) {
        super(userId);
        this.productHistoryId = productHistoryId;
    }

    public String getProductHistoryId() {
        return productHistoryId;
    }

    public VideoRequestBody setProductHistoryId(String productHistoryId) {
        this.productHistoryId = productHistoryId;
        return this;
    }

    /**
     * Only productHistoryId is printed; userId belongs to the superclass and does not appear here.
     */
    @Override
    public String toString() {
        return "VideoRequestBody{" +
                "productHistoryId='" + productHistoryId + '\'' +
                '}';
    }

    public static class Builder extends AbstractWithUserIdRequestBody.Builder<VideoRequestBody>{
        private String
        productHistoryId = "";

        public String getProductHistoryId() {
            return productHistoryId;
        }

        public Builder setProductHistoryId(String productHistoryId) {
            this.productHistoryId = productHistoryId;
            return this;
        }

        @Override
        public VideoRequestBody create() {
            return new VideoRequestBody(getUserId(),getProductHistoryId());
        }

        /**
         * Reads the field directly rather than through getProductHistoryId(); the two give the
         * same value unless a subclass overrides the getter.
         */
        @Override
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            getAnOrderedMap().put("productHistoryId",productHistoryId);
        }
    }


}
