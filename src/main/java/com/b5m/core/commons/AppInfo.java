package com.b5m.core.commons;

/**
 * The names this package uses for com.b5m.common.device.AppInfo, which holds the values.
 */
public class AppInfo {
    private static final AppInfo instance = new AppInfo();

    public String ver;

    private AppInfo() {
    }

    public static AppInfo getInstance() {
        instance.ver = com.b5m.common.device.AppInfo.getInstance().ver;
        return instance;
    }

    public boolean isLogin() {
        return com.b5m.common.device.AppInfo.getInstance().isLoggedIn();
    }

    public String getUserId() {
        return com.b5m.common.device.AppInfo.getInstance().getUserId();
    }

    /**
     * The token cookie is stored as the user id.
     */
    public String getLoginToken() {
        return getUserId();
    }
}
