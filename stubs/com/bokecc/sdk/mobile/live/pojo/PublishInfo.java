// Stand-in for the BokeCC live SDK's PublishInfo data object.
package com.bokecc.sdk.mobile.live.pojo;

public class PublishInfo {
}
