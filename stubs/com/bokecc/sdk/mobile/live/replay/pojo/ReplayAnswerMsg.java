// Stand-in for the BokeCC live SDK's replay ReplayAnswerMsg data object.
package com.bokecc.sdk.mobile.live.replay.pojo;

public class ReplayAnswerMsg implements Comparable<ReplayAnswerMsg> {

    private String content;
    private String userId;
    private String userName;
    private String userAvatar;
    private String userRole;
    private int time;

    public String getContent() {
        return content;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserRole() {
        return userRole;
    }

    public int getTime() {
        return time;
    }

    @Override
    public int compareTo(ReplayAnswerMsg o) {
        return Integer.compare(time, o.time);
    }
}
