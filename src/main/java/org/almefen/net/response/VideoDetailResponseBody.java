/*
 * Describes a replayed video in three nested levels. ResultBean holds the live id and the screen's
 * own ids; ItemBean wraps the BokeCCBean, which carries the user, room, record and live ids;
 * ForbiddenUsersBean lists muted users. Each ResultBean setter returns the bean, so the screen can
 * chain them after the reply arrives and before passing the bean on.
 */
package org.almefen.net.response;

import java.io.Serializable;
import java.util.List;

import org.almefen.net.BaseResponse;

/**
 * Detail of a replayed (BokeCC) video. The ids of the watch record and the learning time are
 * not sent by this call: the screen sets them before handing the ResultBean to the player.
 */
public class VideoDetailResponseBody extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * Serializable together with ItemBean, BokeCCBean and ForbiddenUsersBean. Java serialization
     * walks the whole graph and throws NotSerializableException on any nested type that is not
     * serializable.
     */
    public static class ResultBean implements Serializable {
        private String liveId = "";
        /**
         * Starts null. A chained getItem().getBokeCC() throws NullPointerException when the reply
         * has no item.
         */
        private ItemBean item;
        /**
         * This and the three ids below start as "", and learningTime as 0, until the screen sets
         * them.
         */
        private String purchRecordId = "";
        private String courseHistoryId = "";
        private String chapterId = "";
        private String studyPlanArrangeId = "";
        private long learningTime;

        public String getLiveId() {
            return liveId;
        }

        public ItemBean getItem() {
            return item;
        }

        public String getPurchRecordId() {
            return purchRecordId;
        }

        public ResultBean setPurchRecordId(String purchRecordId) {
            this.purchRecordId = purchRecordId;
            return this;
        }

        public String getCourseHistoryId() {
            return courseHistoryId;
        }

        public ResultBean setCourseHistoryId(String courseHistoryId) {
            this.courseHistoryId = courseHistoryId;
            return this;
        }

        public String getChapterId() {
            return chapterId;
        }

        public ResultBean setChapterId(String chapterId) {
            this.chapterId = chapterId;
            return this;
        }

        public String getStudyPlanArrangeId() {
            return studyPlanArrangeId;
        }

        public ResultBean setStudyPlanArrangeId(String studyPlanArrangeId) {
            this.studyPlanArrangeId = studyPlanArrangeId;
            return this;
        }

        public long getLearningTime() {
            return learningTime;
        }

        public ResultBean setLearningTime(long learningTime) {
            this.learningTime = learningTime;
            return this;
        }

        public static class ItemBean implements Serializable {
            private BokeCCBean bokeCC;

            public BokeCCBean getBokeCC() {
                return bokeCC;
            }

            public static class BokeCCBean implements Serializable {
                private String ccUserId = "";
                private String ccRoomId = "";
                private String ccRecordsId = "";
                private String ccLiveId = "";
                /**
                 * Starts null, unlike the String ids. Each entry pairs a user id with a log date
                 * kept as text.
                 */
                private List<ForbiddenUsersBean> forbiddenUsers;

                public String getCcUserId() {
                    return ccUserId;
                }

                public String getCcRoomId() {
                    return ccRoomId;
                }

                public String getCcRecordsId() {
                    return ccRecordsId;
                }

                public String getCcLiveId() {
                    return ccLiveId;
                }

                public List<ForbiddenUsersBean> getForbiddenUsers() {
                    return forbiddenUsers;
                }

                public static class ForbiddenUsersBean implements Serializable {
                    private String userId = "";
                    private String logDate = "";

                    public String getUserId() {
                        return userId;
                    }

                    public String getLogDate() {
                        return logDate;
                    }
                }
            }
        }
    }
}
