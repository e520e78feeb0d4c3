/*
 * Carries a single client message id. The Builder writes it under the key "msgid_client", spelled
 * the same as the field, after the parent's entries. create() passes it to the constructor, so the
 * body and the map hold the same value.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

public class MesRecallRequestBody extends RequestBody {
    private String msgid_client = "";

    public MesRecallRequestBody(String msgid_client) {
        this.msgid_client = msgid_client;
    }

    public String getMsgid_client() {
        return msgid_client;
    }

    public MesRecallRequestBody setMsgid_client(String msgid_client) {
        this.msgid_client = msgid_client;
        return this;
    }

    @Override
    public String toString() {
        return "MesRecallRequestBody{" +
                "msgid_client='" + msgid_client + '\'' +
                '}';
    }


    public static class Builder extends RequestBody.Builder<MesRecallRequestBody> {
        /**
         * Defaults to empty; a builder that is never given an id still writes the key with an
         * empty value.
         */
        private String msgid_client = "";

        public String getMsgid_client() {
            return msgid_client;
        }

        public MesRecallRequestBody.Builder setMsgid_client(String msgid_client) {
            this.msgid_client = msgid_client;
            return this;
        }

        @Override
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            getAnOrderedMap().put("msgid_client", getMsgid_client());
        }

        @Override
        public MesRecallRequestBody create() {
            return new MesRecallRequestBody(getMsgid_client());
        }

    }
}
