package com.alsavo.event;

import android.os.Bundle;

/**
 * An event code with an optional bundle.
 */
public class BasePostEvent {
    public int eventCode;
    public Bundle bundle;

    public BasePostEvent() {
    }
}
