/*
 * Carries an event code, and optionally a Bundle, by assigning them straight to fields inherited
 * from BasePostEvent.
 */
package com.alsavo.event;

import android.os.Bundle;

public class OrderPostEvent extends BasePostEvent {

    public OrderPostEvent(int eventCode, Bundle bundle) {
        super();
        this.eventCode = eventCode;
        this.bundle = bundle;
    }

    public OrderPostEvent(int eventCode) {
        super();
        this.eventCode = eventCode;
    }
}
