// Stand-in for the BokeCC live SDK's LiveInfo data object.
package com.bokecc.sdk.mobile.live.pojo;

public class LiveInfo {

    private String liveStartTime;

    public LiveInfo(String liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public String getLiveStartTime() {
        return liveStartTime;
    }

    public void setLiveStartTime(String liveStartTime) {
        this.liveStartTime = liveStartTime;
    }
}
