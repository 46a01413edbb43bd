/*
 * One-shot global-layout callback. Once the search bar has been laid out, it stores scroll and
 * fade bounds on the HomeTabFragment and then unregisters itself.
 */
package com.alsavo.fragments;

import android.os.Build;
import android.view.ViewTreeObserver;

class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final HomeTabFragment fragment;
    HeaderLayoutListener(HomeTabFragment f){
        fragment=f;
    }

    @Override
    public void onGlobalLayout() {
        // Example: a 100 px tall bar and a hide height of 300 give alphaRange 100, scrollStart 300
        // and scrollEnd 400.
        fragment.alphaRange=fragment.searchBar.getHeight();
        fragment.bottom=fragment.searchBar.getBottom()+200;
        int height = fragment.getHideHeaderHeight();
        fragment.scrollStart=height;
        fragment.scrollEnd= fragment.scrollStart+fragment.alphaRange;
        // Removing the listener after the first layout keeps later layouts from recomputing the
        // bounds; below Jelly Bean only the older method name exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            //noinspection deprecation
            fragment.searchBar.getViewTreeObserver()
                    .removeGlobalOnLayoutListener(this);
        } else {
            fragment.searchBar.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(this);
        }
    }
}
