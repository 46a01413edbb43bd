/*
 * Builds command intents whose action is derived from the app's package name.
 */
package com.b5m.message.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

final public class IntentUtil
{
	/**
	 * The intent is limited to this package and carries the command as the "command" extra; if a
	 * step throws, it may be partial or null.
	 */
	static public final Intent createCommandIntent(Context context, String command)
	{
		Intent intent = null;
		try {
			intent = new Intent();
			intent.setAction(getActionCommand(context));
			intent.setPackage(context.getPackageName());
			intent.putExtra("command", command);
		} catch(Throwable e) {
			Log.w("IntentUtil", "createCommandIntent", e);
		}
		return intent;
	}
	
	static public final String getActionCommand(Context context) {
		if(context != null) {
			try {
				// Each app gets its own action, e.g. package a.b gives a.b.intent.action.COMMAND.
				String action = context.getPackageName() + ".intent.action.COMMAND";
				return action;
			} catch (Throwable e) {
				Log.w("IntentUtil", "getActionCommand", e);
			}
		}
		
		return null;
	}

}
