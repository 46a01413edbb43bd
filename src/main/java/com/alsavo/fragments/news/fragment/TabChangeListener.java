/*
 * Reacts to tab selection in AmoyListFragment by logging a click event. When selectorShown is set,
 * it also closes any open overlay: it clears the flag and removes whichever of the selector and
 * collection fragments is added. It then moves the indicator to the chosen tab and restores the
 * collection icon's normal drawable.
 */
package com.alsavo.fragments.news.fragment;

import android.util.Log;

import com.b5m.core.views.indicator.TabPageIndicator;
import com.alsavo.R;
import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;

class TabChangeListener implements TabPageIndicator.OnTabSelectedListener {

    final AmoyListFragment fragment;

    TabChangeListener(AmoyListFragment psFragment) {
        fragment = psFragment;
    }

    /**
     * Reselecting a tab only logs; it never closes an overlay.
     */
    @Override
    public void onTabReselected(int position) {
        Log.d("[FindListFragment]", "onTabReselected() : position = " + position);
    }

    @Override
    public void onTabSelected(int position) {
        Log.d("[FindListFragment]", "onTabSelected() : position = " + position);
        EventLogger.sendEventWithLabel(EventType.EVENT_CLICK,
                "", "",
                "", "");

        if (fragment.selectorShown) {
            fragment.selectorShown = false;

            // Each fragment is checked on its own, so either, both or neither may be removed.
            if (fragment.isFragmentAdded(fragment.getFragment(fragment.selectFragmentTag))) {
                fragment.removeFragment(fragment.getFragment(fragment.selectFragmentTag));
            }

            if (fragment.isFragmentAdded(fragment.getFragment(fragment.collectionFragmentTag))) {
                fragment.removeFragment(fragment.getFragment(fragment.collectionFragmentTag));
            }

            // The indicator is set explicitly because CollectionClickListener cleared its
            // selection when the collection view opened.
            fragment.tabIndicator.setCurrentItem(position);
            fragment.collectionIcon.setBackgroundResource(R.drawable.collection_normal);
        }

    }

}
