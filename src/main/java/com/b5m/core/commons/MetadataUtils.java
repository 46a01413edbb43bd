package com.b5m.core.commons;

import android.content.Context;

import com.b5m.common.utils.SystemUtils;

public class MetadataUtils {

    /**
     * The channel named in the manifest (UMENG_CHANNEL meta-data).
     */
    public static String getChannelCode(Context context) {
        return SystemUtils.getUmengChannel();
    }
}
