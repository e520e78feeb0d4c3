/*
 * Describes a query keyed by user id, productHistoryId and chapterId. The Builder stores the two
 * extra ids through chained setters. In create() it passes them, with getUserId() from the base
 * builder, to the three-argument constructor, and in putParamsToOrderedMap it adds them after the
 * base entries. Both ids default to empty strings in the body and in the Builder.
 */
package org.almefen.net.request;

import org.almefen.net.AbstractWithUserIdRequestBody;

public class VideoWatchQueryRequestBody extends AbstractWithUserIdRequestBody{
    private String
        productHistoryId="",
        chapterId = "";

    /**
     * Argument order is userId, productHistoryId, chapterId; all three are String, so a call that
     * swaps two ids still compiles.
     */
    public VideoWatchQueryRequestBody(String userId, String productHistoryId, String chapterId) {
        super(userId);
        this.productHistoryId = productHistoryId;
        this.chapterId = chapterId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public VideoWatchQueryRequestBody setChapterId(String chapterId) {
        this.chapterId = chapterId;
        return this;
    }

    public String getProductHistoryId() {
        return productHistoryId;
    }

    public VideoWatchQueryRequestBody setProductHistoryId(String productHistoryId) {
        this.productHistoryId = productHistoryId;
        return this;
    }

    /**
     * Only productHistoryId appears in the text; chapterId and userId are not printed.
     */
    @Override
    public String toString() {
        return "VideoWatchQueryRequestBody{" +
                "productHistoryId='" + productHistoryId + '\'' +
                '}';
    }

    public static class Builder extends AbstractWithUserIdRequestBody.Builder<VideoWatchQueryRequestBody>{
        private String
            productHistoryId = "",
            chapterId = "";

        public String getProductHistoryId() {
            return productHistoryId;
        }

        public Builder setProductHistoryId(String productHistoryId) {
            this.productHistoryId = productHistoryId;
            return this;
        }

        public String getChapterId() {
            return chapterId;
        }

        public Builder setChapterId(String chapterId) {
            this.chapterId = chapterId;
            return this;
        }

        @Override
        public VideoWatchQueryRequestBody create() {
            return new VideoWatchQueryRequestBody(getUserId(),getProductHistoryId(),getChapterId());
        }

        /**
         * Puts productHistoryId before chapterId, after whatever the superclass call adds, reading
         * both fields directly.
         */
        @Override
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            getAnOrderedMap().put("productHistoryId",productHistoryId);
            getAnOrderedMap().put("chapterId",chapterId);
        }
    }
}
