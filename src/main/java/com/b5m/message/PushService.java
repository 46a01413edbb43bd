/*
 * Static helpers and a singleton that connect the app to PushManager. init() installs a
 * ServiceMessageHandler, so message URLs go to openMessage. It then re-broadcasts any stored
 * registration and registers the logging listener, which ends in enable(). switchPush toggles push
 * on request. isPushEnabled counts either the stored flag or a stored registration as on.
 */
package com.b5m.message;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

public class PushService {
    public static String defaultValue = "0X0000000";
    private static volatile PushService instance = null;
    /**
     * Each instance gets its own logger, which is passed this instance.
     */
    public  RegistrationListener listener = new RegistrationLogger(this);

    /**
     * Double-checked locking; the volatile field makes the second check see a fully built
     * instance.
     */
    public static PushService getInstance(){
        if(instance == null) {
            synchronized (PushService.class) {
                if(instance == null) {
                    instance = new PushService();
                }
            }
        }
        return instance;
    }

    /**
     * A non-empty url opens the browser action with "url" and "action" extras; otherwise the tab
     * action opens with an empty bundle. setPackage keeps both intents inside this app, and
     * NEW_TASK lets a non-Activity context start them. Only ActivityNotFoundException is caught,
     * so a null message throws from message.url.
     */
    public static void openMessage(Context context, UMessage.Message message){
        try {
            Uri uri = Uri.parse("b5m://app");
            Bundle args = new Bundle();
            if (!TextUtils.isEmpty(message.url)){
                args.putString("url", message.url);
                Intent intent = new Intent("com.b5m.BROWSER_ACTIVITY", uri);
                args.putString("action", "com.b5m.WAP_TAB_ACTIVITY");
                intent.putExtras(args);
                intent.setPackage(context.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent("com.b5m.WAP_TAB_ACTIVITY",uri);
                intent.putExtras(args);

                if (intent != null) {
                    intent.setPackage(context.getPackageName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    context.startActivity(intent);
                }
            }
        } catch (ActivityNotFoundException e) {
            Log.w("startUrl", "错误 URI " + message + ": " + e.getMessage());
        }
    }

    public static boolean isPushEnabled(Context context){
        // Returns true if either the flag is set or a registration id is stored, so a stale
        // registration still counts as enabled.
        return PushManager.getInstance(context).isEnabled() || PushRegistry.isRegistered();
    }

    public static void disableNoDisturb(Context context){
        PushManager.getInstance(context).setNoDisturbMode(0, 0, 0, 0);
    }

    public static void enableNoDisturb(Context context){
        // Sets a quiet window from 22:00 to 07:00, which crosses midnight.
        PushManager.getInstance(context).setNoDisturbMode(22, 0, 7, 0);
    }

    /**
     * Enables or disables push as requested; asking to enable while already enabled does nothing.
     * When disabling, a leftover registration without the flag still leads to disable.
     */
    public void switchPush(Context context, boolean enable){
        PushManager pushManager = PushManager.getInstance(context);
        Log.i("switchPush", "switch Push:" + String.format("enabled:%s  isRegistered:%s", pushManager.isEnabled(), pushManager.isRegistered()));

        if (enable && pushManager.isEnabled()){
            return;
        } else if (enable){
            // Enabling runs whenever the flag is false, even if a registration is already stored.
            pushManager.enable();
        } else if (pushManager.isEnabled() || PushRegistry.isRegistered()){
            pushManager.disable();
        }
    }

    public void init(Context context){
        PushManager pushManager = PushManager.getInstance(context);
        // The handler is set before registerListener triggers enable(), so messages after the new
        // registration reach ServiceMessageHandler.
        pushManager.setMessageHandler(new ServiceMessageHandler(this));
        pushManager.onAppStart();
        // This ends in enable(), so each init sets the enabled flag and registers again, whatever
        // switchPush chose earlier.
        pushManager.registerListener(listener);
    }
}
