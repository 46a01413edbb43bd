/*
 * Receives the hot keyword list for the super cost screen. It caches the list as hotList, gives it
 * to the rolling ranking view and starts it, then opens the ranking popup when the request came
 * from a tap on the ranking option.
 */
package com.alsavo.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alsavo.adapter.RankPagerAdapter;
import com.alsavo.modem.HotInfo;
import com.alsavo.utils.Logger;

class SuperCostHotRequestListener extends com.android.volley.a.ErrorToastListener {
    final SuperCostActivity activity;

    final boolean showRanking;

    SuperCostHotRequestListener(SuperCostActivity activity, boolean showRanking) {
        this.activity = activity;
        this.showRanking = showRanking;
    }

    @Override
    public void onResponse(com.android.volley.a.ResponseEntry result) {
        super.onResponse(result);
        Logger.debug(result.rawJson);
        JSONObject json = JSON.parseObject(result.rawJson);
        String data = json.getString("data");
        activity.hotList = JSONObject.parseArray(data, HotInfo.class);
        activity.rollView.setAdapter(new RankPagerAdapter(activity.getBaseContext(), activity.hotList));
        activity.rollView.start();
        // SuperCostClickListener passes true here, so a tap made before the list existed still
        // opens the popup once data arrives.
        if (showRanking) {
            activity.toggleRankPopup();
        }
    }
}
