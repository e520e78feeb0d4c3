// Stand-in for the BokeCC live SDK's replay ReplayQuestionMsg data object.
package com.bokecc.sdk.mobile.live.replay.pojo;

public class ReplayQuestionMsg {

    private String questionId;
    private String content;
    private String questionUserId;
    private String questionUserName;
    private String questionUserAvatar;
    private int isPublish;
    private int time;

    public String getQuestionId() {
        return questionId;
    }

    public String getContent() {
        return content;
    }

    public String getQuestionUserId() {
        return questionUserId;
    }

    public String getQuestionUserName() {
        return questionUserName;
    }

    public String getQuestionUserAvatar() {
        return questionUserAvatar;
    }

    public int getIsPublish() {
        return isPublish;
    }

    public int getTime() {
        return time;
    }
}
