/*
 * Request whose course id and student id exist only in the Builder. putParamsToOrderedMap writes
 * them under "courseId" and "studentId" after the parent's entries, while create() returns a body
 * that declares no fields of its own, so the map is the only place these values appear.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

public class HomeWorkCSRequestBody extends RequestBody {

    public static class Builder extends RequestBody.Builder<HomeWorkCSRequestBody> {
        /**
         * Both default to empty strings, which are sent as such when unset.
         */
        private String courseId = "";
        private String studentId = "";

        public String getCourseId() {
            return courseId;
        }

        public HomeWorkCSRequestBody.Builder setCourseId(String courseId) {
            this.courseId = courseId;
            return this;
        }

        public String getStudentId() {
            return studentId;
        }

        public HomeWorkCSRequestBody.Builder setStudentId(String studentId) {
            this.studentId = studentId;
            return this;
        }

        @Override
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            getAnOrderedMap().put("courseId", getCourseId());
            getAnOrderedMap().put("studentId",getStudentId());
        }

        @Override
        public HomeWorkCSRequestBody create() {
            return new HomeWorkCSRequestBody();
        }
    }
}
