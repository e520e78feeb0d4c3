/*
 * BaseResponse subclass holding a list of LiveInfo entries, each with four string identifiers or
 * names and two int codes. getResult creates an empty list on first call when none was set, so it
 * never returns null, and the list it creates stays in the field.
 */
package org.almefen.net.response;

import java.util.ArrayList;
import java.util.List;

import org.almefen.net.BaseResponse;

public class CcOnLineResponseBody extends BaseResponse {
    private List<LiveInfo> result;

    public List<LiveInfo> getResult() {

        if (result == null) {
            result = new ArrayList<>();
        }

        return result;
    }

    /**
     * Null is accepted and is replaced by a fresh empty list on the next getResult call.
     */
    public CcOnLineResponseBody setResult(List<LiveInfo> result) {
        this.result = result;
        return this;
    }

    @Override
    public String toString() {
        return "CcOnLineResponseBody{" +
                "result=" + result +
                '}';
    }

    /**
     * Non-static inner class, so building one needs an enclosing CcOnLineResponseBody instance.
     */
    public class LiveInfo {
        private String liveId;
        private String userId;
        private String userName;
        /**
         * role and status are plain ints with no range enforced; both are 0 until set.
         */
        private int role;
        private int status;
        private String ccRoomId;

        /**
         * Sets the four strings to empty; role and status stay 0.
         */
        public LiveInfo() {
            this.liveId = "";
            this.userId = "";
            this.userName = "";
            this.ccRoomId = "";
        }

        public String getLiveId() {
            return liveId;
        }

        public LiveInfo setLiveId(String liveId) {
            this.liveId = liveId;
            return this;
        }

        public String getUserId() {
            return userId;
        }

        public LiveInfo setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public String getUserName() {
            return userName;
        }

        public LiveInfo setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public int getRole() {
            return role;
        }

        public LiveInfo setRole(int role) {
            this.role = role;
            return this;
        }

        public int getStatus() {
            return status;
        }

        public LiveInfo setStatus(int status) {
            this.status = status;
            return this;
        }

        public String getCcRoomId() {
            return ccRoomId;
        }

        public LiveInfo setCcRoomId(String ccRoomId) {
            this.ccRoomId = ccRoomId;
            return this;
        }

        /**
         * Prints all six fields; strings are quoted, ints are not.
         */
        @Override
        public String toString() {
            return "LiveInfo{" +
                    "liveId='" + liveId + '\'' +
                    ", userId='" + userId + '\'' +
                    ", userName='" + userName + '\'' +
                    ", role=" + role +
                    ", status=" + status +
                    ", ccRoomId='" + ccRoomId + '\'' +
                    '}';
        }
    }
}
