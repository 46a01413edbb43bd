/*
 * Logs a click event and opens the in-app browser for a search-result goods row, passing its url,
 * docid and a from-search flag.
 */
package com.alsavo.search.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.b5m.core.commons.ActivityLauncher;
import com.alsavo.activity.B5TBrowserActivity;
import com.alsavo.fragments.B5TFragment;
import com.alsavo.search.model.GoodsModel;
import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;

class GoodsUrlClickListener implements View.OnClickListener {

    final SearchResultAdapter adapter;
    final GoodsModel goodsModel;

    GoodsUrlClickListener(SearchResultAdapter adapter, GoodsModel goodsModel) {
        this.adapter = adapter;
        this.goodsModel = goodsModel;
    }

    @Override
    public void onClick(View v) {
        EventLogger.sendEventLevels(EventType.EVENT_CLICK, "", "");
        Bundle bundle = new Bundle();
        bundle.putString(B5TFragment.PAGE_KEY, goodsModel.url);
        bundle.putString(B5TFragment.DOC_ID_KEY, goodsModel.docid);
        bundle.putBoolean(B5TFragment.FROM_SEARCH_KEY, true);
        // The adapter's context must be an Activity for this cast; it is read from
        // SearchResultAdapter's package-visible mContext field.
        ActivityLauncher.startActivity((Activity)adapter.mContext, B5TBrowserActivity.class, bundle);
    }

}
