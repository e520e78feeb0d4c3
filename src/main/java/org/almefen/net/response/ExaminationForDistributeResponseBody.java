/*
 * Carries the exams assigned to a user as a list of Distribute entries, each with an id, a name,
 * two scores, two dates, a first-attempt flag and a state code. The list is created empty on first
 * read, and the setters return this. Distribute is an inner, non-static class, so each instance is
 * tied to an enclosing response and must be created through one, as in response.new Distribute().
 */
package org.almefen.net.response;

import java.util.ArrayList;
import java.util.List;

import org.almefen.net.BaseResponse;

/**
 * 任课老师分配考试
 */
public class ExaminationForDistributeResponseBody extends BaseResponse {
    /** 分配的考试列表 */
    private List<Distribute> result;

    /**
     * On a null field this stores and returns a new ArrayList, so entries added to it stay in this
     * response.
     */
    public List<Distribute> getResult() {
        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }

    public ExaminationForDistributeResponseBody setResult(List<Distribute> result) {
        this.result = result;
        return this;
    }

    /**
     * Not static, so constructing one needs an enclosing ExaminationForDistributeResponseBody
     * instance, and each Distribute keeps a reference to it.
     */
    public class Distribute {
        /** 考试id */
        private String id = "";
        /** 考试名称 */
        private String name = " ";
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
        /** 分配时间 */
        private String disDate = " ";
        /** 是否是第一次考试 */
        private boolean isFirst;
        /** 开考时间 */
        private String examDate;
        /** 考试状态 */
        private int state;

        public String getId() {
            return id;
        }

        public Distribute setId(String id) {
            this.id = id;
            return this;
        }

        /**
         * Returns a single space, not an empty string, when the name was never set, so an isEmpty
         * check on it returns false.
         */
        public String getName() {
            return name;
        }

        public Distribute setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * Both scores are ints defaulting to 0, so fractional scores cannot be held.
         */
        public int getTotalScore() {
            return totalScore;
        }

        public Distribute setTotalScore(int totalScore) {
            this.totalScore = totalScore;
            return this;
        }

        public int getScore() {
            return score;
        }

        public Distribute setScore(int score) {
            this.score = score;
            return this;
        }

        /**
         * Also defaults to a single space until set.
         */
        public String getDisDate() {
            return disDate;
        }

        public Distribute setDisDate(String disDate) {
            this.disDate = disDate;
            return this;
        }

        public boolean isFirst() {
            return isFirst;
        }

        public Distribute setFirst(boolean first) {
            isFirst = first;
            return this;
        }

        /**
         * Unlike the other String fields, this one starts null, so callers must check it before
         * parsing or displaying it.
         */
        public String getExamDate() {
            return examDate;
        }

        public Distribute setExamDate(String examDate) {
            this.examDate = examDate;
            return this;
        }

        /**
         * The state code is an int defaulting to 0.
         */
        public int getState() {
            return state;
        }

        public Distribute setState(int state) {
            this.state = state;
            return this;
        }

        @Override
        public String toString() {
            // Reads the fields directly, so examDate prints as 'null' if it was never set.
            return "Distribute{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", totalScore=" + totalScore +
                    ", score=" + score +
                    ", disDate='" + disDate + '\'' +
                    ", isFirst=" + isFirst +
                    ", examDate='" + examDate + '\'' +
                    ", state=" + state +
                    '}';
        }
    }

    /**
     * Prints the result field, which is null if getResult was never called and no list was set.
     */
    @Override
    public String toString() {
        return "ExaminationForDistributeResponseBody{" +
                "result=" + result +
                '}';
    }
}
