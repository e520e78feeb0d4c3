/*
 * Gathers room, live, user and state values for an online request. The nested Builder starts every
 * string at "" and both ints at 0. It writes all six values as strings into its parameter map
 * after the base builder's entries. create() passes the same six values, in constructor order, to
 * the public constructor. The body's setters change only the body, never the builder's map.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

public class CcOnLineRequestBody extends RequestBody {

    private String ccRoomId = "";
    private String liveId="";
    private String userId="";
    private String userName="";
    private int role=0;
    private int status=0;


    /**
     * All four String parameters share one type, so passing two of them in the wrong order still
     * compiles and fills the wrong fields.
     */
    public CcOnLineRequestBody(String ccRoomId, String liveId, String userId, String userName, int role, int status) {
        this.ccRoomId = ccRoomId;
        this.liveId = liveId;
        this.userId = userId;
        this.userName = userName;
        this.role = role;
        this.status = status;
    }

    public String getCcRoomId() {
        return ccRoomId;
    }

    public CcOnLineRequestBody setCcRoomId(String ccRoomId) {
        this.ccRoomId = ccRoomId;
        return this;
    }

    public String getLiveId() {
        return liveId;
    }

    public CcOnLineRequestBody setLiveId(String liveId) {
        this.liveId = liveId;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public CcOnLineRequestBody setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public CcOnLineRequestBody setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public int getRole() {
        return role;
    }

    public CcOnLineRequestBody setRole(int role) {
        this.role = role;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public CcOnLineRequestBody setStatus(int status) {
        this.status = status;
        return this;
    }




    public static class Builder extends RequestBody.Builder<CcOnLineRequestBody> {

        /**
         * Unset strings go into the map as "", and unset ints go in as "0".
         */
        private String ccRoomId = "";
        private String liveId="";
        private String userId="";
        private String userName="";
        private int role=0;
        private int status=0;


        public String getCcRoomId() {
            return ccRoomId;
        }

        public Builder setCcRoomId(String ccRoomId) {
            this.ccRoomId = ccRoomId;
            return this;
        }

        /**
         * On the builder the live id accessors are named getLive_id and setLive_id, while the body
         * names them getLiveId and setLiveId; callers must use the builder's names here.
         */
        public String getLive_id() {
            return liveId;
        }

        public Builder setLive_id(String liveId) {
            this.liveId = liveId;
            return this;
        }

        public String getUserId() {
            return userId;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public String getUserName() {
            return userName;
        }

        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public int getRole() {
            return role;
        }

        public Builder setRole(int role) {
            this.role = role;
            return this;
        }

        public int getStatus() {
            return status;
        }

        public Builder setStatus(int status) {
            this.status = status;
            return this;
        }



        @Override
        public CcOnLineRequestBody create() {
            // The arguments follow the constructor's order of ccRoomId, liveId, userId, userName,
            // role, status.
            return new CcOnLineRequestBody(getCcRoomId(), getLive_id(), getUserId(), getUserName(), getRole(), getStatus());
        }

        @Override
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            getAnOrderedMap().put("liveId", liveId);
            getAnOrderedMap().put("userId", userId);
            getAnOrderedMap().put("userName", userName);
            // Concatenating with "" turns each int into its decimal text; for example, role 2
            // becomes "2" and the default status 0 becomes "0".
            getAnOrderedMap().put("role", "" + role);
            getAnOrderedMap().put("status", "" + status);
            // ccRoomId is put last, even though it is the first field and the first constructor
            // argument.
            getAnOrderedMap().put("ccRoomId", ccRoomId);

        }
    }

}
