/*
 * Restarts the notification service on each received broadcast, but only when the service is not
 * already running, so repeated alarms issue no duplicate start requests.
 */
package com.b5m.message.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.b5m.message.service.NotificationService;

public class AlarmReceiver extends BroadcastReceiver {

	 /**
	  * Asks for every running service (no count limit) and matches by fully qualified class name;
	  * returns false when none matches.
	  */
	 public static boolean isServiceRunning(String serviceName, Context context) {
		 ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		 for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
	        if (service.service.getClassName().equals(serviceName)) {
	            return true;
	        }
	    }
	    return false;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (!isServiceRunning(NotificationService.class.getName(), context))
		{
			context.startService(new Intent(context, NotificationService.class));
		}
	}
}
