package com.alsavo.views;

import android.view.View;

/**
 * Click handler bound to one banner page: it keeps the page position fixed at construction and
 * passes it to the banner's item click listener when one is set.
 */
class PagerItemClickListener implements View.OnClickListener{
    final ScrollViewBanner.TGPageAdapter adapter;
    final int position;

    PagerItemClickListener(ScrollViewBanner.TGPageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.banner.itemClickListener != null) {
            adapter.banner.itemClickListener.onItemClick(position);
        }
    }
}
