/*
 * Converts between date strings, Date objects and numbers, and formats durations. String parsing
 * mostly goes through the shared "yyyy-MM-dd HH:mm:ss" formatter, while the legacy Date(String)
 * parser handles strings containing "GMT" and the input of formatYYMMDDHHMMSS(String). On empty or
 * unreadable text the string-taking methods print the stack trace and fall back to an empty
 * string, null or 0 rather than throwing.
 */
package org.almefen.commons.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {
    public static final SimpleDateFormat fullFormatSdf = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    public static SimpleDateFormat gmtFormat = new SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss z", Locale.ENGLISH);

    private static SimpleDateFormat mTFormat = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

    public static String liveStartTime = "";

    public static String formatYYMMDDHHMMSS(String dateStr) {
        if (dateStr == null || TextUtils.isEmpty(dateStr)) {
            return "";
        }

        try {
            // Reads the text with the legacy Date(String) parser and rewrites it in the shared
            // pattern; text that parser rejects throws IllegalArgumentException, which is caught
            // below.
            return fullFormatSdf.format(new Date(dateStr));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    public static Date parse(String dateStr) {
        if (dateStr == null || TextUtils.isEmpty(dateStr)) {
            return null;
        }

        try {
            // SimpleDateFormat.parse ignores characters left after a full match of the pattern.
            return fullFormatSdf.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public static String formatYYMMDDHHMMSS(Date date) {
        if (date == null) {
            return "";
        }

        try {
            return fullFormatSdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * Returns -1 only when date1 is strictly earlier; equal or later times give 1, and empty or
     * unreadable input gives 0.
     */
    public static int before(String date1, String date2) {
        if (date1 == null || TextUtils.isEmpty(date1) || date2 == null
                || TextUtils.isEmpty(date2)) {
            return 0;
        }

        try {
            Date dt1 = fullFormatSdf.parse(date1);
            Date dt2 = fullFormatSdf.parse(date2);
            if (dt1 == null || dt2 == null) {
                return 0;
            }

            if (dt1.before(dt2)) {
                return -1;
            }

            return 1;

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 时间差为秒
     *
     * @param date1
     * @param date2
     * @return
     */
    public static long timeDuration(String date1, String date2) {
        if (date1 == null || date2 == null || TextUtils.isEmpty(date1)
                || TextUtils.isEmpty(date2)) {
            return 0;
        }
        Date dt1 = null;
        Date dt2 = null;
        try {
            // Each date is parsed in its own try, so a failure leaves just that one null and the
            // method returns 0 below.
            if (date1.contains("GMT")) {
                dt1 = new Date(date1);
            } else {
                // Removing every Z and turning every T into a space lets text shaped like
                // yyyy-MM-ddTHH:mm:ssZ fit the shared pattern.
                dt1 = fullFormatSdf.parse(date1.replace("Z", "").replace("T",
                        " "));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (date2.contains("GMT")) {
                dt2 = new Date(date2);
            } else {
                dt2 = fullFormatSdf.parse(date2.replace("Z", "").replace("T",
                        " "));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dt1 == null || dt2 == null) {
            return 0;
        }

        // Only a later date2 gives a positive count. Integer division truncates, so 1999 ms apart
        // gives 1 second, and equal or reversed dates give 0.
        if (dt1.before(dt2)) {
            return (dt2.getTime() - dt1.getTime()) / 1000;
        }

        return 0;
    }

    public static Date getDate(String c) {
        Date dt;
        try {
            // A null argument throws NullPointerException here, which the catch turns into a null
            // result.
            if (c.contains("GMT")) {
                dt = new Date(c);
            } else {
                dt = fullFormatSdf.parse(c.replace("Z", "").replace("T", " "));
            }
            return dt;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String year(Date date) {
        if (date == null) {
            return "";
        }

        return new SimpleDateFormat("yyyy-MM-dd").format(date).replace("-", ".");
    }

    public static long yearToLong(Date date) {
        if (date == null) {
            return 0L;
        }

        // Packs the date into the twelve digits yyyyMMddHHmm, so for four-digit years a larger
        // number means a later minute; seconds are dropped.
        return Long.parseLong(new SimpleDateFormat("yyyyMMddHHmm")
                .format(date));
    }

    public static long dateToLong(Date date) {
        if (date == null) {
            return 0L;
        }
        return date.getTime();
    }

    public static String min(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("HH:mm").format(date);
    }

    public static long getMin(long time) {
        // Truncates to whole minutes: 119999 ms gives 1.
        return time / (60 * 1000);
    }

    /**
     * 获取日期所在的星期
     *
     * @param date 日期时间对象
     * @return 星期名称（不含"星期"二字）
     */
    public static String getWeekOfDate(Date date) {
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五",
                "星期六"};
        Calendar cal = Calendar.getInstance();
        if (date != null) {
            cal.setTime(date);
        }
        // Calendar counts Sunday as 1 through Saturday as 7, so subtracting 1 indexes the array
        // from Sunday; a null date uses the current time.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekDays[w].replace("星期", "");
    }

    /**
     * 格式化时间为 分:秒
     *
     * @param time
     * @return
     */
    public static String getFormatTime(long time) {
        long seconds = time / 1000;
        long minute = seconds / 60;
        long second = seconds % 60;
        // Minutes are not capped at 60: 3725000 ms is 3725 s, which gives 62 minutes and 5
        // seconds, shown as "62:05".
        return getFillZero(minute) + ":" + getFillZero(second);
    }


    /**
     * 格式化从毫秒转为小时 分钟 秒
     *
     * @param msec 毫秒
     * @return %02d:%02d:%02d
     */
    public static String formatMilliSecond(long msec) {
        long hh = msec / 1000 / 3600;

        long mm = msec / 1000 % 3600 / 60;
        long ss = msec / 1000 % 60;

        // The same 3725000 ms gives 1 hour, 2 minutes and 5 seconds, printed as "01:02:05"; hours
        // above 99 print with more digits.
        return String.format("%02d:%02d:%02d", hh, mm, ss);
    }

    /**
     * 补零操作
     *
     * @param time
     * @return
     */
    public static String getFillZero(long time) {
        // Pads only values below 10: 7 becomes "07", while 12 stays "12".
        if (time < 10) {
            return "0" + time;
        } else {
            return String.valueOf(time);
        }
    }

    public static Date getBeginDayOfWeek() {
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        // Sunday (1) becomes 8 so it counts as the last day of the week. Adding 2 minus the day
        // then moves back 6 days from Sunday, 0 from Monday and 5 from Saturday, landing on Monday
        // with the current time of day kept.
        if (dayOfWeek == 1) {
            dayOfWeek += 7;
        }
        cal.add(Calendar.DATE, 2 - dayOfWeek);
        return cal.getTime();
    }

    /**
     * 判断当前时间是否在传入的两个时间段内
     * 返回 0 在此区间内
     * 返回 1 活动已结束
     * 返回 2 活动未开始
     *
     * @param beginTime
     * @param endTime
     * @param nowTime
     * @return
     */
    public static int compliteDate(long beginTime, long endTime, long nowTime) {
        // Both bounds are inclusive: with begin 100 and end 200, a now of 200 gives 0, 201 gives 1
        // and 99 gives 2.
        if (nowTime >= beginTime && nowTime <= endTime) {
            //在区间
            return 0;
        }
        if (nowTime > endTime) {
            //活动已结束
            return 1;
        }
        //表示活动未开始
        return 2;

    }
}
