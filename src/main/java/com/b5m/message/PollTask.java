/*
 * Runs one poll cycle on the manager's executor. It reads the saved token and user id from
 * preferences, then asks for messages if a token exists, or registers to get one if it does not.
 * An IOException from either request is printed and the cycle ends; under the periodic schedule
 * the next run tries again.
 */
package com.b5m.message;

import android.text.TextUtils;

import com.b5m.common.CommonApplication;
import com.b5m.message.util.Logger;

import java.io.IOException;

class PollTask implements Runnable {
    final PushManager2 manager;

    PollTask(PushManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        String token = AppPreferences.getInstance(CommonApplication.getInstance()).getToken() ;
        String userId = AppPreferences.getString(CommonApplication.getInstance(), "userId");
        Logger.info("HttpRequest", "HttpRequest userId " + userId) ;

        if (!TextUtils.isEmpty(token)) {
            String messageUrl = PushManager2.messageUrl;
            try {
                manager.requestMessages(messageUrl, userId, token);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            String authUrl = PushManager2.authUrl;
            try {
                manager.register(authUrl, userId);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
