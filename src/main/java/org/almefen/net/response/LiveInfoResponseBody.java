/*
 * Models a live-session response whose result is a Live record. Live holds session details plus
 * two nested beans, BaiduBean and BokCCBean, and BokCCBean holds a list of ForbiddenUsersBean
 * entries. The outer class, Live and every nested type implement Serializable, so a whole response
 * can go through Java serialization as long as BaseResponse and the list implementations in use
 * allow it. Setters return this for chaining, and getters return fields as stored without
 * replacing null.
 */
package org.almefen.net.response;

import java.io.Serializable;
import java.util.List;

import org.almefen.net.BaseResponse;

public class LiveInfoResponseBody extends BaseResponse implements Serializable {

    /**
     * Null until setResult runs; getResult does not create a Live.
     */
    private Live result;

    public Live getResult() {
        return result;
    }

    public LiveInfoResponseBody setResult(Live result) {
        this.result = result;
        return this;
    }

    @Override
    public String toString() {
        return "LiveInfoResponseBody{" +
                "result=" + result +
                '}';
    }

    public static class Live implements Serializable {

        /**
         * Null until set, unlike the string fields, which start empty, so callers must check both
         * baiDu and bokeCC before reading through them.
         */
        private BaiduBean baiDu;

        private String id = "";
        private String name = "";
        private String teacherId = "";
        private String teacherName = "";
        private String photoPath = "";
        /**
         * Times are kept as strings; this class does not parse or compare nowDateTime, startTime
         * and endTime.
         */
        private String nowDateTime = "";
        private String startTime = "";
        private String endTime = "";
        private String postfix = "";
        /**
         * Stored as a plain string; nothing here checks its form.
         */
        private String signalRUrl = "";
        /**
         * An int that is 0 until set; nothing here ties its value to whether baiDu or bokeCC is
         * filled.
         */
        private int supplierId;
        private BokCCBean bokeCC;

        private String classTeacherId = "";
        /**
         * Separate from the baiDu object, so a Live can carry this id while baiDu is null, or the
         * reverse.
         */
        private String baiduMediaId = "";

        public String getBaiduMediaId() {
            return baiduMediaId;
        }

        public Live setBaiduMediaId(String baiduMediaId) {
            this.baiduMediaId = baiduMediaId;
            return this;
        }

        public BaiduBean getBaiDu() {
            return baiDu;
        }

        public Live setBaiDu(BaiduBean baiDu) {
            this.baiDu = baiDu;
            return this;
        }

        public String getClassTeacherId() {
            return classTeacherId;
        }

        public Live setClassTeacherId(String classTeacherId) {
            this.classTeacherId = classTeacherId;
            return this;
        }

        public BokCCBean getBokeCC() {
            return bokeCC;
        }

        public Live setBokeCC(BokCCBean bokeCC) {
            this.bokeCC = bokeCC;
            return this;
        }

        public int getSupplierId() {
            return supplierId;
        }

        public Live setSupplierId(int supplierId) {
            this.supplierId = supplierId;
            return this;
        }

        public String getSignalRUrl() {
            return signalRUrl;
        }

        public Live setSignalRUrl(String signalRUrl) {
            this.signalRUrl = signalRUrl;
            return this;
        }

        public String getPostfix() {
            return postfix;
        }

        public Live setPostfix(String postfix) {
            this.postfix = postfix;
            return this;
        }

        public String getId() {
            return id;
        }

        public Live setId(String id) {
            this.id = id;
            return this;
        }

        public String getStartTime() {
            return startTime;
        }

        public Live setStartTime(String startTime) {
            this.startTime = startTime;
            return this;
        }

        public String getEndTime() {
            return endTime;
        }

        public Live setEndTime(String endTime) {
            this.endTime = endTime;
            return this;
        }

        public String getName() {
            return name;
        }

