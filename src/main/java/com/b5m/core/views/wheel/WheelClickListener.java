/*
 * Notified when a WheelView item is clicked, with the index of that item.
 */
package com.b5m.core.views.wheel;

import com.b5m.core.views.WheelView;

public interface WheelClickListener {
    void onClicked(WheelView wheel, int itemIndex);
}
