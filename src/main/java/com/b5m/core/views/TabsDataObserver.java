/*
 * Passes adapter data changes to the TabsScroller's handleDataChanged; invalidation runs only the
 * base observer and never reaches the scroller.
 */
package com.b5m.core.views;

import android.database.DataSetObserver;

class TabsDataObserver extends DataSetObserver {


    final TabsScroller scroller;

    TabsDataObserver(TabsScroller scroller) {

        this.scroller = scroller;

    }


    @Override
    public void onChanged() {
        super.onChanged();
        scroller.handleDataChanged();
    }

    @Override
    public void onInvalidated() {
        super.onInvalidated();
    }
}
