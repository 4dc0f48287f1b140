/*
 * Formats a past millisecond timestamp as a short relative label. The age is counted in whole
 * 24-hour blocks rather than calendar days, and a smaller age gives a more precise label.
 */
package com.zalnolix.hq.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间跟日期帮助
 */
public class DateUtils {
    private static long minute = 60 * 1000;// 1分钟
    private static long hour = 60 * minute;// 1小时
    private static long day = 24 * hour;// 1天

    /**
     * 输入毫秒值，返回日期显示
     * 12:30 小于1天
     * @param dateTimeStamp
     * @return
     */
    public static String getDateDiff(long dateTimeStamp) {
        long pre = dateTimeStamp;
        long now = new Date().getTime();
        long diffValue = now - pre;
        long weekColunm = diffValue / (7 * day);
        long dayColunm = diffValue / day;
        String msg = "";
        // Under 24 h gives "HH:mm", 24 to 48 h gives "昨天", under 7 days gives the weekday name,
        // and older gives the date; a stamp from 23:00 yesterday seen at 08:00 is 9 h old, so it
        // shows "23:00". A future stamp gives a negative age and shows its time.
        if (dayColunm < 1) {
            msg = new SimpleDateFormat("HH:mm").format(dateTimeStamp);
        } else if (dayColunm < 2) {
            msg = "昨天";
        } else if (weekColunm < 1) {
            msg = new SimpleDateFormat("EEEE").format(dateTimeStamp);
        } else {
            msg = new SimpleDateFormat("yyyy-MM-dd").format(dateTimeStamp);
        }
        return msg;
    }

}
