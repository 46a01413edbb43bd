/*
 * Wraps the text in a SpannableString coloured from its first to its last character; colorize is
 * the same call under another name.
 */
package com.alsavo.util.ui;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

/**
 * Text in a colour, to append to other text.
 */
public class ColorTextHelper {

    public static Spannable colorText(CharSequence text, int color) {
        SpannableString span = new SpannableString(text);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text later inserted at
        // either end.
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static Spannable colorize(CharSequence text, int color) {
        return colorText(text, color);
    }
}
