/*
 * A tap on a ranking row closes the popup and searches for that row's keyword. The keyword is read
 * from hotList at the same position as the tapped row.
 */
package com.alsavo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.alsavo.modem.HotInfo;

class SuperCostRankingItemClickListener implements AdapterView.OnItemClickListener {
    final SuperCostActivity activity;

    SuperCostRankingItemClickListener(SuperCostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.rankPopup.dismiss();
        activity.openSearch(((HotInfo) activity.hotList.get(position)).content);
    }
}
