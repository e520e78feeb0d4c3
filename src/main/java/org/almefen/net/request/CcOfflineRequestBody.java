/*
 * Pairs a user id with a record id for an offline request. The nested Builder keeps both values,
 * writes them under "userid" and "recordid" after the base builder's entries, and create() copies
 * them into a body through the public constructor. Because the constructor is public, a body can
 * also be made without the Builder.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

public class CcOfflineRequestBody extends RequestBody {

    private String userid = "";
    private String recordid = "";

    public CcOfflineRequestBody(String userid, String recordid) {
        this.userid = userid;
        this.recordid = recordid;

    }

    public String getUserid() {
        return userid;
    }

    public CcOfflineRequestBody setUserid(String userid) {
        this.userid = userid;
        return this;
    }

    public String getRecordid() {
        return recordid;
    }

    public CcOfflineRequestBody setRecordid(String recordid) {
        this.recordid = recordid;
        return this;
    }

    public static class Builder extends RequestBody.Builder<CcOfflineRequestBody> {

        /**
         * Both fields start as empty strings, so a builder whose setters are never called still
         * puts both keys into the map, each with "" as its value.
         */
        private String userid = "";
        private String recordid = "";


        public String getUserid() {
            return userid;
        }

        public Builder setUserid(String userid) {
            this.userid = userid;
            return this;
        }

        public String getRecordid() {
            return recordid;
        }

        public Builder setRecordid(String recordid) {
            this.recordid = recordid;
            return this;
        }

        @Override
        public CcOfflineRequestBody create() {
            return new CcOfflineRequestBody(getUserid(), getRecordid());
        }

        @Override
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            // Reads the fields directly rather than through the getters; the result is the same,
            // since the getters only return the fields.
            getAnOrderedMap().put("userid", userid);
            getAnOrderedMap().put("recordid", recordid);
        }
    }

}
