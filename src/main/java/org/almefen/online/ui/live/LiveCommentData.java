/*
 * Holds the chat list for the live screen: model Comment objects plus an id string.
 * LiveCommentFragment appends to and hides entries in this list, and LiveAdapter reads the same
 * entries by position, so both share it by reference. getComments creates the list on first use,
 * so callers can add to it directly. The nested Comment is a separate holder with its own fields
 * and is not what the list stores.
 */
package org.almefen.online.ui.live;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天信息
 * userId	=>	用户ID
 * userName	=>	用户名称
 * roleId	=>	角色ID
 * photoId	=>	头像ID
 * message	=>	聊天信息
 * photoPath	=>	头像路径
 * userLiveState	=>	用户在线状态
 * talkType	=>	发言类型
 * userRole	=>	用户角色
 * commentTime	=>	评价时间
 */
public class LiveCommentData {

    /**
     * The fully qualified name is needed because, inside this class, the simple name Comment means
     * the nested class.
     */
    private List<org.almefen.online.model.Comment> comments;
    /**
     * Defaults to an empty string; setId(null) does store null.
     */
    private String id = "";

    public String getId() {
        return id;
    }

    public LiveCommentData setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * Returns the backing list itself, not a copy, so additions made through it are what
     * LiveAdapter counts and binds.
     */
    public List<org.almefen.online.model.Comment> getComments() {
        if(comments == null) {
            comments = new ArrayList<>();
        }
        return comments;
    }

    /**
     * Replaces the reference. LiveAdapter calls getComments on each access, so it sees the new
     * list, but it still needs notifyDataSetChanged.
     */
    public LiveCommentData setComments(List<org.almefen.online.model.Comment> comments) {
        this.comments = comments;
        return this;
    }

    @Override
    public String toString() {
        // Prints the field directly rather than through getComments, so a list that was never
        // touched shows as null.
        return "LiveCommentData{" +
                "comments=" + comments +
                ", id='" + id + '\'' +
                '}';
    }

    /**
     * Plain holder whose string fields all default to empty rather than null; the screens here use
     * org.almefen.online.model.Comment instead of this nested class.
     */
    public static class Comment {
        /**
         * Every string field starts empty, but each setter stores whatever it is given, including
         * null.
         */
        private String userId = "";
        private String userName = "";
        private String roleId = "";
        private String photoId = "";
        private String message = "";
        private String photoPath = "";
        private String userLiveState = "";
        private String talkType = "";
        private String userRole = "";
        private String commentTime = "";

        public String getUserId() {
            return userId;
        }

        /**
         * Each setter returns this so a Comment can be built in one chained expression.
         */
        public Comment setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public String getUserName() {
            return userName;
        }

        public Comment setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public String getRoleId() {
            return roleId;
        }

        public Comment setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public String getPhotoId() {
            return photoId;
        }

        public Comment setPhotoId(String photoId) {
            this.photoId = photoId;
            return this;
        }

        public String getMessage() {
            return message;
        }

        public Comment setMessage(String message) {
            this.message = message;
            return this;
        }

        public String getPhotoPath() {
            return photoPath;
        }

        public Comment setPhotoPath(String photoPath) {
            this.photoPath = photoPath;
            return this;
        }

        public String getUserLiveState() {
            return userLiveState;
        }

        public Comment setUserLiveState(String userLiveState) {
            this.userLiveState = userLiveState;
            return this;
        }

        public String getTalkType() {
            return talkType;
        }

        public Comment setTalkType(String talkType) {
            this.talkType = talkType;
            return this;
        }

        public String getUserRole() {
            return userRole;
        }

        public Comment setUserRole(String userRole) {
            this.userRole = userRole;
            return this;
        }

        public String getCommentTime() {
            return commentTime;
        }

        public Comment setCommentTime(String commentTime) {
            this.commentTime = commentTime;
            return this;
        }

        @Override
        public String toString() {
            // Each field is quoted, so an empty value prints as '' and can be told apart from a
            // missing one.
            return "Comment{" +
                    "userId='" + userId + '\'' +
                    ", userName='" + userName + '\'' +
                    ", roleId='" + roleId + '\'' +
                    ", photoId='" + photoId + '\'' +
                    ", message='" + message + '\'' +
                    ", photoPath='" + photoPath + '\'' +
                    ", userLiveState='" + userLiveState + '\'' +
                    ", talkType='" + talkType + '\'' +
                    ", userRole='" + userRole + '\'' +
                    ", commentTime='" + commentTime + '\'' +
                    '}';
        }
    }
}
