package com.b5m.core.commons;

import com.b5m.common.device.AppInfo;

/**
 * The session is the one AppInfo holds.
 */
public class UserSession {

    public static AppInfo getInstance() {
        return AppInfo.getInstance();
    }
}
