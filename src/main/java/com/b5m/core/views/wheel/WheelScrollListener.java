/*
 * Notified with the wheel when its scrolling starts and when it ends.
 */
package com.b5m.core.views.wheel;

import com.b5m.core.views.WheelView;

public interface WheelScrollListener {
	
	void onScrollStart(WheelView wheel);

	void onScrollEnd(WheelView wheel);

}
