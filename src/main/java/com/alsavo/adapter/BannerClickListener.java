/*
 * Handles taps on home-screen banner items: it finds the tapped banner in the banner view's
 * current list and hands its link and name, in a Bundle marked as a first page, to the adapter's
 * urlRouter.
 */
package com.alsavo.adapter;

import android.os.Bundle;

import com.alsavo.modem.BannerItem;
import com.alsavo.views.ScrollViewBanner;

import java.util.List;

class BannerClickListener implements ScrollViewBanner.OnItemClickListener {
    final HomeFloorAdapter.BannerViewHolder holder;
    final HomeFloorAdapter adapter;

    BannerClickListener(HomeFloorAdapter.BannerViewHolder holder, HomeFloorAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int position) {
        List<BannerItem> listImage = holder.bannerView.getListImage();
        // Ignores the tap when the banner view has no list or the position is past its end, and
        // also when no router is set.
        if (listImage != null && position < listImage.size()) {
            Bundle b = new Bundle();
            b.putString("url", listImage.get(position).link);
            b.putBoolean("isFirstPage", true);
            b.putString("eventAgent", listImage.get(position).name);
            if (adapter.urlRouter != null) {
                adapter.urlRouter.initView(holder.bannerView, b);
            }
        }
    }
}
