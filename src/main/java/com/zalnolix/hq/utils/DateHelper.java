/*
 * Formats millisecond timestamps given as text into dates in the device's default time zone.
 */
package com.zalnolix.hq.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间戳转日期
 */
public class DateHelper {

    /**
     * 毫秒时间戳（字符串）转 yyyy-MM-dd；不是数字时原样返回
     */
    public static String getDateToString(String time) {
        // Null input also reaches the catch, because parseLong throws NumberFormatException for
        // null, so null is returned.
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(time)));
        } catch (NumberFormatException e) {
            return time;
        }
    }
}
