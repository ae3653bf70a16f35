/*
 * Static helpers that format the current time with a caller-chosen pattern, name today's weekday,
 * turn a fixed Chinese date-time text into Unix seconds, and split a date string into three
 * integers. Each call builds its own SimpleDateFormat or Calendar, so nothing is shared between
 * calls.
 */
package com.milatra.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 按格式返回当前时间，如"yyyy.MM.dd"
     */
    public static String getPlanTime(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * 今天是星期几，如"星期一"
     */
    public static String getWeek() {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes WEEKS
        // starting at its Sunday entry.
        return WEEKS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * "yyyy年M月d日H时m分s秒"转为时间戳（秒）
     */
    public static String getTimeToStamp(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
        try {
            // The text is parsed in the device's default time zone, and the milliseconds are
            // divided by 1000 with truncation before being returned as decimal text.
            return String.valueOf(sdf.parse(time).getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 当前日期，"yyyy-MM-dd"
     */
    public static String getCurrentDate() {
        return getPlanTime("yyyy-MM-dd");
    }

    /**
     * 把日期按分隔符拆成{年, 月, 日}
     */
    public static int[] getYMDArray(String date, String split) {
        // The split argument is a regular expression; fewer than three parts, or a part that is
        // not a number, throws instead of returning.
        String[] strings = date.split(split);
        int[] ymd = new int[3];
        for (int i = 0; i < 3; i++) {
            ymd[i] = Integer.parseInt(strings[i]);
        }
        return ymd;
    }
}
