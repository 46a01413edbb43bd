package com.b5m.core.activity;

import com.b5m.common.CommonApplication;

/**
 * The framework's view of the Application: the same object as CommonApplication.getInstance().
 */
public class CoreApplication extends CommonApplication {

	public static CoreApplication getInstance() {
		return (CoreApplication) CommonApplication.getInstance();
	}
}
