/*
 * Click handler that passes the fragment's guide image to its guideListener's initView with a null
 * second argument, and does nothing when no listener is set.
 */
package com.alsavo.fragments;

import android.view.View;

class IntroduceClickListener implements View.OnClickListener {
    final IntroduceFragment fragment;
    IntroduceClickListener(IntroduceFragment f){
        fragment=f;
    }

    @Override
    public void onClick(View view) {
        if (fragment.guideListener != null) {
            fragment.guideListener.initView(fragment.guideImage, null);
        }
    }
}
