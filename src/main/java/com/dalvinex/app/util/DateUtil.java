/*
 * Turns a server time in Unix seconds into a short Chinese label. It compares the time with the
 * current clock and then with local midnight of today and of yesterday.
 */
package com.dalvinex.app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /** A server time (Unix seconds) as 刚刚, N分钟前, N小时前 (today), 昨天, else the date. */
    public static String autoFormat(long seconds) {
        long time = seconds * 1000;
        // Counts whole minutes since the time. A time in the future gives a negative count and so
        // falls into 刚刚.
        long minutes = (System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        if (time >= today.getTimeInMillis()) {
            return minutes / 60 + "小时前";
        }
        // Moves the midnight mark back one day, so this branch matches anything from yesterday's
        // midnight onward.
        today.add(Calendar.DAY_OF_MONTH, -1);
        if (time >= today.getTimeInMillis()) {
            return "昨天";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
