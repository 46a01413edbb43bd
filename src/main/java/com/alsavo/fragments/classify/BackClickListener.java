/*
 * A click closes the whole host activity of the category screen rather than popping a fragment.
 */
package com.alsavo.fragments.classify;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ClassifyParentFragment fragment;

    BackClickListener(ClassifyParentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    	 fragment.getActivity().finish();
    }
}
