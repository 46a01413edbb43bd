package com.alsavo.events;

import android.os.Bundle;

/**
 * Tab reminder counts from the page: the bundle maps each tabId to its count text.
 */
public class TabRemindEvent {
    public int code = 0;
    public Bundle bundle;

    public TabRemindEvent(int code, Bundle bundle) {
        this.code = code;
        this.bundle = bundle;
    }
}
