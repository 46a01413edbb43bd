/*
 * Stores the running Application in a static field during onCreate so other code can reach it.
 */
package com.b5m.common;

import android.app.Application;

public class CommonApplication extends Application {
	protected static CommonApplication instance;
	public static CommonApplication getInstance() {
		return instance;
	}	
	@Override
	public void onCreate() {
		super.onCreate();
		instance=this;
	}
}
