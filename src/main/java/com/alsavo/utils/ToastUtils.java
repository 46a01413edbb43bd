/*
 * Shows a short toast through the application context, so callers need no Activity.
 */
package com.alsavo.utils;

import android.widget.Toast;

import com.alsavo.activity.B5MApplication;

/**
 * 通过Toast显示消息类
 */
public class ToastUtils {

    /**
     * 通过Toast显示消息类
     * @param message    String       要显示的内容
     */
    public static void showToast(String message) {
        // Toast.makeText needs a thread with a Looper, normally the main thread.
        Toast.makeText(B5MApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }
}
