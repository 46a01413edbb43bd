package com.alsavo.util;

/**
 * com.alsavo.utils.ToastUtils with the short name show.
 */
public class ToastUtils extends com.alsavo.utils.ToastUtils {

    public static void show(String message) {
        showToast(message);
    }
}
