/*
 * Handles taps on the password dialog's buttons. A confirm tap opens the activity's stored url in
 * the browser activity, marked as coming from search; every tap, confirm included, then closes the
 * dialog activity.
 */
package com.alsavo.feature.tbpassword;

import android.os.Bundle;
import android.view.View;

import com.b5m.core.commons.ActivityLauncher;
import com.alsavo.R;
import com.alsavo.activity.B5TBrowserActivity;
import com.alsavo.fragments.B5TFragment;

class TBPasswordClickListener
        implements View.OnClickListener {
    final TBPasswordDialogActivity activity;

    TBPasswordClickListener(TBPasswordDialogActivity paramActivity) {
        this.activity = paramActivity;
    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.tv_confirm:
                Bundle localBundle = new Bundle();
                localBundle.putString(B5TFragment.PAGE_KEY, this.activity.url);
                localBundle.putBoolean(B5TFragment.FROM_SEARCH_KEY, true);
                ActivityLauncher.launch(this.activity, B5TBrowserActivity.class, localBundle);
                break;
            default:
                break;
        }
        // Runs for every view id, so cancel and any other wired button just dismiss the dialog.
        this.activity.finish();
    }
}
