// Stand-in for the BokeCC live SDK's replay ReplayBroadCastMsg data object.
package com.bokecc.sdk.mobile.live.replay.pojo;

public class ReplayBroadCastMsg {

    private String content;
    private int time;

    public String getContent() {
        return content;
    }

    public int getTime() {
        return time;
    }
}
