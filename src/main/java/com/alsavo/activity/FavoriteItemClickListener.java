package com.alsavo.activity;

import android.os.Bundle;
import android.view.View;

import com.alsavo.fragments.B5TFragment;
import com.alsavo.modem.FavoriteInfo;
import com.b5m.core.commons.ActivityLauncher;

/**
 * A tap on a row of FavoriteListActivity: in edit mode it checks or unchecks the row, otherwise
 * it opens the product page in the store browser.
 */
class FavoriteItemClickListener implements View.OnClickListener {
    final FavoriteListActivity.FavoriteAdapter adapter;
    final FavoriteListActivity.FavoriteViewHolder holder;
    final FavoriteInfo.FavoriteItem item;

    FavoriteItemClickListener(FavoriteListActivity.FavoriteAdapter adapter, FavoriteListActivity.FavoriteViewHolder holder,
      FavoriteInfo.FavoriteItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.editMode) {
            holder.checkBox.toggle();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(B5TFragment.PAGE_KEY, item.getGoodsUrl());
            ActivityLauncher.launch(v.getContext(), B5TBrowserActivity.class, bundle);
        }
    }
}
