package com.alsavo.fragments.guide;

import android.view.View;

import com.alsavo.activity.WapTabActivity;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.PreferenceStore;

/**
 * The last guide page's button: marks the guide as seen and opens the main screen in place of
 * the guide.
 */
class GuideButtonListener implements View.OnClickListener {
    final GuideFragment3 fragment;

    GuideButtonListener(GuideFragment3 f) {
        fragment = f;
    }

    @Override
    public void onClick(View view) {
        PreferenceStore.putBoolean("FIRST_PREF", false);
        ActivityLauncher.start(fragment.getActivity(), WapTabActivity.class, true);
    }
}
