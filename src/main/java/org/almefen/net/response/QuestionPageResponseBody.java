/*
 * Holds a tree of chapters. The body's result is a list of Chapter roots; each Chapter and Child
 * can carry an Exam and a list of Child nodes, and a Child can nest further Child nodes to any
 * depth. getResult and both getChildern methods never return null, because they create and store
 * an empty ArrayList on first use, so a caller can walk or build the tree without null checks on
 * the lists. Chapter and Child compare by sortNo alone, so Collections.sort orders siblings
 * ascending by that number. Exam only stores ids and counts.
 */
package org.almefen.net.response;

import java.util.ArrayList;
import java.util.List;

import org.almefen.net.BaseResponse;

/**
 * There is no setter for result; the list is filled by adding to what getResult returns.
 */
public class QuestionPageResponseBody extends BaseResponse {

    private List<Chapter> result;

    /**
     * Lazily creates the list and keeps it. A first call with nothing set returns an empty list,
     * and later additions through it stay on this body.
     */
    public List<Chapter> getResult() {
        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }



    @Override
    public String toString() {
        // Prints result as held, which is null until getResult has run once.
        return "QuestionPageResponseBody{" +
                "result=" + result +
                '}';
    }

    /**
     * Top-level node. Apart from sheetCount and showMore, it has the same fields as Child, and its
     * childern list holds Child nodes rather than Chapters.
     */
    public static class Chapter implements Comparable<Chapter> {

        private int sortNo;
        private String id="";
        private String name="";
        private String parentId="" ;
        private String courseHistoryId="";
        /**
         * Defaults to false. It is a plain stored flag that no method here reads.
         */
        private boolean showMore= false;
        /**
         * Stored as a String rather than a number, with an empty string as the default.
         */
        private String sheetCount ="";
        /**
         * No default: it is null until set, and toString then prints it as null.
         */
        private Exam tableExamination;
        private List<Child> childern;

        public String getSheetCount() {
            return sheetCount;
        }

        public Chapter setSheetCount(String count) {
            sheetCount = count;
            return this;
        }

        public boolean isShowMore() {
            return showMore;
        }

        public Chapter setShowMore(boolean showMore) {
            this.showMore = showMore;
            return this;
        }

        public String getId() {
            return id;
        }

        public Chapter setId(String id) {
            this.id = id;
            return  this;
        }

        public String getName() {
            return name;
        }

        public Chapter setName(String name) {
            this.name = name;
            return this;
        }

        public String getParentId() {
            return parentId;
        }

        public Chapter setParentId(String parentId) {
            this.parentId = parentId;
            return  this;
        }

        public String getCourseHistoryId() {
            return courseHistoryId;
        }

        public Chapter setCourseHistoryId(String courseHistoryId) {
            this.courseHistoryId = courseHistoryId;
            return this;
        }

        public int getSortNo() {
            return sortNo;
        }

        public Chapter setSortNo(int sortNo) {
            this.sortNo = sortNo;
            return this;
        }

        public Exam getTableExamination() {
            return tableExamination;
        }

        public Chapter setTableExamination(Exam tableExamination) {
            this.tableExamination = tableExamination;
            return this;
        }

        /**
         * Creates and stores an empty list when none is set. After setChildern(null), the next
         * call creates a new list.
         */
        public List<Child> getChildern() {
            if (childern == null) {
                childern = new ArrayList<>();
            }
            return childern;
        }

        public Chapter setChildern(List<Child> childern) {
            this.childern = childern;
            return  this;
        }

        @Override
        public String toString() {
            return "Chapter{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", parentId='" + parentId + '\'' +
                    ", courseHistoryId='" + courseHistoryId + '\'' +
                    ", sortNo=" + sortNo +
                    ", sheetCount=" + sheetCount +
                    ", tableExamination=" + tableExamination +
                    ", childern=" + childern +
                    ", showMore=" + showMore +
                    '}';
        }

        /**
         * Orders by sortNo ascending, with a null argument ranked below this chapter. For example,
         * sortNo 3 against 5 gives -1, 5 against 3 gives 1, and equal numbers give 0. Because
         * Collections.sort is stable, chapters with equal sortNo keep their given order.
         */
        @Override
        public int compareTo(Chapter chapter) {
            // Any chapter compares as greater than null.
            if (chapter == null) {
                return 1;
            }
            if (sortNo > chapter.getSortNo()) {
                return 1;
            } else if (sortNo == chapter.getSortNo()) {
                return 0;
            } else {
                return -1;
            }
        }
    }


