package com.alsavo.fragments.koreadetail;

import com.b5m.core.views.detail.MScrollWrapperView;

/**
 * The item's web page may come up only once the item has loaded.
 */
class WrapperTransListener implements MScrollWrapperView.OnTransListener {

    final KoreaDetailFragment fragment;

    WrapperTransListener(KoreaDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTrans() {
        return fragment.detailHolder != null && fragment.detailHolder.getDetailItem() != null;
    }
}
