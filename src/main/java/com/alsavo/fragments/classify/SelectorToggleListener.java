/*
 * Each click flips the category selector: it is shown when not added and hidden when added, and
 * the fragment swaps the button image to match.
 */
package com.alsavo.fragments.classify;

import android.view.View;

class SelectorToggleListener implements View.OnClickListener {
    final ClassifyParentFragment fragment;

    SelectorToggleListener(ClassifyParentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    	
        if (!fragment.isSelectorAdded(fragment.getSelector())) {
        	fragment.showSelector(fragment.getSelector());
        } else {
        	fragment.hideSelector(fragment.getSelector());
        }
    }
}
