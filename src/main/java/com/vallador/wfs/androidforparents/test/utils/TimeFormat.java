/*
 * Formats one timestamp, stored at construction, against the current clock each time getTime is
 * called; the context argument is not used.
 */
package com.vallador.wfs.androidforparents.test.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 会话列表里消息时间的显示：今天只显示 时:分，昨天显示 昨天 时:分，
 * 今年显示 月-日，更早显示 年-月-日。
 */
public class TimeFormat {

    private long mTimeStamp;

    public TimeFormat(Context context, long timeStamp) {
        mTimeStamp = timeStamp;
    }

    public String getTime() {
        Calendar now = Calendar.getInstance();
        Calendar msgTime = Calendar.getInstance();
        msgTime.setTimeInMillis(mTimeStamp);
        Date date = new Date(mTimeStamp);

        // The year is checked first, so a message from 31 December seen on 1 January shows the
        // full date, not "yesterday".
        if (now.get(Calendar.YEAR) != msgTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
        }
        // Day-of-year difference within one year; for example, day 45 now and day 44 sent gives 1.
        // A future timestamp gives a negative value and falls through to MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - msgTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        } else if (dayDiff == 1) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(date);
    }
}
