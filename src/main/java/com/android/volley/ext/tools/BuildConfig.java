package com.android.volley.ext.tools;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean(null);

    public BuildConfig() {
    }
}
