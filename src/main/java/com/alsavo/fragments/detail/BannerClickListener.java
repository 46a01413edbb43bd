/*
 * Opens the full-screen image browser when the detail header banner is tapped. It passes every
 * banner URL of the loaded item and the header's current selection, so browsing starts on the
 * tapped image.
 */
package com.alsavo.fragments.detail;

import android.os.Bundle;
import android.view.View;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.views.detail.DetailView;
import com.alsavo.activity.ImageBrowseActivity;

import java.util.List;

class BannerClickListener implements android.view.View.OnClickListener {

    final DetailFragment fragment;

    BannerClickListener(DetailFragment detailfragment) {
        fragment = detailfragment;
    }

    public void onClick(View view) {
        // Taps that come before the detail response arrives are ignored, because there are no
        // banners to show yet.
        if (fragment.detailItem != null) {
            DetailView detailview = fragment.detailView;
            Integer integer = detailview.getHeadSelection();
            List<String> banner = fragment.detailItem.getBanners();
            int count = banner.size();
            String as[] = new String[count];
            String as1[] = banner.toArray(as);
            Bundle bundle = new Bundle();
            bundle.putStringArray("images", as1);
            bundle.putInt("position", integer);
            ActivityLauncher.launch(fragment.getActivity(), ImageBrowseActivity.class, bundle);
        }
    }
}
