package com.alsavo.event;

import android.os.Bundle;

/**
 * The account data of a third-party sign-in.
 */
public class ThirdLoginEvent {
    public Bundle bundle;

    public ThirdLoginEvent(Bundle bundle) {
        this.bundle = bundle;
    }
}
