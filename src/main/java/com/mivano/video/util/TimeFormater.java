/*
 * Formats a millisecond duration as a clock string.
 */
package com.mivano.video.util;

public class TimeFormater {

  /**
   * 将一个毫秒数格式化为时分秒
   */
  public static String formatMs(long time) {
    // Whole seconds only; hours appear only when nonzero and every field is zero-padded to two
    // digits. E.g. 3,725,000 ms gives "01:02:05" and 65,000 ms gives "01:05".
    int totalSeconds = (int) (time / 1000);
    int seconds = totalSeconds % 60;
    int minutes = (totalSeconds / 60 % 60);
    int hours = totalSeconds / 3600;

    StringBuilder timeBuilder = new StringBuilder("");

    if (hours > 9) {
      timeBuilder.append(hours).append(":");
    } else if (hours > 0) {
      timeBuilder.append("0").append(hours).append(":");
    }

    if (minutes > 9) {
      timeBuilder.append(minutes).append(":");
    } else if (minutes > 0) {
      timeBuilder.append("0").append(minutes).append(":");
    } else {
      timeBuilder.append("00").append(":");
    }

    if (seconds > 9) {
      timeBuilder.append(seconds);
    } else if (seconds > 0) {
      timeBuilder.append("0").append(seconds);
    } else {
      timeBuilder.append("00");
    }
    return timeBuilder.toString();
  }

}
