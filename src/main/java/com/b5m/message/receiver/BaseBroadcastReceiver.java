/*
 * Forwards each received broadcast to a service by retargeting the intent, so subclasses only
 * choose the service through getServiceClassName.
 */
package com.b5m.message.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.b5m.message.service.NotificationService;

public abstract class BaseBroadcastReceiver extends BroadcastReceiver {
  
  protected String getServiceClassName() {
	  return NotificationService.class.getName();
  }
  
  @Override
  public final void onReceive(Context context, Intent value) {
    try {
    	// The incoming intent itself is redirected, so its action and extras reach the service;
    	// any failure is logged, not rethrown.
    	value.setClassName(context, getServiceClassName());
    	context.startService(value);
    } catch(Throwable e) {
    	Log.e("BaseBroadcastReceiver", "Unable to start service " + getServiceClassName(), e);
    }
  }
}
