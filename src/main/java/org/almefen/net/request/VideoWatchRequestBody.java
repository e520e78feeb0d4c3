/*
 * Carries four string ids, purchRecordId, courseHistoryId, chapterId and studyPlanArrangeId, plus
 * a long learningTime, on top of the user-id request base. The Builder gathers the same values
 * through chained setters. create() passes them, with the base builder's user id, to the
 * six-argument constructor, and putParamsToOrderedMap adds them as string parameters after the
 * superclass entries. learningTime is the only field that is not a string, so it is the only one
 * turned into text before it is put.
 */
package org.almefen.net.request;

import org.almefen.net.AbstractWithUserIdRequestBody;

public class VideoWatchRequestBody extends AbstractWithUserIdRequestBody {
    private String
            purchRecordId="",
            courseHistoryId = "",
            chapterId = "",
            studyPlanArrangeId = "";
    /**
     * A primitive long, so it starts at 0 rather than null until it is assigned.
     */
    private long
            learningTime;

    /**
     * Parameter order is userId, then the four ids in field order, then learningTime; the ids all
     * share type String, so a call that puts them in the wrong order still compiles.
     */
    public VideoWatchRequestBody(String userId, String purchRecordId, String courseHistoryId, String chapterId, String studyPlanArrangeId, long learningTime) {
        super(userId);
        this.purchRecordId = purchRecordId;
        this.courseHistoryId = courseHistoryId;
        this.chapterId = chapterId;
        this.studyPlanArrangeId = studyPlanArrangeId;
        this.learningTime = learningTime;
    }

    public String getPurchRecordId() {
        return purchRecordId;
    }

    public VideoWatchRequestBody setPurchRecordId(String purchRecordId) {
        this.purchRecordId = purchRecordId;
        return this;
    }

    public long getLearningTime() {
        return learningTime;
    }

    public VideoWatchRequestBody setLearningTime(long learningTime) {
        this.learningTime = learningTime;
        return this;
    }

    public String getCourseHistoryId() {
        return courseHistoryId;
    }

    public VideoWatchRequestBody setCourseHistoryId(String courseHistoryId) {
        this.courseHistoryId = courseHistoryId;
        return this;
    }

    public String getChapterId() {
        return chapterId;
    }

    public VideoWatchRequestBody setChapterId(String chapterId) {
        this.chapterId = chapterId;
        return this;
    }

    public String getStudyPlanArrangeId() {
        return studyPlanArrangeId;
    }

    public VideoWatchRequestBody setStudyPlanArrangeId(String studyPlanArrangeId) {
        this.studyPlanArrangeId = studyPlanArrangeId;
        return this;
    }

    /**
     * Lists all five fields declared here; userId lives in the superclass and is not included.
     */
    @Override
    public String toString() {
        return "VideoWatchRequestBody{" +
                "purchRecordId='" + purchRecordId + '\'' +
                ", courseHistoryId='" + courseHistoryId + '\'' +
                ", chapterId='" + chapterId + '\'' +
                ", studyPlanArrangeId='" + studyPlanArrangeId + '\'' +
                ", learningTime=" + learningTime +
                '}';
    }

    /**
     * Defaults mirror the body: empty strings for the ids and 0 for learningTime. A Builder used
     * without any setters therefore produces a request whose learningTime is 0.
     */
    public static class Builder extends AbstractWithUserIdRequestBody.Builder<VideoWatchRequestBody>{
        private long
        learningTime;
        private String
            purchRecordId = "",
            courseHistoryId = "",
            chapterId = "",
            studyPlanArrangeId = "";

        public long getLearningTime() {
            return learningTime;
        }

        public Builder setLearningTime(long learningTime) {
            this.learningTime = learningTime;
            return this;
        }

        public String getPurchRecordId() {
            return purchRecordId;
        }

        public Builder setPurchRecordId(String purchRecordId) {
            this.purchRecordId = purchRecordId;
            return this;
        }

        public String getCourseHistoryId() {
            return courseHistoryId;
        }

        public Builder setCourseHistoryId(String courseHistoryId) {
            this.courseHistoryId = courseHistoryId;
            return this;
        }

        public String getChapterId() {
            return chapterId;
        }

        public Builder setChapterId(String chapterId) {
            this.chapterId = chapterId;
            return this;
        }

        public String getStudyPlanArrangeId() {
            return studyPlanArrangeId;
        }

        public Builder setStudyPlanArrangeId(String studyPlanArrangeId) {
            this.studyPlanArrangeId = studyPlanArrangeId;
            return this;
        }

        @Override
        public VideoWatchRequestBody create() {
            return new VideoWatchRequestBody(getUserId(),getPurchRecordId(),getCourseHistoryId(),getChapterId(),getStudyPlanArrangeId(),getLearningTime());
        }

        /**
         * Entries go in after the superclass ones, in the order purchRecordId, courseHistoryId,
         * chapterId, studyPlanArrangeId, learningTime; the fields are read directly instead of
         * through their getters.
         */
        @Override
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            getAnOrderedMap().put("purchRecordId",purchRecordId);
            getAnOrderedMap().put("courseHistoryId",courseHistoryId);
            getAnOrderedMap().put("chapterId",chapterId);
            getAnOrderedMap().put("studyPlanArrangeId",studyPlanArrangeId);
            // String concatenation turns the long into decimal text, so 90 becomes "90" and an
            // unset value becomes "0".
            getAnOrderedMap().put("learningTime",""+learningTime);
        }
    }


}
