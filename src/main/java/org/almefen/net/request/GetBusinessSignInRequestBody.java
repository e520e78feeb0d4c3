/*
 * Holds a user id and a course id; unlike the user-id base class, this body stores the user id
 * itself. The Builder gathers both values, writes them to the ordered map under "userId" then
 * "courseId" after the parent's entries, and create() copies the same two values into a new body.
 */
package org.almefen.net.request;

import org.almefen.net.RequestBody;

public class GetBusinessSignInRequestBody extends RequestBody {
    private String userId = "";
    private String courseId = "";
    public GetBusinessSignInRequestBody(String userId, String courseId) {
        this.userId =userId;
        this.courseId=courseId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    /**
     * Keeps its own copies of both values, so setter calls on a built body never change what this
     * builder writes to the map.
     */
    public static class Builder extends RequestBody.Builder<GetBusinessSignInRequestBody> {
        private String userId = "";
        private String courseId = "";
        public String getCourseId() {
            return courseId;
        }

        public GetBusinessSignInRequestBody.Builder setCourseId(String courseId) {
            this.courseId = courseId;
            return this;
        }
        public String getUserId() {
            return userId;
        }

        public GetBusinessSignInRequestBody.Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        @Override
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            getAnOrderedMap().put("userId", getUserId());
            getAnOrderedMap().put("courseId", getCourseId());
        }

        @Override
        public GetBusinessSignInRequestBody create() {
            return new GetBusinessSignInRequestBody(getUserId(),getCourseId());
        }
    }
}
