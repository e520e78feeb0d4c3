// Stand-in for the BokeCC live SDK's replay ReplayPageInfo data object.
package com.bokecc.sdk.mobile.live.replay.pojo;

public class ReplayPageInfo {
}
