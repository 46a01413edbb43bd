/*
 * On a tap, once both the holder and its item exist, copies the banner URL list into an array. It
 * then launches the image browser with that array and the header's current selection as the start
 * index.
 */
package com.alsavo.fragments.koreadetail;

import android.os.Bundle;
import android.view.View;

import com.alsavo.activity.ImageBrowseActivity;
import com.b5m.core.commons.ActivityLauncher;

import java.util.List;

/**
 * A tap on the banner opens its pictures in the image browser, at the one shown.
 */
class BannerClickListener implements View.OnClickListener {

    final KoreaDetailFragment fragment;

    BannerClickListener(KoreaDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Taps before the detail has loaded are ignored.
        if (fragment.detailHolder != null && fragment.detailHolder.getDetailItem() != null) {
            List<String> banners = fragment.detailHolder.getDetailItem().getBanner_obj().getBanners();
            Bundle bundle = new Bundle();
            // The list is copied into an array sized to match, because the bundle stores a String
            // array.
            bundle.putStringArray("images", banners.toArray(new String[banners.size()]));
            bundle.putInt("position", fragment.detailView.getHeadSelection());
            ActivityLauncher.launch(fragment.getActivity(), ImageBrowseActivity.class, bundle);
        }
    }
}
