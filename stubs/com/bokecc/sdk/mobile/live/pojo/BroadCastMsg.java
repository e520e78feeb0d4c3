// Stand-in for the BokeCC live SDK's BroadCastMsg data object.
package com.bokecc.sdk.mobile.live.pojo;

public class BroadCastMsg {

    private String content;

    public String getContent() {
        return content;
    }
}
