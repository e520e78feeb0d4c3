/*
 * Chat line model held as plain fields with getters and setters; the chat page reads the names,
 * role, private flag, message and show flag to build each row.
 */
package com.bokecc.video.model;

/**
 * One chat line of the live or replay screen; rows whose show flag is cleared (muted senders)
 * stay in the list but are not drawn.
 */
public class ChatEntity {
    private String userId;
    private String userName;
    /**
     * Shown as the sender instead of userName whenever it is not empty.
     */
    private String realName;
    private String userAvatar;
    /**
     * Matched without regard to case against publisher, teacher and classOwner to pick the label
     * after the name; any other value adds no label.
     */
    private String role;
    /**
     * Passed through EmojiUtil.parseFaceMsg when the row is bound.
     */
    private String msg;
    private String time;
    /**
     * A private line gets a leading tag in its row.
     */
    private boolean isPrivate;
    private boolean isPublisher;
    private String receiveUserId;
    private String receivedUserName;
    private String receiveUserAvatar;
    /**
     * Starts as true, so a new line is drawn; clearing it gives the row zero height while the
     * entity stays in the list.
     */
    private boolean show = true;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public boolean isPublisher() {
        return isPublisher;
    }

    public void setPublisher(boolean isPublisher) {
        this.isPublisher = isPublisher;
    }

    public String getReceiveUserId() {
        return receiveUserId;
    }

    public void setReceiveUserId(String receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    public String getReceivedUserName() {
        return receivedUserName;
    }

    public void setReceivedUserName(String receivedUserName) {
        this.receivedUserName = receivedUserName;
    }

    public String getReceiveUserAvatar() {
        return receiveUserAvatar;
    }

    public void setReceiveUserAvatar(String receiveUserAvatar) {
        this.receiveUserAvatar = receiveUserAvatar;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        // A changed flag only shows after the adapter binds that row again.
        this.show = show;
    }
}
