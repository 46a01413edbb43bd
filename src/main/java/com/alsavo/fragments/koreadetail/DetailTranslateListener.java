package com.alsavo.fragments.koreadetail;

import com.b5m.core.views.detail.KoreaDetailView;

/**
 * The title bar is clear over the banner and fills in as the item's web page comes up.
 */
class DetailTranslateListener implements KoreaDetailView.OnTranslateListener {

    final KoreaDetailFragment fragment;

    DetailTranslateListener(KoreaDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTranslate(float fraction) {
        fragment.titleBar.getBackground().mutate().setAlpha((int) (255 * fraction));
    }
}
