package com.b5m.core.commons;

import com.b5m.core.activity.CoreApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.regex.Pattern;

public class AssetReader {

    /**
     * UTF-8 bytes read one byte per char: a lead byte followed by continuation bytes.
     */
    private static final Pattern MOJIBAKE = Pattern.compile("[\u00c2-\u00f4][\u0080-\u00bf]+");

    /**
     * The whole asset as UTF-8 text, or null when it cannot be read.
     */
    public static String readAsset(String fileName) {
        InputStream in = null;
        try {
            in = CoreApplication.getInstance().getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * True when the text decoded as UTF-8 without any replacement character.
     */
    public static boolean isUtf8Text(String text) {
        return text != null && text.indexOf('\ufffd') == -1;
    }

    /**
     * True when the text holds UTF-8 byte sequences shown as Latin-1 characters.
     */
    public static boolean isMojibake(String text) {
        return text != null && MOJIBAKE.matcher(text).find();
    }
}
