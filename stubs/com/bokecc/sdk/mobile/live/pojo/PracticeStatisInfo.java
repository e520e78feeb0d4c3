// Stand-in for the BokeCC live SDK's PracticeStatisInfo data object.
package com.bokecc.sdk.mobile.live.pojo;

public class PracticeStatisInfo {
}
