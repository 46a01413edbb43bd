/*
 * Network and file helpers. fetchString does a blocking HTTP GET with 3-second connect and read
 * timeouts and decodes a 200 body as UTF-8. getFileMd5 streams a local file through MD5 and
 * returns a lowercase hex digest. Both catch their errors and return "", so an empty result can
 * mean failure, a missing file or a non-200 reply as well as a truly empty body.
 */
package com.alsavo.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

public class WebFileUtils {
    /**
     * Blocks on network I/O; on Android this must run off the main thread.
     */
    public static String fetchString(String url) {
        HttpURLConnection conn = null;
        try {
            URL realUrl = new URL(url);
            conn = (HttpURLConnection) realUrl.openConnection();
            conn.setReadTimeout(3 * 1000);
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(3 * 1000);
            // Any status other than 200, even another 2xx code, falls through to the empty result.
            if (conn.getResponseCode() == 200) {
                // 从服务器获得一个输入流
                InputStream inputStream = conn.getInputStream();
                // 缓存数据
                byte[] buffer = new byte[1024];
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                int len = 0;
                try {
                    // Reads in 1 KB chunks until read returns -1; the > 0 test also stops on a
                    // zero-length read.
                    while ((len = inputStream.read(buffer, 0, buffer.length)) > 0) {
                        outputStream.write(buffer, 0, len);
                    }
                } finally {
                    inputStream.close();
                }
                outputStream.close();
                // The whole body is buffered before decoding, so multi-byte UTF-8 characters split
                // across chunks still decode correctly.
                String text = new String(outputStream.toByteArray(),"UTF-8");
                return text;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // disconnect runs after success, error and non-200 replies alike, since the return
            // inside try still passes through finally.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return "";
    }

    public static String getFileMd5(String file) {
        String value = "";
        try {
            String fileName = file;
            //测试文件是否存在
            File readFile = new File(fileName);
            // A missing path gives "" without an error; because the catch takes any Exception, an
            // unreadable file or a missing MD5 provider gives "" too.
            if (readFile.exists()) {
                //该文件存在则返回md5的string
                FileInputStream fileInputStream = new FileInputStream(fileName);
                MessageDigest md5 = MessageDigest.getInstance("MD5");

                byte[] buffer = new byte[1024];
                int length = -1;
                while ((length = fileInputStream.read(buffer)) != -1) {
                    md5.update(buffer, 0, length);
                }
                fileInputStream.close();

                byte[] md5Bytes  = md5.digest();
                StringBuffer hexValue = new StringBuffer();
                for( int i = 0; i < md5Bytes.length; i++ ){
                    // Masking with 0xff turns the signed byte into 0 to 255, and values below 16
                    // get a leading 0 so each byte is two hex digits. For example, byte -1 becomes
                    // "ff" and 10 becomes "0a", making 32 characters in all.
                    int val = ((int)md5Bytes[i])&0xff;
                    if (val < 16)
                        hexValue.append("0");
                    hexValue.append(Integer.toString(val, 16));
                }
                return hexValue.toString();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;

    }

    /**
     * Another name for getFileMd5.
     */
    public static String computeChecksum(String file) {
        return getFileMd5(file);
    }

}
