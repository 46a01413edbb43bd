/*
 * Holds a pattern for http and https addresses, plus a blocking GET that loads the whole response
 * body into memory before decoding it.
 */
package com.b5m.core.commons;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Pattern;

public class NetUtils {

    /**
     * An http or https address.
     */
    public static Pattern siteUrlPattern = Pattern.compile("^https?://.+", Pattern.CASE_INSENSITIVE);

    /**
     * The body of a GET of url, read as UTF-8.
     */
    public static String downloadString(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // An error status such as 404 makes getInputStream throw an IOException, which reaches
            // the caller.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // The charset from the response headers is ignored; the body is always decoded as
            // UTF-8.
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            // disconnect runs on both the success path and the failure path.
            conn.disconnect();
        }
    }
}
