/*
 * Date helpers built on SimpleDateFormat with the default locale and time zone: one formats the
 * current time, the other counts whole days between two yyyy-MM-dd strings.
 */
package com.alsavo.callbacks;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static String formatNow(String format) {
        Date now = new Date();
        SimpleDateFormat f = new SimpleDateFormat(format);
        return f.format(now);
    }


    /**
     * 计算两个时间差，返回的是的天数 (laterDate minus earlierDate)
     */
    public static long daysBetween(String laterDate, String earlierDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long between_days = 0;
        try {
            Date later = sdf.parse(laterDate);
            Date earlier = sdf.parse(earlierDate);
            // Dividing by 86,400,000 ms truncates, so a 23-hour day across a daylight-saving
            // change gives 0; a parse failure also returns 0.
            between_days = (later.getTime() - earlier.getTime()) / (1000 * 3600 * 24);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return between_days;
    }
}
