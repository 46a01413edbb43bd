/*
 * Opens a floor's full listing when its "more" label is tapped. It puts the DataItem's url_all
 * into a Bundle marked as a first page and hands it to the adapter's urlRouter together with the
 * holder's moreView; nothing happens without a router.
 */
package com.alsavo.adapter;

import android.os.Bundle;
import android.view.View;

import com.alsavo.modem.DataItem;

class FloorMoreClickListener implements View.OnClickListener {

    final HomeFloorAdapter adapter;
    final DataItem item;
    final HomeFloorAdapter.FloorViewHolder holder;
    FloorMoreClickListener(HomeFloorAdapter adapter, DataItem item, HomeFloorAdapter.FloorViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Bundle b = new Bundle();
        b.putString("url", item.url_all);
        b.putBoolean("isFirstPage", true);
        if (adapter.urlRouter != null) {
            adapter.urlRouter.initView(holder.moreView, b);
        }
    }
}
