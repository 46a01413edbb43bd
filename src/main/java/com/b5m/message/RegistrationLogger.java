/*
 * Listener that only logs the device token it receives; it stores its owning PushService but never
 * reads it.
 */
package com.b5m.message;

import android.util.Log;

class RegistrationLogger implements RegistrationListener{
    final PushService owner;
    RegistrationLogger(PushService service){
        owner = service;
    }

    @Override
    public void onRegistered(String deviceToken) {
        Log.i("device_token", "device_token:" + deviceToken);
    }
}
