/*
 * Static helpers with no shared state. They re-decode text that was read with the wrong charset,
 * prefix a value and Base64-encode it, and split a list into fixed-size chunks. They also read and
 * format yyyy-MM-dd dates and integers, returning fallbacks instead of throwing.
 */
package com.alsavo.utils;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.b5m.core.commons.AssetReader;
import com.b5m.security.codec.Base64Encoder;

public class CommonUtils {
    /**
     * 修复字符串乱码
     */
    public static String repairEncoding(String oldString) {

        String newString = "";
        String gbString = "";
        boolean isUtf8 = false;

        try {
            // The chars are turned back into raw bytes through ISO-8859-1, one byte per char, and
            // those bytes are read again as UTF-8; AssetReader then judges whether that result is
            // UTF-8 text.
            newString = new String(oldString.getBytes("ISO-8859-1"), "UTF-8");

            isUtf8 = AssetReader.isUtf8Text(newString);

            // If AssetReader flags the original as mojibake, the UTF-8 reading wins whatever the
            // check above said.
            if (AssetReader.isMojibake(oldString))
            {
                isUtf8 = true;
            }

            if (!isUtf8)
            {
                // The same bytes are read as GB2312 only when neither check favours UTF-8.
                gbString = new String(oldString.getBytes("ISO-8859-1"), "GB2312");
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // After an UnsupportedEncodingException the chosen candidate may still be "", so that is
        // what comes back. A null input throws NullPointerException, which is not caught.
        if (isUtf8) {
            return newString;
        } else {
            return gbString;
        }
    }

    public static String signWithPrefix(String value) {
        // getBytes() uses the platform default charset, UTF-8 on Android, for the prefixed text
        // before Base64 encoding.
        return Base64Encoder.encode(String.format("acme%s", value).getBytes());
    }

    public static <T> List<List<T>> partition(List<T> target, int size) {
        List<List<T>> paritions = new ArrayList<List<T>>();
        if (target == null || size <= 0) {
            return paritions;
        }
        int targetSize = target.size();
        // A list no longer than size comes back as the single chunk itself, not a copy.
        if (targetSize <= size) {
            paritions.add(target);
            return paritions;
        } else {
            // Example: 7 items with size 3 give taken 2, so chunks [0,3) and [3,6), and extra 1
            // adds [6,7). Chunks are subList views, so a structural change to target afterwards
            // invalidates them.
            int taken = targetSize / size;
            int extra = targetSize % size;
            for (int i = 0; i < taken; i++) {
                List<T> child = target.subList(i * size, i * size + size);
                paritions.add(child);
            }
            if (extra > 0) {
                List<T> child = target.subList(targetSize - extra, targetSize);
                paritions.add(child);
            }
            return paritions;
        }
    }

    /**
     * part is a Calendar field constant; MONTH is given as 1 to 12. A parse error returns 0.
     */
    public static int getDatePart(String date, int part) {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. It
        // parses leniently by default, so out-of-range fields roll over instead of failing.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        int result = 0;
        try {
            Date dateObj = formatter.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(dateObj.getTime());
            // Calendar.MONTH counts from 0, hence the +1: a March date gives field value 2 and
            // returns 3.
            result = part == Calendar.MONTH ? calendar.get(part) + 1 : calendar.get(part);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return result;
    }

    public static int parseIntOrDefault(String date, int defaultValue) {
        int result = defaultValue;
        try {
            // Null, non-numeric or out-of-int-range text leaves defaultValue; "12" gives 12, while
            // "1.5" gives the default.
            result = Integer.parseInt(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String formatDate(long millis){
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
        String birthdayStr = "";
        // A millis value of 0 is treated as no date and gives "", so the epoch instant itself is
        // never formatted.
        if (0 != millis) {
            try {
                birthdayStr = dateFormatter.format(new Date(millis));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return birthdayStr;
    }
}
