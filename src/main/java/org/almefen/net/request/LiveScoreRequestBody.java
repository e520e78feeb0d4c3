/*
 * Carries a rating of a live session: a live id, a teacher id, free-text content and three integer
 * scores, on top of the user id kept by the parent. The Builder collects the same six values and
 * writes them to the ordered map after the parent's entries, turning each score into a decimal
 * string. create() hands all six plus the user id to the constructor. The body and the Builder
 * keep separate copies, so setters on one do not touch the other.
 */
package org.almefen.net.request;

import org.almefen.net.AbstractWithUserIdRequestBody;

public class LiveScoreRequestBody extends AbstractWithUserIdRequestBody {
    private String liveId = "";
    private String teacherId = "";
    private String content = "";
    private int teacherScore; // 课程讲师
    private int classTeacherScore;  //课程答疑老师
    private int platformScore; //平台

    /**
     * Takes the three scores in the order teacher, class teacher, platform; since all are ints, a
     * swapped argument compiles silently, so create() must pass them in exactly this order.
     */
    public LiveScoreRequestBody(String userId, String liveId, String teacherId,
                                String content, int teacherScore, int classTeacherScore, int platformScore) {
        super(userId);
        this.liveId = liveId;
        this.teacherId = teacherId;
        this.content = content;
        this.teacherScore = teacherScore;
        this.classTeacherScore = classTeacherScore;
        this.platformScore = platformScore;
    }

    public String getLiveId() {
        return liveId;
    }

    public LiveScoreRequestBody setLiveId(String liveId) {
        this.liveId = liveId;
        return this;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public LiveScoreRequestBody setTeacherId(String teacherId) {
        this.teacherId = teacherId;
        return this;
    }

    public String getContent() {
        return content;
    }

    public LiveScoreRequestBody setContent(String content) {
        this.content = content;
        return this;
    }

    public int getTeacherScore() {
        return teacherScore;
    }

    public LiveScoreRequestBody setTeacherScore(int teacherScore) {
        this.teacherScore = teacherScore;
        return this;
    }

    public int getClassTeacherScore() {
        return classTeacherScore;
    }

    public LiveScoreRequestBody setClassTeacherScore(int classTeacherScore) {
        this.classTeacherScore = classTeacherScore;
        return this;
    }

    public int getPlatformScore() {
        return platformScore;
    }

    public LiveScoreRequestBody setPlatformScore(int platformScore) {
        this.platformScore = platformScore;
        return this;
    }

    @Override
    public String toString() {
        return "LiveScoreRequestBody{" +
                "liveId='" + liveId + '\'' +
                ", teacherId='" + teacherId + '\'' +
                ", content='" + content + '\'' +
                ", teacherScore=" + teacherScore +
                ", classTeacherScore=" + classTeacherScore +
                ", platformScore=" + platformScore +
                '}';
    }

    public static class Builder extends AbstractWithUserIdRequestBody.Builder<LiveScoreRequestBody> {
        /**
         * Strings default to empty, and an empty value is still put into the map rather than left
         * out.
         */
        private String liveId = "";
        private String teacherId = "";
        private String content = "";
        /**
         * Scores default to 0, and no range is checked anywhere here, so any int, negative ones
         * included, is sent as given.
         */
        private int teacherScore; // 课程讲师
        private int classTeacherScore;  //课程答疑老师
        private int platformScore; //平台

        public String getLiveId() {
            return liveId;
        }

        public LiveScoreRequestBody.Builder setLiveId(String liveId) {
            this.liveId = liveId;
            return this;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public LiveScoreRequestBody.Builder setTeacherId(String teacherId) {
            this.teacherId = teacherId;
            return this;
        }

        public String getContent() {
            return content;
        }

        public LiveScoreRequestBody.Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public int getTeacherScore() {
            return teacherScore;
        }

        public LiveScoreRequestBody.Builder setTeacherScore(int teacherScore) {
            this.teacherScore = teacherScore;
            return this;
        }

        public int getClassTeacherScore() {
            return classTeacherScore;
        }

        public LiveScoreRequestBody.Builder setClassTeacherScore(int classTeacherScore) {
            this.classTeacherScore = classTeacherScore;
            return this;
        }

        public int getPlatformScore() {
            return platformScore;
        }

        public LiveScoreRequestBody.Builder setPlatformScore(int platformScore) {
            this.platformScore = platformScore;
            return this;
        }

        @Override
        public void putParamsToOrderedMap() {
            // Parent entries come first, then six keys in this order: liveId, teacherId, content
            // and the three scores.
            super.putParamsToOrderedMap();
            getAnOrderedMap().put("liveId", getLiveId());
            getAnOrderedMap().put("teacherId", getTeacherId());
            getAnOrderedMap().put("content", getContent());
            // Concatenating with "" gives the decimal text of the int, e.g. a teacherScore of 4 is
            // sent as "4" and an unset one as "0".
            getAnOrderedMap().put("teacherScore", getTeacherScore() + "");
            getAnOrderedMap().put("classTeacherScore", getClassTeacherScore() + "");
            getAnOrderedMap().put("platformScore", getPlatformScore() + "");
        }

        @Override
        public LiveScoreRequestBody create() {
            // Passes the user id from the parent builder first, then each value in constructor
            // order, so the body matches what this builder writes to the map.
            return new LiveScoreRequestBody(getUserId(), getLiveId(), getTeacherId(), getContent(), getTeacherScore(), getClassTeacherScore(), getPlatformScore());
        }
    }
}
