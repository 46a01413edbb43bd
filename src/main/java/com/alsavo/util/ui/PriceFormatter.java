package com.alsavo.util.ui;

import android.text.TextUtils;

/**
 * A price as shown: "¥" before the amount; null for no price.
 */
public class PriceFormatter {

    public static String format(String price) {
        return TextUtils.isEmpty(price) ? null : "¥" + price;
    }
}
