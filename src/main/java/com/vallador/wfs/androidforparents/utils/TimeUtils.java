/*
 * Formats epoch timestamps in the default time zone: milliseconds for chat times, or a string of
 * seconds with a caller-chosen pattern.
 */
package com.vallador.wfs.androidforparents.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtils {

    /**
     * 聊天消息显示的时间，毫秒时间戳 → yyyy-MM-dd HH:mm
     */
    public static String showTimeStr(long timeMillis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(timeMillis));
    }

    /**
     * 秒级时间戳字符串 → 按 format 格式化的日期
     */
    public static String timeStamp2Date(String seconds, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        // The string is parsed as a long and multiplied by 1000, e.g. "60" gives 60000 ms; a
        // non-numeric string throws NumberFormatException.
        return sdf.format(new Date(Long.parseLong(seconds) * 1000));
    }
}
