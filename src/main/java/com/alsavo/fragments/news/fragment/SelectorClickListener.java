/*
 * Toggles the channel selector fragment. A tap shows the fragment stored under selectFragmentTag
 * when it is not added, and removes it when it is.
 */
package com.alsavo.fragments.news.fragment;

import android.util.Log;
import android.view.View;

class SelectorClickListener implements View.OnClickListener {


    final AmoyListFragment fragment;

    SelectorClickListener(AmoyListFragment psFragment) {
        fragment = psFragment;
    }

    @Override
    public void onClick(View v) {

        boolean isAdded = fragment.isFragmentAdded(fragment.getFragment(fragment.selectFragmentTag));
        Log.d(fragment.TAG, "mIvSeletctor.onClick() : isAdded = " + isAdded);

        // Unlike CollectionClickListener, this toggle leaves selectorShown unchanged.
        if (!isAdded) {
            fragment.showFragment(fragment.getFragment(fragment.selectFragmentTag), fragment.selectFragmentTag);
        } else {
            fragment.removeFragment(fragment.getFragment(fragment.selectFragmentTag));
        }
    }

}
