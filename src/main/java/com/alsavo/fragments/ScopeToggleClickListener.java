/*
 * Click handler that toggles the scope selector. It shows the selector fragment when it is not
 * added to the HomeTabFragment, and hides it when it is.
 */
package com.alsavo.fragments;

import android.view.View;

class ScopeToggleClickListener implements View.OnClickListener {
    final HomeTabFragment fragment;
    ScopeToggleClickListener(HomeTabFragment f){
        fragment=f;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.isSelectorAdded(fragment.getSelectorFragment())) {
            fragment.showSelector(fragment.getSelectorFragment());
        } else {
            fragment.hideSelector(fragment.getSelectorFragment());
        }
    }
}
