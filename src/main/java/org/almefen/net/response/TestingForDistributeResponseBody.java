/*
 * Holds a list of Distribute records, each with an id, a name, a total and an achieved score, two
 * date strings, a state, a first flag, and a source id and type. getResult swaps a null list for
 * an empty ArrayList and keeps it, so callers can iterate or append at once, while setResult
 * accepts any list, null included. Distribute's setters return the record for chaining, and the
 * outer toString nests each record's toString inside the list's bracketed output.
 */
package org.almefen.net.response;

import java.util.ArrayList;
import java.util.List;

import org.almefen.net.BaseResponse;

public class TestingForDistributeResponseBody extends BaseResponse {

    private List<Distribute> result;

    public List<Distribute> getResult() {
        if (result == null) {
            result = new  ArrayList<>();
        }
        return result;
    }

    public TestingForDistributeResponseBody setResult(List<Distribute> result) {
        this.result = result;
        return this;
    }

    @Override
    public String toString() {
        return "TestingForDistributeResponseBody{" +
                "result=" + result +
                '}';
    }

    /**
     * Distribute is an inner, non-static class, so a new one needs an enclosing body, as in
     * body.new Distribute(). Its strings start empty, its ints at 0 and its boolean at false.
     */
    public class Distribute {
        private String id = "";
        private String name = "";
        private int totalScore;
        private int score;
        private String disDate = "";
        /**
         * Because the field is named isFirst, its accessors are isFirst() and setFirst(boolean),
         * the bean-style pair for a property called first.
         */
        private boolean isFirst;
        private String examDate = "";
        private int state;
        /**
         * The field is spelled with a capital S, and toString prints it that way, while its
         * accessors use the property name sourceId.
         */
        private String SourceId = "";
        private int sourceType;

        public String getId() {
            return id;
        }

        public Distribute setId(String id) {
            this.id = id;
            return this;
        }

        public String getName() {
            return name;
        }

        public Distribute setName(String name) {
            this.name = name;
            return this;
        }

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

        public String getExamDate() {
            return examDate;
        }

        public Distribute setExamDate(String examDate) {
            this.examDate = examDate;
            return this;
        }

        public int getState() {
            return state;
        }

        public Distribute setState(int state) {
            this.state = state;
            return this;
        }

        public String getSourceId() {
            return SourceId;
        }

        public Distribute setSourceId(String sourceId) {
            SourceId = sourceId;
            return this;
        }

        public int getSourceType() {
            return sourceType;
        }

        public Distribute setSourceType(int sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        @Override
        public String toString() {
            return "Distribute{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", totalScore=" + totalScore +
                    ", score=" + score +
                    ", disDate='" + disDate + '\'' +
                    ", isFirst=" + isFirst +
                    ", examDate='" + examDate + '\'' +
                    ", state=" + state +
                    ", SourceId='" + SourceId + '\'' +
                    ", sourceType=" + sourceType +
                    '}';
        }
    }
}
