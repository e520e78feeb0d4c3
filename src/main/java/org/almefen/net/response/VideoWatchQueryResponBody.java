/*
 * Models a status-coded response whose result is one ResultBean record holding a video id, two
 * media ids typed as Object, chapter and plan ids, a seconds count, a learning time, a supplier id
 * and a teacher name. Both classes are mutable beans filled through setters, and several
 * ResultBean setters return the bean for chaining.
 */
package org.almefen.net.response;

public class VideoWatchQueryResponBody {
    /**
     * result : {"videoId":"","baiduMediaId":null,"aliYunID":null,"chapterName":"","purchRecordId":"","studyPlanArrangeId":"","courseHistoryId":"","chapterId":"","seconds":0,"learningTime":0,"supplierId":0,"teacherName":""}
     * statusCode : 0
     * message :
     */

    private ResultBean result;
    private int statusCode;
    /**
     * Starts as "" rather than null, while statusCode defaults to 0.
     */
    private String message = "";

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "VideoWatchQueryResponBody{" +
                "result=" + result +
                ", statusCode=" + statusCode +
                ", message='" + message + '\'' +
                '}';
    }

    /**
     * Not Serializable and not comparable; it only stores values and prints them.
     */
    public static class ResultBean {
        /**
         * videoId :
         * baiduMediaId : null
         * aliYunID : null
         * chapterName :
         * purchRecordId :
         * studyPlanArrangeId :
         * courseHistoryId :
         * chapterId :
         * seconds : 0
         * learningTime : 0
         * supplierId : 0
         * teacherName :
         */

        private String videoId = "";
        /**
         * Typed Object, so the getter returns exactly what was stored with no conversion. Both
         * media ids start null, and callers must check the runtime type before using them as text
         * or numbers.
         */
        private Object baiduMediaId;
        private Object aliYunID;
        private String chapterName = "";
        private String purchRecordId = "";
        private String studyPlanArrangeId = "";
        private String courseHistoryId = "";
        private String chapterId = "";
        /**
         * seconds is an int and learningTime a long, each 0 until set; nothing here derives one
         * from the other.
         */
        private int seconds;
        private long learningTime;
        /**
         * Starts as "", is set only through its chaining setter, and is not printed by toString.
         */
        private String chapterParentName = "";
        private int supplierId;
        /**
         * Unlike the other strings here it has no initializer, so getTeacherName returns null
         * until set.
         */
        private String teacherName;

        public String getChapterParentName() {
            return chapterParentName;
        }

        /**
         * Returns this. The setters for chapterParentName, teacherName, learningTime, supplierId
         * and seconds chain, while the remaining setters return void.
         */
        public ResultBean setChapterParentName(String chapterParentName) {
            this.chapterParentName = chapterParentName;
            return this;
        }

        public String getTeacherName() {

            return teacherName;
        }

        public ResultBean setTeacherName(String teacherName) {
            this.teacherName = teacherName;
            return this;
        }

        public long getLearningTime() {
            return learningTime;
        }

        public ResultBean setLearningTime(long learningTime) {
            this.learningTime = learningTime;
            return this;
        }

        public int getSupplierId() {
            return supplierId;
        }

        public ResultBean setSupplierId(int supplierId) {
            this.supplierId = supplierId;
            return this;
        }

        public int getSeconds() {
            return seconds;
        }

        public ResultBean setSeconds(int seconds) {
            this.seconds = seconds;
            return this;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public Object getBaiduMediaId() {
            return baiduMediaId;
        }

        public void setBaiduMediaId(Object baiduMediaId) {
            this.baiduMediaId = baiduMediaId;
        }

        public Object getAliYunID() {
            return aliYunID;
        }

        public void setAliYunID(Object aliYunID) {
            this.aliYunID = aliYunID;
        }

        public String getChapterName() {
            return chapterName;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public String getPurchRecordId() {
            return purchRecordId;
        }

        public void setPurchRecordId(String purchRecordId) {
            this.purchRecordId = purchRecordId;
        }

        public String getStudyPlanArrangeId() {
            return studyPlanArrangeId;
        }

        public void setStudyPlanArrangeId(String studyPlanArrangeId) {
            this.studyPlanArrangeId = studyPlanArrangeId;
        }

        public String getCourseHistoryId() {
            return courseHistoryId;
        }

        public void setCourseHistoryId(String courseHistoryId) {
            this.courseHistoryId = courseHistoryId;
        }

        public String getChapterId() {
            return chapterId;
        }

        public void setChapterId(String chapterId) {
            this.chapterId = chapterId;
        }

        @Override
        public String toString() {
            // Prints media ids through string concatenation, so null values show as "null";
            // teacherName is quoted even when null.
            return "ResultBean{" +
                    "videoId='" + videoId + '\'' +
                    ", baiduMediaId=" + baiduMediaId +
                    ", aliYunID=" + aliYunID +
                    ", chapterName='" + chapterName + '\'' +
                    ", purchRecordId='" + purchRecordId + '\'' +
                    ", studyPlanArrangeId='" + studyPlanArrangeId + '\'' +
                    ", courseHistoryId='" + courseHistoryId + '\'' +
                    ", chapterId='" + chapterId + '\'' +
                    ", seconds=" + seconds +
                    ", learningTime=" + learningTime +
                    ", supplierId=" + supplierId +
                    ", teacherName='" + teacherName + '\'' +
                    '}';
        }
    }
}
