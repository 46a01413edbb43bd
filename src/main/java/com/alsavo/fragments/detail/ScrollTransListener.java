/*
 * Hands the loaded detail item to the intro pane when the scroll wrapper reports a transition, and
 * returns true; before the item has loaded, it does nothing and returns false.
 */
package com.alsavo.fragments.detail;

import com.b5m.core.views.detail.MScrollWrapperView;

class ScrollTransListener implements MScrollWrapperView.OnTransListener {

    final DetailFragment fragment;

    ScrollTransListener(DetailFragment fragment1) {
        fragment = fragment1;
    }

    public boolean onTrans() {
        if (fragment.detailItem != null) {
            fragment.introFragment.setDetailItem(fragment.detailItem);
            return true;
        } else {
            return false;
        }
    }
}
