// Stand-in for the BokeCC live SDK's ChatMessage data object.
package com.bokecc.sdk.mobile.live.pojo;

public class ChatMessage {

    private String userId;
    private final String userName;
    private String userRole;
    private String message;
    private final String time;
    private final boolean isPublic;
    private final String userCustomMark;

    public ChatMessage(String userId, String userName, String userRole, String message, String time,
                       boolean isPublic, String userCustomMark) {
        this.userId = userId;
        this.userName = userName;
        this.userRole = userRole;
        this.message = message;
        this.time = time;
        this.isPublic = isPublic;
        this.userCustomMark = userCustomMark;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public String getUserCustomMark() {
        return userCustomMark;
    }

    /**
     * Always gives an empty string in this stub, unlike the SDK's ChatMessage, which carries the
     * sender's avatar.
     */
    public String getAvatar() {
        return "";
    }
}
