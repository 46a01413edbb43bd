/*
 * Holds the manager for poll failures; the listener interface declares no methods.
 */
package com.b5m.message;

import com.b5m.message.http.Response;

class PollErrorListener implements Response.ErrorListener {
    final PushManager2 manager;
    PollErrorListener(PushManager2 manager) {
        this.manager = manager;
    }
}