        public Live setName(String name) {
            this.name = name;
            return this;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public Live setTeacherId(String teacherId) {
            this.teacherId = teacherId;
            return this;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public Live setTeacherName(String teacherName) {
            this.teacherName = teacherName;
            return this;
        }

        public String getPhotoPath() {
            return photoPath;
        }

        public Live setPhotoPath(String photoPath) {
            this.photoPath = photoPath;
            return this;
        }

        public String getNowDateTime() {
            return nowDateTime;
        }

        public Live setNowDateTime(String nowDateTime) {
            this.nowDateTime = nowDateTime;
            return this;
        }

        /**
         * Lists every field, printing the nested beans through their own toString; a null baiDu or
         * bokeCC prints as null.
         */
        @Override
        public String toString() {
            return "Live{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", baiDu=" + baiDu +
                    ", teacherId='" + teacherId + '\'' +
                    ", teacherName='" + teacherName + '\'' +
                    ", photoPath='" + photoPath + '\'' +
                    ", nowDateTime='" + nowDateTime + '\'' +
                    ", startTime='" + startTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", postfix='" + postfix + '\'' +
                    ", signalRUrl='" + signalRUrl + '\'' +
                    ", supplierId=" + supplierId +
                    ", bokeCC=" + bokeCC +
                    ", classTeacherId='" + classTeacherId + '\'' +
                    ", baiduMediaId='" + baiduMediaId + '\'' +
                    '}';
        }
    }


    /**
     * Declared static in the outer class, not inside Live, so it can be built without any Live or
     * response instance.
     */
    public static class BokCCBean implements Serializable {
        private String ccRoomId = "";
        private String ccUserId = "";
        /**
         * Has no default list, so getForbiddenUsers returns null until it is set.
         */
        private List<ForbiddenUsersBean> forbiddenUsers;

        public List<ForbiddenUsersBean> getForbiddenUsers() {
            return forbiddenUsers;
        }

        public BokCCBean setForbiddenUsers(List<ForbiddenUsersBean> forbiddenUsers) {
            this.forbiddenUsers = forbiddenUsers;
            return this;
        }

        public String getCcRoomId() {
            return ccRoomId;
        }

        public BokCCBean setCcRoomId(String ccRoomId) {
            this.ccRoomId = ccRoomId;
            return this;
        }

        public String getCcUserId() {
            return ccUserId;
        }

        public BokCCBean setCcUserId(String ccUserId) {
            this.ccUserId = ccUserId;
            return this;
        }

        @Override
        public String toString() {
            return "BokCCBean{" +
                    "ccRoomId='" + ccRoomId + '\'' +
                    ", ccUserId='" + ccUserId + '\'' +
                    ", forbiddenUsers=" + forbiddenUsers +
                    '}';
        }

        /**
         * One entry per forbidden user, holding string ids and a date string that the code never
         * parses.
         */
        public static class ForbiddenUsersBean implements Serializable {
            private String liveId = "";
            private String logDate = "";
            private String userId = "";

            public String getLiveId() {
                return liveId;
            }

            public ForbiddenUsersBean setLiveId(String liveId) {
                this.liveId = liveId;
                return this;
            }

            public String getLogDate() {
                return logDate;
            }

            public ForbiddenUsersBean setLogDate(String logDate) {
                this.logDate = logDate;
                return this;
            }

            public String getUserId() {
                return userId;
            }

            public ForbiddenUsersBean setUserId(String userId) {
                this.userId = userId;
                return this;
            }

            @Override
            public String toString() {
                return "ForbiddenUsersBean{" +
                        "liveId='" + liveId + '\'' +
                        ", logDate='" + logDate + '\'' +
                        ", userId='" + userId + '\'' +
                        '}';
            }
        }
    }

    /**
     * Holds three strings, each starting empty; no code here combines them into one value.
     */
    public static class BaiduBean implements Serializable {
        private String baiduPlayDomain = "";
        private String baiduApp = "";
        private String baiduStream = "";

        public String getBaiduPlayDomain() {
            return baiduPlayDomain;
        }

        public BaiduBean setBaiduPlayDomain(String baiduPlayDomain) {
            this.baiduPlayDomain = baiduPlayDomain;
            return this;
        }

        public String getBaiduApp() {
            return baiduApp;
        }

        public BaiduBean setBaiduApp(String baiduApp) {
            this.baiduApp = baiduApp;
            return this;
        }

        public String getBaiduStream() {
            return baiduStream;
        }

        public BaiduBean setBaiduStream(String baiduStream) {
            this.baiduStream = baiduStream;
            return this;
        }

        @Override
        public String toString() {
            return "BaiduBean{" +
                    "baiduPlayDomain='" + baiduPlayDomain + '\'' +
                    ", baiduApp='" + baiduApp + '\'' +
                    ", baiduStream='" + baiduStream + '\'' +
                    '}';
        }
    }
}
