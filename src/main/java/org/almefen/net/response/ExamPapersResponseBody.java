/*
 * Holds exam papers grouped by chapter. Each ResultBean is one chapter with its own list of
 * ExamInfoListBean sheets, a sheet count and a show flag. It does not extend BaseResponse and
 * keeps its own status code and message. The top-level setters and three ResultBean setters return
 * void while the others return this, so only the latter can be chained. String fields start as
 * empty strings and numbers at zero; only the top-level result list is created lazily, and
 * examInfoList stays null until it is set.
 */
package org.almefen.net.response;

import java.util.ArrayList;
import java.util.List;

public class ExamPapersResponseBody {

    /**
     * Defaults to 0 until setStatusCode is called.
     */
    private int statusCode;
    private String message = "";
    private List<ResultBean> result;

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

    /**
     * Stores a new empty list on the first read of a null field, so callers can iterate over it or
     * add to it without a null check.
     */
    public List<ResultBean> getResult() {
        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Reads the result field directly, so a list that was never fetched or set prints as null.
        return "ExamPapersResponseBody{" +
                "statusCode=" + statusCode +
                ", message='" + message + '\'' +
                ", result=" + result +
                '}';
    }

    /**
     * One chapter: its id and name, the sheets under it, a sheet count and a show flag.
     */
    public static class ResultBean {

        private String chapterId = "";
        private String chapterName = "";
        private List<ExamInfoListBean> examInfoList;

        /**
         * The sheet count is kept as a String rather than a number, so it must be parsed before
         * any arithmetic.
         */
        private String sheetCount = "";
        /**
         * Starts false. Neither it nor sheetCount appears in toString.
         */
        private boolean isShow = false;

        public String getSheetCount() {
            return sheetCount;
        }

        public ResultBean setSheetCount(String sheetCount) {
            this.sheetCount = sheetCount;
            return this;
        }

        public boolean isShow() {
            return isShow;
        }

        /**
         * Named setShow for the isShow field. It returns this, unlike setChapterId below.
         */
        public ResultBean setShow(boolean show) {
            isShow = show;
            return this;
        }

        public String getChapterId() {
            return chapterId;
        }

        /**
         * Returns void, so unlike setSheetCount it cannot be chained; setChapterName and
         * setExamInfoList behave the same way.
         */
        public void setChapterId(String chapterId) {
            this.chapterId = chapterId;
        }

        public String getChapterName() {
            return chapterName;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        /**
         * May return null, because this list has no lazy creation, unlike getResult on the outer
         * class.
         */
        public List<ExamInfoListBean> getExamInfoList() {
            return examInfoList;
        }

        public void setExamInfoList(List<ExamInfoListBean> examInfoList) {
            this.examInfoList = examInfoList;
        }

        @Override
        public String toString() {
            // Prints only the chapter id, name and sheet list; sheetCount and isShow are left out.
            return "ResultBean{" +
                    "ChapterId='" + chapterId + '\'' +
                    ", ChapterName='" + chapterName + '\'' +
                    ", ExamInfoList=" + examInfoList +
                    '}';
        }

        /**
         * One exam sheet inside a chapter. It repeats the chapter id and name and adds section,
         * examination, source and scoring data.
         */
        public static class ExamInfoListBean {

            private String chapterId = "";
            private String chapterName = "";
            private String sectionId = "";
            private String sectionName = "";
            private String examinationId = "";
            /**
             * The state code is an int that defaults to 0 when never set.
             */
            private int examState;
            private String sheetName = "";
            private String sheetId = "";
            /**
             * Kept as a double, so fractional marks keep their decimals; it defaults to 0.0.
             */
            private double score;
            /**
             * The creation time is stored as a String in whatever form it was set, and is empty by
             * default.
             */
            private String createdAt = "";
            private String sourceId = "";
            private String sourceName = "";
            private String comment = "";
            /**
             * An int sheet number, kept apart from the String sheetId.
             */
            private int sheetNum;

            public String getChapterId() {
                return chapterId;
            }

            public ExamInfoListBean setChapterId(String chapterId) {
                this.chapterId = chapterId;
                return this;
            }

            public String getChapterName() {
                return chapterName;
            }

            public ExamInfoListBean setChapterName(String chapterName) {
                this.chapterName = chapterName;
                return this;
            }

            public String getSectionId() {
                return sectionId;
            }

            public ExamInfoListBean setSectionId(String sectionId) {
                this.sectionId = sectionId;
                return this;
            }

            public String getSectionName() {
                return sectionName;
            }

            public ExamInfoListBean setSectionName(String sectionName) {
                this.sectionName = sectionName;
                return this;
            }

            public String getExaminationId() {
                return examinationId;
            }

            public ExamInfoListBean setExaminationId(String examinationId) {
                this.examinationId = examinationId;
                return this;
            }

            public int getExamState() {
                return examState;
            }

            public ExamInfoListBean setExamState(int examState) {
                this.examState = examState;
                return this;
            }

            public String getSheetName() {
                return sheetName;
            }

            public ExamInfoListBean setSheetName(String sheetName) {
                this.sheetName = sheetName;
                return this;
            }

            public String getSheetId() {
                return sheetId;
            }

            public ExamInfoListBean setSheetId(String sheetId) {
                this.sheetId = sheetId;
                return this;
            }

            public double getScore() {
                return score;
            }

            public ExamInfoListBean setScore(double score) {
                this.score = score;
                return this;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public ExamInfoListBean setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
                return this;
            }

            public String getSourceId() {
                return sourceId;
            }

            public ExamInfoListBean setSourceId(String sourceId) {
                this.sourceId = sourceId;
                return this;
            }

            public String getSourceName() {
                return sourceName;
            }

            public ExamInfoListBean setSourceName(String sourceName) {
                this.sourceName = sourceName;
                return this;
            }

            public String getComment() {
                return comment;
            }

            public ExamInfoListBean setComment(String comment) {
                this.comment = comment;
                return this;
            }

            public int getSheetNum() {
                return sheetNum;
            }

            public ExamInfoListBean setSheetNum(int sheetNum) {
                this.sheetNum = sheetNum;
                return this;
            }

            @Override
            public String toString() {
                // Lists every field. Strings are quoted, so an unset default shows as '' and a
                // null shows as 'null'.
                return "ExamInfoListBean{" +
                        "chapterId='" + chapterId + '\'' +
                        ", chapterName='" + chapterName + '\'' +
                        ", sectionId='" + sectionId + '\'' +
                        ", sectionName='" + sectionName + '\'' +
                        ", examinationId='" + examinationId + '\'' +
                        ", examState=" + examState +
                        ", sheetName='" + sheetName + '\'' +
                        ", sheetId='" + sheetId + '\'' +
                        ", score=" + score +
                        ", createdAt='" + createdAt + '\'' +
                        ", sourceId='" + sourceId + '\'' +
                        ", sourceName='" + sourceName + '\'' +
                        ", comment='" + comment + '\'' +
                        ", sheetNum=" + sheetNum +
                        '}';
            }
        }
    }
}
