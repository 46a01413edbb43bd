/*
 * Service that starts or stops PushManager2's periodic poll according to the action of each start
 * intent. A register action posts the heartbeat task on the handler created with the service; an
 * unregister action removes any pending post, stops polling and stops the service. When the app's
 * task is removed, it sets a wakeup alarm three seconds ahead that broadcasts to AlarmReceiver,
 * which starts NotificationService if it is not running.
 */
package com.b5m.message.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.b5m.message.PushManager2;
import com.b5m.message.receiver.AlarmReceiver;
import com.b5m.message.util.Logger;

import java.util.Calendar;

public class MessageCallbackHandlerService extends Service {

	private Handler handler = new Handler();
	private Runnable heartbeatTask = new HeartbeatTask(this);
	
	protected void startHeartbeat() {
		handler.post(heartbeatTask);
	}
	
	protected void stopHeartbeat() {
		handler.removeCallbacks(heartbeatTask);
		PushManager2.getInstance().stopPeriodicPoll();
		this.stopSelf();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(heartbeatTask);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Returned for null intents too, asking the system to redeliver the last start intent if
		// the service is killed.
		int results = START_REDELIVER_INTENT;
		if (intent != null) {
			String action = intent.getAction();
			Logger.info("MessageCallbackHandlerService", "MessageCallbackHandlerService " + action);
			// The handler and update-handler actions are recognised but take no action.
			if (action.equals("com.b5m.message.register.action")) {
				startHeartbeat();
			} else if (action.equals("com.b5m.message.unregister.action")) {
				stopHeartbeat();
			} else if (action.equals("com.b5m.message.handler.action")) {
				
			} else if (action.equals("com.b5m.message.update.handler.action")) {
				
			}
			super.onStartCommand(intent, flags, startId);
		}
		return results;
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
		Intent restartService = new Intent(this, AlarmReceiver.class);
		Calendar restartServiceTime = Calendar.getInstance();
		restartServiceTime.setTimeInMillis(System.currentTimeMillis());
		// 三秒后
		restartServiceTime.add(Calendar.SECOND, 3);
		PendingIntent restartServicePI = PendingIntent.getBroadcast(this, 0, restartService, 0);
		restartService.setAction(Intent.ACTION_TIME_CHANGED);
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP fires at wall-clock time and wakes the device if asleep.
		am.set(AlarmManager.RTC_WAKEUP, restartServiceTime.getTimeInMillis(), restartServicePI);
	}
}
