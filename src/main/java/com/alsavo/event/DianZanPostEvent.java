/*
 * A BasePostEvent carrying an event code and an optional Bundle, both set directly on inherited
 * fields.
 */
package com.alsavo.event;

import android.os.Bundle;

public class DianZanPostEvent extends BasePostEvent {
    public DianZanPostEvent(int eventCode, Bundle bundle) {
        super();
        this.eventCode = eventCode;
        this.bundle = bundle;
    }

    public DianZanPostEvent(int eventCode) {
        super();
        this.eventCode = eventCode;
    }
}
