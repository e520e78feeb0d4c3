// Stand-in for the BokeCC live SDK's replay ReplayLiveInfo data object.
package com.bokecc.sdk.mobile.live.replay.pojo;

public class ReplayLiveInfo {

    private final String startTime;

    public ReplayLiveInfo(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }
}
