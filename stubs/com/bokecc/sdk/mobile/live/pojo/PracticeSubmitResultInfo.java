// Stand-in for the BokeCC live SDK's PracticeSubmitResultInfo data object.
package com.bokecc.sdk.mobile.live.pojo;

public class PracticeSubmitResultInfo {
}
