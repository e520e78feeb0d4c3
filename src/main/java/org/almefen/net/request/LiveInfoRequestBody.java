/*
 * Request for one live id, kept only in the Builder and written under "liveId" after the parent's
 * entries; create() returns a body that declares no fields of its own, so the ordered map is where
 * the id travels.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

public class LiveInfoRequestBody extends RequestBody {
    public static class Builder extends RequestBody.Builder<LiveInfoRequestBody> {
        private String liveId = "";
        //Live 中的liveId
        @Override
        public LiveInfoRequestBody create() {
            return new LiveInfoRequestBody();
        }

        public String getLiveId() {
            return liveId;
        }

        public LiveInfoRequestBody.Builder setLiveId(String liveId) {
            this.liveId = liveId;
            return this;
        }

        @Override
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            getAnOrderedMap().put("liveId", getLiveId());
        }
    }
}
