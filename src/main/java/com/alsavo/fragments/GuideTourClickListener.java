/*
 * Click handler for a guide-tour advert. When the fragment holds an advert with a non-empty link,
 * it opens BrowserActivity at that link and finishes the hosting activity.
 */
package com.alsavo.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.b5m.core.commons.ActivityLauncher;
import com.alsavo.activity.BrowserActivity;

class GuideTourClickListener implements View.OnClickListener {
    final GuideTourFragment fragment;
    GuideTourClickListener(GuideTourFragment f){
        fragment=f;
    }

    @Override
    public void onClick(View view) {
        // A null advert or an empty link makes the click a no-op, and the tour screen stays open.
        if (fragment.advert != null && !TextUtils.isEmpty(fragment.advert.link)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", fragment.advert.link);
            bundle.putString("action", "");
            ActivityLauncher.start(fragment.getActivity(), BrowserActivity.class, bundle, false);
            // Finishing after the start leaves the browser in place of the tour screen.
            fragment.getActivity().finish();
        }
    }
}
