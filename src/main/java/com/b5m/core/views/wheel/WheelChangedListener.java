/*
 * Notified when a WheelView's value changes, with both the old and the new value.
 */
package com.b5m.core.views.wheel;

import com.b5m.core.views.WheelView;

public interface WheelChangedListener {

	void onChanged(WheelView wheel, int oldValue, int newValue);
}
