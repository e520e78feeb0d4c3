/*
 * Request with a single course id held by the Builder, which writes it under "courseId" after the
 * parent's entries; the body returned by create() declares no fields of its own, so the value
 * reaches the request only through the ordered map.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

public class HomeworkRequestBody extends RequestBody {
    public static class Builder extends RequestBody.Builder<HomeworkRequestBody> {
        private String courseId = "";

        public String getCourseId() {
            return courseId;
        }

        public HomeworkRequestBody.Builder setCourseId(String courseId) {
            this.courseId = courseId;
            return this;
        }

        @Override
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            getAnOrderedMap().put("courseId", getCourseId());
        }

        @Override
        public HomeworkRequestBody create() {
            return new HomeworkRequestBody();
        }
    }
}
