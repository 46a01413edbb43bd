package com.b5m.message.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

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
			intent = new Intent();
			intent.setAction(action);
			intent.setPackage(context.getPackageName());
			context.startService(intent);
		} catch(Exception e) {
			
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
