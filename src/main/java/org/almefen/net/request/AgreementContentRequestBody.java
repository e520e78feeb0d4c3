/*
 * Request body holding a uid. Its Builder signs the uid with clientId and stamp, and create copies
 * the uid into the body.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

/**
 * Asks for the agreements the user still has to accept, by uid.
 */
public class AgreementContentRequestBody extends RequestBody {
    private String uid = "";

    public AgreementContentRequestBody(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public static class Builder extends RequestBody.Builder<AgreementContentRequestBody> {
        private String uid = "";

        public String getUid() {
            return uid;
        }

        public Builder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        @Override
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            // With sorted keys the signed order is clientId, stamp, uid.
            getAnOrderedMap().put("uid", getUid());
        }

        @Override
        public AgreementContentRequestBody create() {
            return new AgreementContentRequestBody(getUid());
        }
    }
}
