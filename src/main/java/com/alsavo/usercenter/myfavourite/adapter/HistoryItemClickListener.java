/*
 * Opens a tapped history entry, picking the screen by its product URL. URLs that
 * UrlResolver.isContains accepts open DetailActivity with only a "url" extra. Any other URL opens
 * B5TBrowserActivity with the page key, an "isBackUpdate" flag set true and the bind-time row
 * position.
 */
package com.alsavo.usercenter.myfavourite.adapter;

import android.os.Bundle;
import android.view.View;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.UrlResolver;
import com.alsavo.activity.B5TBrowserActivity;
import com.alsavo.activity.DetailActivity;
import com.alsavo.fragments.B5TFragment;
import com.alsavo.usercenter.myfavourite.model.responsemodel.HistoryModel;

class HistoryItemClickListener implements View.OnClickListener {
    final HistoryAdapter adapter;
    final HistoryModel model;
    final int position;

    HistoryItemClickListener(HistoryAdapter adapter, HistoryModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String url = this.model.cf_product_url;
        Bundle bundle = new Bundle();
        // A recognised URL returns early, so DetailActivity never receives the browser-only
        // extras.
        if (UrlResolver.isContains(url)) {
            bundle.putString("url", url);
            ActivityLauncher.launchWithExtras(view.getContext(), DetailActivity.class, bundle);
            return;
        }
        bundle.putString(B5TFragment.PAGE_KEY, url);
        bundle.putBoolean("isBackUpdate", true);
        // This is the position captured when the row was bound, so it is current only if no
        // removal has happened since without a rebind.
        bundle.putInt("position", this.position);
        ActivityLauncher.launchWithExtras(view.getContext(), B5TBrowserActivity.class, bundle);
    }
}
