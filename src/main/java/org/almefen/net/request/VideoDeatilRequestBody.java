/*
 * Sends a single chapterId parameter through a Builder whose only field is that id.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

public class VideoDeatilRequestBody extends RequestBody {

    public static class Builder extends RequestBody.Builder<VideoDeatilRequestBody>{
        private String
        chapterId = "";

        public String getChapterId() {
            return chapterId;
        }

        public Builder setChapterId(String chapterId) {
            this.chapterId = chapterId;
            return this;
        }

        @Override
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            getAnOrderedMap().put("chapterId",getChapterId());
        }

        /**
         * The returned body holds no state; chapterId reaches the request only through
         * putParamsToOrderedMap, which adds it after the superclass entries.
         */
        @Override
        public VideoDeatilRequestBody create() {
            return new VideoDeatilRequestBody();
        }
    }
}
