/*
 * Sets the inherited eventCode and, in the two-argument form, the inherited bundle; the
 * one-argument form leaves bundle untouched.
 */
package com.alsavo.event;

import android.os.Bundle;

public class FavoritePostEvent extends BasePostEvent {

    public FavoritePostEvent(int eventCode, Bundle bundle) {
        super();
        this.eventCode = eventCode;
        this.bundle = bundle;
    }

    public FavoritePostEvent(int eventCode) {
        super();
        this.eventCode = eventCode;
    }
}
