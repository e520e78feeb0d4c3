// Stand-in for the BokeCC live SDK's QualityInfo data object (one selectable stream quality).
package com.bokecc.sdk.mobile.live.pojo;

public class QualityInfo {
}
