/*
 * Broadcast receiver that logs each incoming intent's action under this class's simple name, then
 * tests it against the push-service receive action.
 */
package com.alsavo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.b5m.core.commons.B5MLog;

public class PushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		B5MLog.d(PushMessageReceiver.class.getSimpleName(), action);
		if ("com.baidu.android.pushservice.action.RECEIVE".equals(action)) {
		}
	}
}
