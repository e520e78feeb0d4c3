/*
 * Describes a study plan as a three-level tree: the body holds one StudyPlan, a StudyPlan holds a
 * list of Plan arrangements, and each Plan holds a list of CourseRecord entries. Both list getters
 * create and store an empty ArrayList when none is set, so the lists themselves need no null check
 * while walking the tree. Only the StudyPlan reference can come back null. String fields start
 * empty, ints start at 0, and every setter returns its own object for chaining. The three nested
 * types are inner classes, not static ones, so an instance can only be made through an enclosing
 * body instance.
 */
package org.almefen.net.response;

import java.util.ArrayList;
import java.util.List;

import org.almefen.net.BaseResponse;

public class QuestionLibraryPageResponseBody extends BaseResponse{


    /**
     * Top of the tree. getStudyPlan returns null until setStudyPlan is called.
     */
    private StudyPlan studyPlan;

    public StudyPlan getStudyPlan() {
        return studyPlan;
    }

    public QuestionLibraryPageResponseBody setStudyPlan(StudyPlan studyPlan) {
        this.studyPlan = studyPlan;
        return this;
    }

    @Override
    public String toString() {
        return "QuestionLibraryPageResponseBody{" +
                "studyPlan=" + studyPlan +
                '}';
    }

    /**
     * As an inner class it needs an outer body to be created, as in body.new StudyPlan(), and each
     * instance keeps a reference to that body.
     */
    public  class StudyPlan {

        private String studyPlanId="";
        private List<Plan> studyPlanArrange;

        public String getStudyPlanId() {
            return studyPlanId;
        }

        public StudyPlan setStudyPlanId(String studyPlanId) {
            this.studyPlanId = studyPlanId;
            return  this;
        }

        /**
         * Creates and stores an empty list on first call, so entries added to the returned list
         * stay on this plan. After setStudyPlanArrange(null), the next call creates a fresh list.
         */
        public List<Plan> getStudyPlanArrange() {
            if (null == studyPlanArrange) {
                studyPlanArrange = new ArrayList<Plan>();
            }
            return  studyPlanArrange;
        }

        public StudyPlan setStudyPlanArrange(List<Plan> studyPlanArrange) {
            this.studyPlanArrange = studyPlanArrange;
            return  this;
        }

        /**
         * An ordinary instance field despite sitting among the methods; it starts as an empty
         * string.
         */
        private String studyPlanName="";
        public String getStudyPlanName() {
            return studyPlanName;
        }

        public StudyPlan setStudyPlanName(String name) {
            this.studyPlanName = name;
            return this;
        }

        @Override
        public String toString() {
            // Prints studyPlanArrange as held, so it shows null until the getter or setter has
            // stored a list. Nested Plan and CourseRecord text comes from their own toString.
            return "StudyPlan{" +
                    "studyPlanId='" + studyPlanId + '\'' +
                    ", studyPlanName='" + studyPlanName + '\'' +
                    ", studyPlanArrange=" + studyPlanArrange +
                    '}';
        }
    }

    public class Plan {

        private String studyPlanArrangeName="";
        private String remark="";
        /**
         * Ordering number for arrangements. Nothing in this type sorts by it, so the list keeps
         * whatever order it was given.
         */
        private int sortNo;
        private String studyPlanArrangeId="";
        private String description="";
        private List<CourseRecord> studyPlanArrangeCourseHistories;

        public String getStudyPlanArrangeId() {
            return studyPlanArrangeId;
        }

        public Plan setStudyPlanArrangeId(String id) {
            studyPlanArrangeId = id;
            return this;
        }

        public String getStudyPlanArrangeName() {
            return studyPlanArrangeName;
        }

        public Plan setStudyPlanArrangeName(String name) {
            studyPlanArrangeName = name;
            return this;
        }

        public String getDescription() {
            return description;
        }

        public Plan setDescription(String desc) {
            description = desc;
            return this;
        }

        public String getRemark() {
            return remark;
        }

        public Plan setRemark(String remark) {
            this.remark = remark;
            return this;
        }

        public int getSortNo() {
            return sortNo;
        }

        public Plan setSortNo(int no) {
            sortNo = no;
            return this;
        }

        /**
         * Same lazy creation as in StudyPlan: it never returns null, and whatever callers add to
         * the returned list is kept.
         */
        public List<CourseRecord> getStudyPlanArrangeCourseHistories() {
            if(null == studyPlanArrangeCourseHistories) {
                studyPlanArrangeCourseHistories = new ArrayList<>();
            }
            return studyPlanArrangeCourseHistories;
        }

        public Plan setStudyPlanArrangeCourseHistories(List<CourseRecord> records) {
            studyPlanArrangeCourseHistories = records;
            return this;
        }

        @Override
        public String toString() {
            return "Plan{" +
                    "studyPlanArrangeId='" + studyPlanArrangeId + '\'' +
                    ", studyPlanArrangeName='" + studyPlanArrangeName + '\'' +
                    ", description='" + description + '\'' +
                    ", remark='" + remark + '\'' +
                    ", sortNo=" + sortNo +
                    ", studyPlanArrangeCourseHistories=" + studyPlanArrangeCourseHistories +
                    '}';
        }
    }

    public class CourseRecord {

        private String courseId="";
        /**
         * Ordering value for the course, defaulting to 0. No code here sorts by it.
         */
        private int sort;
        private String courseName="";

        public String getCourseId() {
            return courseId;
        }

        public CourseRecord setCourseId(String courseId) {
            this.courseId = courseId;
            return  this;
        }

        public String getCourseName() {
            return courseName;
        }

        public CourseRecord setCourseName(String courseName) {
            this.courseName = courseName;
            return this;
        }

        public int getSort() {
            return sort;
        }

        public CourseRecord setSort(int sort) {
            this.sort = sort;
            return this;
        }

        @Override
        public String toString() {
            return "CourseRecord{" +
                    "courseId='" + courseId + '\'' +
                    ", courseName='" + courseName + '\'' +
                    ", sort=" + sort +
                    '}';
        }
    }
}
