/*
 * Shared click handler for the toolbar and page buttons of a B5TFragment. It switches on the
 * clicked view's id and forwards each of seven ids to a single fragment method.
 */
package com.alsavo.fragments;

import android.view.View;

import com.alsavo.R;

class B5TToolbarClickListener implements View.OnClickListener{
    final B5TFragment fragment;
    B5TToolbarClickListener(B5TFragment f){
        fragment=f;
    }

    @Override
    public void onClick(View view) {
        // Ids not listed here fall through with no effect, so a new button needs its own case or
        // its clicks do nothing.
        switch (view.getId()){
            case R.id.back:
                fragment.onBackClick();
                break;
            case R.id.forward:
                fragment.onForwardClick();
                break;
            case R.id.refresh:
                fragment.toggleRefresh();
                break;
            case R.id.more:
                fragment.showMoreMenu();
                break;
            case R.id.b5t_buy_now:
                fragment.onBuyNowClick();
                break;
            case R.id.collect:
                fragment.onCollectClick();
                break;
            case R.id.finish:
                fragment.exit();
                break;
        }
    }
}
