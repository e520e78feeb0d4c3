// Stand-in for the BokeCC live SDK's replay ReplayChatMsg data object.
package com.bokecc.sdk.mobile.live.replay.pojo;

public class ReplayChatMsg implements Comparable<ReplayChatMsg> {

    private String content;
    private String userId;
    private String userName;
    private String userRole;
    private String avatar;
    private String userCustomMark;
    private int time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserCustomMark() {
        return userCustomMark;
    }

    public int getTime() {
        return time;
    }

    @Override
    public int compareTo(ReplayChatMsg o) {
        return Integer.compare(time, o.time);
    }
}
