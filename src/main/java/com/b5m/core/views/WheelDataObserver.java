/*
 * Rebuilds the WheelView's items when its adapter data changes, passing false for a change and
 * true for an invalidation.
 */
package com.b5m.core.views;

import android.database.DataSetObserver;

class WheelDataObserver extends DataSetObserver {
    final WheelView wheelView;

    WheelDataObserver(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void onChanged() {
        wheelView.rebuildItems(false);
    }

    @Override
    public void onInvalidated() {
        wheelView.rebuildItems(true);
    }
}
