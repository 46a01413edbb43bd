/*
 * Queue-based service that turns each intent's "command" extra into a start request for whichever
 * service in this app's own package handles that action. Intents without the extra are logged and
 * ignored.
 */
package com.b5m.message.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import android.util.Log;

import com.b5m.message.util.Logger;

public class NotificationService extends IntentService {

	public NotificationService() {
		super(NotificationService.class.getName());
	}
	
	protected void handleCommand(Context context, Intent intent)
	{
		try {
			String action = intent.getStringExtra("command");
			Logger.info("NotificationService", "NotificationService " + action);
			if (action == null) {
				Log.e("NotificationService", "NotificationService missing command extra");
				return;
			}
			// A fresh intent is built, so only the action and package are passed on and the
			// original extras are dropped; the package limits matching to this app, and a null
			// result means no service matched.
			intent = new Intent();
			intent.setAction(action);
			intent.setPackage(context.getPackageName());
			if (context.startService(intent) == null) {
				Log.e("NotificationService", "NotificationService no service for " + action);
			}
		} catch(Exception e) {
			Log.e("NotificationService", "NotificationService failed to start service", e);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.info("NotificationService", "NotificationService onCreate");
		

	}

	@Override
	protected void onHandleIntent(Intent intent) {
		handleCommand(this, intent);
	}
}
