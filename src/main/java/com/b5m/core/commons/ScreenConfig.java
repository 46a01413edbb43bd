package com.b5m.core.commons;

/**
 * The screen size in pixels, taken from ScreenUtils when this class is first used.
 */
public class ScreenConfig {
    public static int screenWidth = ScreenUtils.getScreenWidth();
    public static int screenHeight = ScreenUtils.displayMetrics != null ? ScreenUtils.displayMetrics.heightPixels : 0;
}
