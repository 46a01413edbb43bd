/*
 * Registration job queued by pollOnce. It reads the stored user id and posts a fresh auth request,
 * whose TokenCallback saves the new token and polls for messages; an IOException is only printed.
 */
package com.b5m.message;

import com.b5m.common.CommonApplication;

import java.io.IOException;

class RegisterTask implements Runnable {
    final PushManager2 manager;
    RegisterTask(PushManager2 manager) {
        this.manager = manager;
    }
    @Override
    public void run() {
        String authUrl = PushManager2.authUrl;
        try {
            String userId = AppPreferences.getString(CommonApplication.getInstance(), "userId");
            manager.register(authUrl, userId);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
