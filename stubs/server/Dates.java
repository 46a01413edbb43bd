import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Part of the stand-in shop server (see ShopServer): date and version helpers.
 */
final class Dates {

    private Dates() {
    }

    /** Milliseconds of "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss"; -1 when empty or unreadable. */
    static long parse(String s) {
        if (s == null || s.trim().isEmpty()) {
            return -1;
        }
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat fmt = new SimpleDateFormat(f);
                fmt.setLenient(false);
                return fmt.parse(s.trim()).getTime();
            } catch (Exception e) {
                // try the next form
            }
        }
        return -1;
    }

    /** Whether now lies between start and end; an empty bound is open. */
    static boolean within(String start, String end, long now) {
        long s = parse(start);
        long e = parse(end);
        if (s >= 0 && now < s) {
            return false;
        }
        if (e >= 0) {
            // an end given as a day includes that whole day
            if (end.trim().length() <= 10) {
                e += 24L * 3600 * 1000 - 1;
            }
            if (now > e) {
                return false;
            }
        }
        return true;
    }

    static String format(long ms, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }

    static String now() {
        return format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    /** Compares dotted versions number by number: "1.10" > "1.9", "1.0" == "1". */
    static int compareVersions(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\.");
        String[] y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int p = k < x.length && !x[k].isEmpty() ? Integer.parseInt(x[k]) : 0;
            int q = k < y.length && !y[k].isEmpty() ? Integer.parseInt(y[k]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }
}
