/*
 * A BasePostEvent that may carry a Bundle but never sets an event code.
 */
package com.alsavo.event;

import android.os.Bundle;

public class SearchPostEvent extends BasePostEvent {

    public SearchPostEvent(Bundle bundle) {
        super();
        this.bundle = bundle;
    }

    public SearchPostEvent() {
        super();
    }
}
