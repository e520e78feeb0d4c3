/*
 * BaseResponse subclass carrying one Result made of ten string fields and two int fields, with
 * setters that return this so they chain. getResult returns the stored object as is, so it is null
 * until setResult runs. Result fills every string with an empty value at construction, so its
 * string getters return non-null until a setter is given null, while the two ints start at 0.
 */
package org.almefen.net.response;

import org.almefen.net.BaseResponse;

public class CcOfflineResponseBody extends BaseResponse {
    private Result result;

    /**
     * No lazy default here, unlike the list-based bodies; check for null before reading fields.
     */
    public Result getResult() {
        return result;
    }

    public CcOfflineResponseBody setResult(Result result) {
        this.result = result;
        return this;
    }

    @Override
    public String toString() {
        return "CcOfflineResponseBody{" +
                "result=" + result +
                '}';
    }

    /**
     * Non-static inner class: a new Result needs an enclosing CcOfflineResponseBody, as in
     * body.new Result(), and holds a reference to it.
     */
    public class Result {
        private String id;
        private String liveId;
        /**
         * Held as a string, so no parsing and no ordering check against stopTime happens here.
         */
        private String startTime;
        private String stopTime;
        /**
         * Left at 0 by the constructor; nothing here limits which values it may hold.
         */
        private int recordStatus;
        private String recordVideoId;
        private String replayUrl;
        private String offlinePackageUrl;
        /**
         * Stored as given; nothing in this class compares it with the content at
         * offlinePackageUrl.
         */
        private String offlinePackageMd5;
        private String downloadUrl;
        private String templateType;
        /**
         * Like recordStatus, an int left at 0 unless set.
         */
        private int sourceType;

        /**
         * Sets all ten strings to empty so a freshly built Result reads and prints without null
         * strings; the ints keep Java's default 0.
         */
        public Result() {
            this.id = "";
            this.liveId = "";
            this.startTime = "";
            this.stopTime = "";
            this.recordVideoId = "";
            this.replayUrl = "";
            this.offlinePackageUrl = "";
            this.offlinePackageMd5 = "";
            this.downloadUrl = "";
            this.templateType = "";
        }

        public String getId() {
            return id;
        }

        public Result setId(String id) {
            this.id = id;
            return this;
        }

        public String getLiveId() {
            return liveId;
        }

        public Result setLiveId(String liveId) {
            this.liveId = liveId;
            return this;
        }

        public String getStartTime() {
            return startTime;
        }

        public Result setStartTime(String startTime) {
            this.startTime = startTime;
            return this;
        }

        public String getStopTime() {
            return stopTime;
        }

        public Result setStopTime(String stopTime) {
            this.stopTime = stopTime;
            return this;
        }

        public int getRecordStatus() {
            return recordStatus;
        }

        public Result setRecordStatus(int recordStatus) {
            this.recordStatus = recordStatus;
            return this;
        }

        public String getRecordVideoId() {
            return recordVideoId;
        }

        public Result setRecordVideoId(String recordVideoId) {
            this.recordVideoId = recordVideoId;
            return this;
        }

        public String getReplayUrl() {
            return replayUrl;
        }

        public Result setReplayUrl(String replayUrl) {
            this.replayUrl = replayUrl;
            return this;
        }

        public String getOfflinePackageUrl() {
            return offlinePackageUrl;
        }

        public Result setOfflinePackageUrl(String offlinePackageUrl) {
            this.offlinePackageUrl = offlinePackageUrl;
            return this;
        }

        public String getOfflinePackageMd5() {
            return offlinePackageMd5;
        }

        public Result setOfflinePackageMd5(String offlinePackageMd5) {
            this.offlinePackageMd5 = offlinePackageMd5;
            return this;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public Result setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public String getTemplateType() {
            return templateType;
        }

        public Result setTemplateType(String templateType) {
            this.templateType = templateType;
            return this;
        }

        public int getSourceType() {
            return sourceType;
        }

        public Result setSourceType(int sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        /**
         * Lists all twelve fields in declaration order, quoting the strings and leaving the two
         * ints bare.
         */
        @Override
        public String toString() {
            return "Result{" +
                    "id='" + id + '\'' +
                    ", liveId='" + liveId + '\'' +
                    ", startTime='" + startTime + '\'' +
                    ", stopTime='" + stopTime + '\'' +
                    ", recordStatus=" + recordStatus +
                    ", recordVideoId='" + recordVideoId + '\'' +
                    ", replayUrl='" + replayUrl + '\'' +
                    ", offlinePackageUrl='" + offlinePackageUrl + '\'' +
                    ", offlinePackageMd5='" + offlinePackageMd5 + '\'' +
                    ", downloadUrl='" + downloadUrl + '\'' +
                    ", templateType='" + templateType + '\'' +
                    ", sourceType=" + sourceType +
                    '}';
        }
    }
}
