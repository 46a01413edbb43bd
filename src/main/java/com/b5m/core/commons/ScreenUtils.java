/*
 * Keeps the display metrics taken in init for static screen-width and dp-to-pixel lookups;
 * getScreenWidth gives 0 before init, while getDensity and dpToPx need init to have run.
 */
package com.b5m.core.commons;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {
    public static DisplayMetrics displayMetrics;

    public static int getScreenWidth() {
        return displayMetrics != null ? displayMetrics.widthPixels : 0;
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: at density 1.5, 3 dp gives 4.5 +
     * 0.5 = 5.0, which becomes 5.
     */
    public static int dpToPx(float i) {
        int result = (int) (ScreenUtils.getDensity() * i + 0.5f);
        return result;
    }

    public static void init(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
    }


    public static float getDensity() {
        return displayMetrics.density;
    }

}
