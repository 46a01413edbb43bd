package com.b5m.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.b5m.common.CommonApplication;

import java.util.Properties;

public class SystemUtils {

    /**
     * The UMENG_CHANNEL meta-data of the manifest, or "" when it is not set.
     */
    public static String getUmengChannel() {
        try {
            Context context = CommonApplication.getInstance();
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The property as a number, or 0 when it is missing or not a number.
     */
    public static int getIntProperty(Properties properties, String key) {
        try {
            return Integer.parseInt(properties.getProperty(key).trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
