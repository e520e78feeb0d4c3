/*
 * Models a three-level tree: the body holds a list of StudyPlan objects, each plan holds a list of
 * Chapter objects, and each chapter holds a list of Node objects carrying scores, ids, an exam
 * date, a state and a first flag. Only the top list is created on demand: getResult replaces null
 * with an empty ArrayList and keeps it, while getChapters and getNodes return whatever was set, or
 * null. toString walks the same tree, with each level printing its children inside its own braces.
 * All three nested types are inner classes, so each needs an enclosing body instance.
 */
package org.almefen.net.response;

import java.util.ArrayList;
import java.util.List;

import org.almefen.net.BaseResponse;

public class TestingForStudyPlanResponseBody extends BaseResponse {
    private List<StudyPlan> result;

    /**
     * Returns the stored list itself, so adding to it changes the body: after
     * getResult().add(plan) on an empty body, getResult().size() is 1.
     */
    public List<StudyPlan> getResult() {
        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }

    public TestingForStudyPlanResponseBody setResult(List<StudyPlan> result) {
        this.result = result;
        return this;
    }

    @Override
    public String toString() {
        return "TestingForStudyPlanResponseBody{" +
                "result=" + result +
                '}';
    }

    public class StudyPlan {
        private String id = "";
        private String name = "";
        /**
         * Unlike id and name, which start empty, chapters has no default, so getChapters returns
         * null and toString prints "chapters=null" until setChapters runs.
         */
        private List<Chapter> chapters;

        public String getId() {
            return id;
        }

        public StudyPlan setId(String id) {
            this.id = id;
            return this;
        }

        public String getName() {
            return name;
        }

        public StudyPlan setName(String name) {
            this.name = name;
            return this;
        }

        public List<Chapter> getChapters() {
            return chapters;
        }

        public StudyPlan setChapters(List<Chapter> chapters) {
            this.chapters = chapters;
            return this;
        }

        @Override
        public String toString() {
            return "StudyPlan{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", chapters=" + chapters +
                    '}';
        }
    }

    public class Chapter {
        private String id = "";
        private String name = "";
        /**
         * A plain int with no range check; when it is never set, it reads 0.
         */
        private int shortNo;
        /**
         * Like chapters, nodes stays null until setNodes is called, and no getter here creates a
         * list on demand.
         */
        private List<Node> nodes;

        public String getId() {
            return id;
        }

        public Chapter setId(String id) {
            this.id = id;
            return this;
        }

        public String getName() {
            return name;
        }

        public Chapter setName(String name) {
            this.name = name;
            return this;
        }

        public int getShortNo() {
            return shortNo;
        }

        public Chapter setShortNo(int shortNo) {
            this.shortNo = shortNo;
            return this;
        }

        public List<Node> getNodes() {
            return nodes;
        }

        public Chapter setNodes(List<Node> nodes) {
            this.nodes = nodes;
            return this;
        }

        @Override
        public String toString() {
            return "Chapter{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", shortNo=" + shortNo +
                    ", nodes=" + nodes +
                    '}';
        }
    }

    /**
     * A Node points back up only through strings: studyPlanId, classId and examinationId are ids,
     * not object references, so linking a node to its plan means comparing ids.
     */
    public class Node {
        private String id = "";
        private String name = "";
        private int totalScore;
        private int score;
        private String studyPlanId = "";
        private String classId = "";
        private String examinationId = "";
        private boolean isFirst;
        private String examDate = "";
        private int state;

        public String getId() {
            return id;
        }

        public Node setId(String id) {
            this.id = id;
            return this;
        }

        public String getName() {
            return name;
        }

        public Node setName(String name) {
            this.name = name;
            return this;
        }

        public int getTotalScore() {
            return totalScore;
        }

        public Node setTotalScore(int totalScore) {
            this.totalScore = totalScore;
            return this;
        }

        public int getScore() {
            return score;
        }

        public Node setScore(int score) {
            this.score = score;
            return this;
        }

        public String getStudyPlanId() {
            return studyPlanId;
        }

        public Node setStudyPlanId(String studyPlanId) {
            this.studyPlanId = studyPlanId;
            return this;
        }

        public String getClassId() {
            return classId;
        }

        public Node setClassId(String classId) {
            this.classId = classId;
            return this;
        }

        public String getExaminationId() {
            return examinationId;
        }

        public Node setExaminationId(String examinationId) {
            this.examinationId = examinationId;
            return this;
        }

        public boolean isFirst() {
            return isFirst;
        }

        /**
         * Writes the isFirst field through the bean-style property name first, so the matching
         * getter is isFirst() rather than getIsFirst().
         */
        public Node setFirst(boolean first) {
            isFirst = first;
            return this;
        }

        public String getExamDate() {
            return examDate;
        }

        public Node setExamDate(String examDate) {
            this.examDate = examDate;
            return this;
        }

        public int getState() {
            return state;
        }

        public Node setState(int state) {
            this.state = state;
            return this;
        }

        /**
         * Prints ints and the boolean bare and quotes each string, so an untouched node prints as
         * Node{id='', name='', totalScore=0, score=0, ... isFirst=false, examDate='', state=0}.
         */
        @Override
        public String toString() {
            return "Node{" +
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
}
