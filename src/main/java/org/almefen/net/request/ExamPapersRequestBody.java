/*
 * Declares a request body with no fields of its own; all its data lives in the nested Builder. The
 * Builder stores a course id and a student id, both starting at "", and writes them under
 * "courseId" and "studentId" after the base builder's entries. Its create() returns an empty body.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

public class ExamPapersRequestBody extends RequestBody {
    public static class Builder extends RequestBody.Builder<ExamPapersRequestBody> {
        private String courseId = ""; //课程ID
        private String studentId = ""; //学生Id


        public String getStudentId() {
            return studentId;
        }

        public Builder setStudentId(String studentId) {
            this.studentId = studentId;
            return this;
        }

        public String getCourseId() {
            return courseId;
        }

        public Builder setCourseId(String courseId) {
            this.courseId = courseId;
            return this;
        }


        @Override
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            getAnOrderedMap().put("courseId", getCourseId());
            getAnOrderedMap().put("studentId", getStudentId());
        }

        @Override
        public ExamPapersRequestBody create() {
            // The new body holds none of the builder's values, so courseId and studentId reach a
            // caller only through the map filled by putParamsToOrderedMap.
            return new ExamPapersRequestBody();
        }
    }
}
