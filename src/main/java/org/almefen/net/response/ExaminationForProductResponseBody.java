/*
 * Carries the exams linked to a product as a list of Examination entries. Each entry holds its own
 * id and a separate examinationId, plus study-plan and class ids, two int scores, an exam date, a
 * first-attempt flag and a state code. Every String field defaults to an empty string, so its
 * getter returns non-null unless a caller sets null. The list is created empty on first read.
 * Examination is an inner, non-static class, so instances must be created through an enclosing
 * response, as in response.new Examination().
 */
package org.almefen.net.response;

import java.util.ArrayList;
import java.util.List;

import org.almefen.net.BaseResponse;

/**
 * 商品关联考试
 */
public class ExaminationForProductResponseBody extends BaseResponse {
    /** 商品上关联的考试列表 */
    private List<Examination> result;

    /**
     * Stores a new ArrayList when the field is null, so entries added through the returned list
     * remain in this response.
     */
    public List<Examination> getResult() {
        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }

    public ExaminationForProductResponseBody setResult(List<Examination> result) {
        this.result = result;
        return this;
    }

    /**
     * Not static, so each Examination holds a reference to the response that created it and cannot
     * be built without one.
     */
    public class Examination {
        /** 考试id */
        private String id = "";
        /**
         * 考试名称
         */
        private String name = "";
        /**
         * 默认获取值为0
         * 考试总分数
         */
        private int totalScore;
        /**
         * 用户在考试中获得的分数
         * 默认0
         */
        private int score;
        /** 课程id */
        private String studyPlanId = "";
        /** 班级id */
        private String classId = "";
        /** 考试id */
        private String examinationId = "";
        /** 是否是第一次考试 */
        private boolean isFirst;
        /** 开考时间 */
        private String examDate = "";
        /** 考试状态 */
        private int state;

        /**
         * The id and examinationId fields are distinct and set independently; neither setter
         * changes the other.
         */
        public String getId() {
            return id;
        }

        public Examination setId(String id) {
            this.id = id;
            return this;
        }

        public String getName() {
            return name;
        }

        public Examination setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * Both score fields are ints starting at 0, so fractional values cannot be stored.
         */
        public int getTotalScore() {
            return totalScore;
        }

        public Examination setTotalScore(int totalScore) {
            this.totalScore = totalScore;
            return this;
        }

        public int getScore() {
            return score;
        }

        public Examination setScore(int score) {
            this.score = score;
            return this;
        }

        public String getStudyPlanId() {
            return studyPlanId;
        }

        public Examination setStudyPlanId(String studyPlanId) {
            this.studyPlanId = studyPlanId;
            return this;
        }

        public String getClassId() {
            return classId;
        }

        public Examination setClassId(String classId) {
            this.classId = classId;
            return this;
        }

        /**
         * Defaults to an empty string, so an unset value reads as "" rather than null.
         */
        public String getExaminationId() {
            return examinationId;
        }

        public Examination setExaminationId(String examinationId) {
            this.examinationId = examinationId;
            return this;
        }

        public boolean isFirst() {
            return isFirst;
        }

        public Examination setFirst(boolean first) {
            isFirst = first;
            return this;
        }

        /**
         * Unlike in Distribute, examDate here starts as an empty string rather than null.
         */
        public String getExamDate() {
            return examDate;
        }

        public Examination setExamDate(String examDate) {
            this.examDate = examDate;
            return this;
        }

        /**
         * The state code is an int defaulting to 0.
         */
        public int getState() {
            return state;
        }

        public Examination setState(int state) {
            this.state = state;
            return this;
        }

        @Override
        public String toString() {
            // Prints every field in declaration order, quoting the String fields.
            return "Examination{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", totalScore=" + totalScore +
                    ", score=" + score +
                    ", studyPlanId='" + studyPlanId + '\'' +
                    ", classId='" + classId + '\'' +
                    ", examinationId='" + examinationId + '\'' +
                    ", isFirst=" + isFirst +
                    ", examDate='" + examDate + '\'' +
                    ", state=" + state +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Reads the field directly, so it prints null when the list was never fetched or set.
        return "ExaminationForProductResponseBody{" +
                "result=" + result +
                '}';
    }
}