    /**
     * Node under a Chapter or another Child. Its childern list holds more Child nodes, so the tree
     * can go to any depth.
     */
    public static class Child implements Comparable<Child>{
        private String id="";
        private String name="";
        private String parentId="";
        private String courseHistoryId="";
        private int sortNo;
        private Exam  tableExamination;
        private List<Child> childern;

        public String getId() {
            return id;
        }

        public Child setId(String id) {
            this.id = id;
            return  this;
        }

        public String getName() {
            return name;
        }

        public Child setName(String name) {
            this.name = name;
            return  this;
        }

        public String getParentId() {
            return parentId;
        }

        public Child setParentId(String parentId) {
            this.parentId = parentId;
            return  this;
        }

        public String getCourseHistoryId() {
            return courseHistoryId;
        }

        public Child setCourseHistoryId(String courseHistoryId) {
            this.courseHistoryId = courseHistoryId;
            return  this;
        }

        public int getSortNo() {
            return sortNo;
        }

        public Child setSortNo(int sortNo) {
            this.sortNo = sortNo;
            return this;
        }

        public Exam getTableExamination() {
            return tableExamination;
        }

        public Child setTableExamination(Exam tableExamination) {
            this.tableExamination = tableExamination;
            return this;
        }

        /**
         * Same lazy creation as Chapter.getChildern, so a recursive walk over the tree never meets
         * a null list.
         */
        public List<Child> getChildern() {

            if (childern == null) {
                childern = new ArrayList<>();
            }
            return childern;
        }

        public Child setChildern(List<Child> childern) {
            this.childern = childern;
            return  this;
        }

        @Override
        public String toString() {
            return "Child{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", parentId='" + parentId + '\'' +
                    ", courseHistoryId='" + courseHistoryId + '\'' +
                    ", sortNo=" + sortNo +
                    ", tableExamination=" + tableExamination +
                    ", childern=" + childern +
                    '}';
        }

        /**
         * Same rule as Chapter.compareTo: ascending sortNo, null ranked lowest, and equal sortNo
         * giving 0.
         */
        @Override
        public int compareTo(Child child) {
            if (child == null) {
                return 1;
            }
            if (sortNo > child.getSortNo()) {
                return 1;
            } else if (sortNo == child.getSortNo()) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    /**
     * Attached to a Chapter or Child node. Strings default to empty and counts to 0.
     */
    public static class Exam {
        private String tableExaminationId="";
        private String examinationId="";
        private String examinationName="";
        private String examId="";
        /**
         * Held as an int rather than a boolean; no method here interprets its values.
         */
        private int isComplete;
        private int num;
        private int answerNum;
        /**
         * Kept apart from answerNum and num; nothing here relates the three counts.
         */
        private int subjectAnswerNum;

        public int getSubjectAnswerNum() {
            return subjectAnswerNum;
        }

        public Exam setSubjectAnswerNum(int subjectAnswerNum) {
            this.subjectAnswerNum = subjectAnswerNum;
            return this;
        }

        // Leaves examId unchanged.
        public Exam setExamId(String eid) {
            return this;
        }

        public String getExamId() {
            return  examId;
        }

        public int getIsComplete() {
            return isComplete;
        }

        public Exam setIsComplete(int isComplete) {
            this.isComplete = isComplete;
            return  this;
        }

        public int getNum() {
            return num;
        }

        public Exam setNum(int num) {
            this.num = num;
            return  this;
        }

        public String getTableExaminationId() {
            return tableExaminationId;
        }

        public Exam setTableExaminationId(String tableExaminationId) {
            this.tableExaminationId = tableExaminationId;
            return this;
        }

        public String getExaminationId() {
            return examinationId;
        }

        public Exam setExaminationId(String examinationId) {
            this.examinationId = examinationId;
            return this;
        }

        public String getExaminationName() {
            return examinationName;
        }

        public Exam setExaminationName(String examinationName) {
            this.examinationName = examinationName;
            return  this;
        }

        public int getAnswerNum() {
            return answerNum;
        }

        public Exam setAnswerNum(int answerNum) {
            this.answerNum = answerNum;
            return  this;
        }

        @Override
        public String toString() {
            return "Exam{" +
                    "tableExaminationId='" + tableExaminationId + '\'' +
                    ", examinationId='" + examinationId + '\'' +
                    ", examinationName='" + examinationName + '\'' +
                    ", examId='" + examId + '\'' +
                    ", isComplete=" + isComplete +
                    ", num=" + num +
                    ", answerNum=" + answerNum +
                    ", subjectAnswerNum=" + subjectAnswerNum +
                    '}';
        }
    }
}
