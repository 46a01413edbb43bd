/*
 * Handles a tap on the collection icon. Users who are not logged in are sent to login. Otherwise
 * the collection list is swapped into the container, the tab selection is cleared and the icon is
 * highlighted.
 */
package com.alsavo.fragments.news.fragment;

import android.view.View;

import com.b5m.common.device.AppInfo;
import com.b5m.core.ui.FragmentSwitcher.AnimationType;
import com.alsavo.R;
import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;

class CollectionClickListener implements View.OnClickListener {


    final AmoyListFragment fragment;

    CollectionClickListener(AmoyListFragment psFragment) {
        fragment = psFragment;
    }

    @Override
    public void onClick(View v) {

        boolean loggedIn = AppInfo.getInstance().isLoggedIn();
        if (!loggedIn) {
            fragment.openLogin();
            return;
        }

        // selectorShown stops repeated taps from swapping in another CollectionFragment.
        // TabChangeListener clears it when a tab is selected, which allows the next tap to open
        // the list again.
        if (!fragment.selectorShown) {
            fragment.selectorShown = true;
            ((AmoyListFragment) fragment).page.switchFragment(new CollectionFragment(),
                    R.id.container, fragment.collectionFragmentTag, AnimationType.ANIMATION_DEFAULT);
            EventLogger.sendEventWithLabel(EventType.EVENT_CLICK,
                    "", "",
                    "", "");
            // Clearing the tab selection and highlighting the icon makes the collection view, not
            // a channel tab, appear as the active one.
            fragment.tabIndicator.clearSelection();
            fragment.collectionIcon.setBackgroundResource(R.drawable.collection_highlight);
        }

    }
}
