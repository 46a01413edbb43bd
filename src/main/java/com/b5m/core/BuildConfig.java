package com.b5m.core;

public final class BuildConfig {
    public static final boolean DEBUG = false;

    public BuildConfig() {
    }
}
