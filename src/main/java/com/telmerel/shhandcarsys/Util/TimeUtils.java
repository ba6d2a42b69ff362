package com.telmerel.shhandcarsys.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Times are stored as yyyy-MM-dd HH:mm:ss strings.
 */
public class TimeUtils {

    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static final AtomicInteger sCount = new AtomicInteger();

    /**
     * A unique id: the current millis and a counter, so two ids in the same millisecond differ.
     */
    public static String createID() {
        return System.currentTimeMillis() + "_" + sCount.incrementAndGet();
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat(TIME_PATTERN, Locale.CHINA).format(new Date());
    }

    /**
     * The millis of a yyyy-MM-dd HH:mm:ss time; 0 if it can't be read.
     */
    public static long getLongTime(String time) {
        try {
            return new SimpleDateFormat(TIME_PATTERN, Locale.CHINA).parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A stay's length: N分钟 under an hour, N小时N分钟, with days N天N小时N分钟.
     */
    public static String formatTime(long ms) {
        long minutes = ms / 60000;
        long days = minutes / 1440;
        long hours = minutes % 1440 / 60;
        minutes = minutes % 60;
        if (days > 0) {
            return days + "天" + hours + "小时" + minutes + "分钟";
        }
        if (hours > 0) {
            return hours + "小时" + minutes + "分钟";
        }
        return minutes + "分钟";
    }

    /**
     * How long ago a yyyy-MM-dd HH:mm:ss time was: 刚刚, N分钟前, N小时前 or N天前.
     */
    public static String format(String time) {
        long diff = System.currentTimeMillis() - getLongTime(time);
        long minutes = diff / 60000;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        if (minutes < 1440) {
            return minutes / 60 + "小时前";
        }
        return minutes / 1440 + "天前";
    }

    /**
     * Today as yyyy-MM-dd, for file names and the monthly pass's days.
     */
    public static String getAlarmTimeDay() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
