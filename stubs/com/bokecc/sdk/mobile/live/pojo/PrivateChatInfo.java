// Stand-in for the BokeCC live SDK's PrivateChatInfo data object.
package com.bokecc.sdk.mobile.live.pojo;

public class PrivateChatInfo {

    private String fromUserId;
    private String fromUserName;
    private String toUserId;
    private String toUserName;
    private String msg;
    private String time;

    public String getFromUserId() {
        return fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public String getToUserId() {
        return toUserId;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }
}
