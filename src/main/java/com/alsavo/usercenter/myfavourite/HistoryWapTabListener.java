/*
 * On click, launches WapTabActivity from the history fragment's host activity through
 * ActivityLauncher, passing false as the third argument; no other fragment state is read.
 */
package com.alsavo.usercenter.myfavourite;

import android.view.View;

import com.b5m.core.commons.ActivityLauncher;
import com.alsavo.activity.WapTabActivity;

class HistoryWapTabListener implements View.OnClickListener {
    final MyHistoryFragment fragment;

    HistoryWapTabListener(MyHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ActivityLauncher.launch(this.fragment.getActivity(), WapTabActivity.class, false);
    }
}
