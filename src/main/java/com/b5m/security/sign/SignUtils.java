package com.b5m.security.sign;

import com.b5m.common.device.AppInfo;
import com.b5m.security.EnctryptUtil;

import java.nio.charset.StandardCharsets;

public class SignUtils {

    /**
     * The app's secret key, held by AppInfo.
     */
    public static String getSignKey() {
        return AppInfo.getInstance().secretKey;
    }

    /**
     * The MD5 digest of the content followed by the key.
     */
    public static String sign(String content, String key) {
        return EnctryptUtil.d((content + key).getBytes(StandardCharsets.UTF_8));
    }
}
