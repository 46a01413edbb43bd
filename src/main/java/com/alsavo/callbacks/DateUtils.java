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
     * 计算两个时间差，返回的是的天数
     */
    public static long daysBetween(String smdate, String bdate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long between_days = 0;
        try {
            Date sd = sdf.parse(smdate);
            Date bd = sdf.parse(bdate);
            between_days = (sd.getTime() - bd.getTime()) / (1000 * 3600 * 24);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return between_days;
    }
}
