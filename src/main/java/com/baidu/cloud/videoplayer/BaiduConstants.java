/*
 * Holds the Baidu account credentials as constants; BaiduUtil signs a resource path and a time
 * with the user key and packs the result into a token.
 */
package com.baidu.cloud.videoplayer;

import org.almefen.commons.util.Sha256;

public interface BaiduConstants {

  String BAIDU_ACCESS_KEY = "YOUR_BAIDU_ACCESS_KEY";
  String BAIDU_SECRET_KEY = "YOUR_BAIDU_SECRET_KEY";
  String BAIDU_USER_ID = "YOUR_BAIDU_USER_ID";
  String BAIDU_USER_KEY = "YOUR_BAIDU_USER_KEY";

  class BaiduUtil {

    public static String getToken(String resource, long timeOfSecond) {
      return String.format("%s_%s_%s", getSignature(resource, timeOfSecond), BAIDU_USER_ID, timeOfSecond);
    }

    public static String getSignature(String resource, long timeOfSecond) {
      // E.g. resource "v1" at time 100 signs "/v1/100"; getToken then joins that signature,
      // BAIDU_USER_ID and 100 with underscores.
      String message = String.format("/%s/%s", resource, timeOfSecond);
      return Sha256.sha256Hex(BAIDU_USER_KEY, message);
    }

  }
}
