/*
 * Carries a sign-in for a live session: a live id, a user name, a navigator string and a course
 * id, besides the user id held by the parent. The Builder stores the four values and writes them
 * to the ordered map after the parent's entries. create() builds the body from them with the user
 * id first.
 */
package org.almefen.net.request;

import org.almefen.net.AbstractWithUserIdRequestBody;

public class LiveSignInRequestBody extends AbstractWithUserIdRequestBody {
    private String liveId = "";
    private String userName = "";
    private String navigator = "";
    private String courseId = "";

    /**
     * userName comes before navigator here, while the map puts navigator first; both are Strings,
     * so mixing up the order compiles and silently swaps the values.
     */
    public LiveSignInRequestBody(String userId, String liveId, String userName, String navigator, String courseId) {
        super(userId);
        this.liveId = liveId;
        this.userName = userName;
        this.navigator = navigator;
        this.courseId = courseId;
    }

    public String getCourseId() {
        return courseId;
    }

    /**
     * Returns nothing, unlike the other setters here, so it cannot be chained.
     */
    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getLiveId() {
        return liveId;
    }

    public LiveSignInRequestBody setLiveId(String liveId) {
        this.liveId = liveId;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public LiveSignInRequestBody setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getNavigator() {
        return navigator;
    }

    public LiveSignInRequestBody setNavigator(String navigator) {
        this.navigator = navigator;
        return this;
    }

    @Override
    public String toString() {
        return "LiveSignInRequestBody{" +
                "liveId='" + liveId + '\'' +
                ", userName='" + userName + '\'' +
                ", navigator='" + navigator + '\'' +
                ", courseId='" + courseId + '\'' +
                '}';
    }

    public static class Builder extends AbstractWithUserIdRequestBody.Builder<LiveSignInRequestBody> {
        /**
         * All four default to empty strings, which are written to the map as they are when never
         * set.
         */
        private String liveId = "";
        private String userName = "";
        private String navigator = "";
        private String courseId = "";

        public String getCourseId() {
            return courseId;
        }

        public LiveSignInRequestBody.Builder setCourseId(String courseId) {
            this.courseId = courseId;
            return this;
        }

        public String getLiveId() {
            return liveId;
        }

        public LiveSignInRequestBody.Builder setLiveId(String liveId) {
            this.liveId = liveId;
            return this;
        }

        public String getUserName() {
            return userName;
        }

        public LiveSignInRequestBody.Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public String getNavigator() {
            return navigator;
        }

        public LiveSignInRequestBody.Builder setNavigator(String navigator) {
            this.navigator = navigator;
            return this;
        }

        @Override
        public void putParamsToOrderedMap() {
            super.putParamsToOrderedMap();
            // Keys go in as liveId, navigator, userName, courseId, which is not the constructor's
            // order; the key names, not their position, tie each value to its field.
            getAnOrderedMap().put("liveId", getLiveId());
            getAnOrderedMap().put("navigator", getNavigator());
            getAnOrderedMap().put("userName", getUserName());
            getAnOrderedMap().put("courseId", getCourseId());
        }

        @Override
        public LiveSignInRequestBody create() {
            // Argument order must match the constructor: user id, liveId, userName, navigator,
            // courseId.
            return new LiveSignInRequestBody(getUserId(), getLiveId(), getUserName(), getNavigator(), getCourseId());
        }
    }
}
