/*
 * Broadcast receiver that only logs the action of each intent it gets and does nothing else.
 */
package com.alsavo.feature.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alsavo.utils.Logger;

public class BackgroundChangedReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.info("ReceiverAction: " + intent.getAction());
	}
}
