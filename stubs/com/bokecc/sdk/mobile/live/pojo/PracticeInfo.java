// Stand-in for the BokeCC live SDK's PracticeInfo data object.
package com.bokecc.sdk.mobile.live.pojo;

public class PracticeInfo {
}
