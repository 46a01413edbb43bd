/*
 * Callback receiving the view that raised an event together with a Bundle of its data.
 */
package com.alsavo.common;

import android.os.Bundle;
import android.view.View;

public interface OnEventHandlerListener {

	void onEventHandler(View view, Bundle data);
}
