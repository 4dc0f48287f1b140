/*
 * Builds a request signature from a parameter map and a millisecond timestamp. getMd5SignFromMap
 * joins the values in sorted key order. getDynamicValues hashes that string with the timestamp,
 * hashes the timestamp alone, and cuts both digests at an offset taken from the GMT+8 weekday.
 * generateCommonSign then hashes the two tails together, and main only prints the result for a
 * sample map.
 */
package com.zalnolix.hq.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * @Description 这是动态密码
 */
public class GenerateSignDemo {

    public static void main(String[] args) {

        Map<String, String> map = new HashMap<>();
        map.put("username", "10000000000");
        map.put("passport", "PASSWORD_PLACEHOLDER");
        map.put("udid", "123456");

        // The map's keys sort as passport, udid, username, which fixes the order in which their
        // values are joined.
        String sign = generateCommonSign(System.currentTimeMillis(), map);//参数一是时间戳 参数二是请求参数map
        System.out.println(sign);

    }


    public static String generateCommonSign(Long time, Map<String, String> map) {
        String md5Sign = getMd5SignFromMap(map);
        try {
            KVPO kv = getDynamicValues(time, md5Sign);
            // The offset is between 25 and 31, so for a 32-character digest each tail is 1 to 7
            // characters long; anything longer yields null.
            if (kv.getKey().length() <= 7 && kv.getValue().length() <= 7) {
                return MD5Util.md5(kv.getKey() + kv.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将UI传递过来的参数，按照key的ASCII吗顺序排序，然后再做md5
     *
     * @param map 第三方传递过来的参数，不包含sign和time
     * @return
     */
    public static String getMd5SignFromMap(Map<String, String> map) {
        String md5Sign = "";
        List<String> thirdKeys = new ArrayList<>(map.keySet());//获取map的所有key值
        // Natural String order compares UTF-16 units, which for ASCII keys is ASCII order; no
        // hashing happens in this method despite its name.
        Collections.sort(thirdKeys);//按自然顺序排序key值
        for (int i = 0; i < thirdKeys.size(); i++) {
            String eachKey = thirdKeys.get(i);
            if (!"".equals(eachKey) && !"sign".equals(eachKey) && !"time".equals(eachKey)) {
                // Concatenation turns a null value into the text "null", which then becomes part
                // of the signed string.
                md5Sign += map.get(eachKey);
            }
        }
        return md5Sign;
    }


    /**
     * @param timeStamp 时间戳，毫秒
     * @param md5Sign
     * @return
     * @throws ParseException
     */
    public static KVPO getDynamicValues(Long timeStamp, String md5Sign) throws ParseException {
        // 参数一 是时间戳Date 参数二是Long类型时间戳
        int dyNamicIndex = getDynamicIndex(getDateFromTimeStamp(timeStamp), timeStamp);
        // Both the value tail and the key tail are cut at the same offset, so they always have
        // equal length.
        String value = MD5Util.md5(md5Sign + timeStamp).substring(dyNamicIndex);
        String md5Time = MD5Util.md5(String.valueOf(timeStamp));
        String key = md5Time.substring(dyNamicIndex);
        return new KVPO(key, value);
    }

    /**
     * 时间戳得到时间
     *
     * @param timeStamp 时间戳的日期，以毫秒为格式
     * @return
     * @throws ParseException
     */
    public static Date getDateFromTimeStamp(long timeStamp) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String d = format.format(timeStamp);
        // Formatting and parsing in GMT+8 keeps the same instant but drops the milliseconds; only
        // the weekday of the result is used.
        return format.parse(d);
    }

    /**
     * 获取动态的位移位置
     *
     * @param date
     * @param timeStamp
     * @return
     */
    public static Integer getDynamicIndex(Date date, long timeStamp) {
        // The weekday number is the modulus: on a Wednesday (3) a timestamp with remainder 1 gives
        // 31. On a Monday (1) the remainder is always 0, which becomes 7 and gives offset 25.
        Integer index = (int) (timeStamp % getWeekOfDate(date));

        if (index == 0) {
            index = 7;
        }
        return 32 - index;
    }

    /**
     * 返回指定日期是星期几
     *
     * @param date
     * @return 1-7，星期日为7
     */
    public static Integer getWeekOfDate(Date date) {
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, and minus one it indexes this table, so
        // Sunday maps to 7 and Monday to 1. A null date leaves the calendar at the current time.
        Integer[] weekOfDays = {7, 1, 2, 3, 4, 5, 6};
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        if (date != null) {
            calendar.setTime(date);
        }
        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekOfDays[w];
    }

}
