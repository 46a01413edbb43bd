/*
 * Handles a next-page goods reply. Parsed items are appended to the shared goods list, the adapter
 * is created or notified, and the load-more state is ended.
 */
package com.alsavo.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.alsavo.modem.GoodsInfo;
import com.alsavo.utils.Logger;

import java.util.List;

class SuperCostLoadMoreListener extends com.android.volley.a.ErrorToastListener {
    final SuperCostActivity activity;

    SuperCostLoadMoreListener(SuperCostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(com.android.volley.a.ResponseEntry result) {
        super.onResponse(result);
        Logger.debug(result.rawJson);
        JSONObject json = JSON.parseObject(result.rawJson);
        List<GoodsInfo> temp = JSONObject.parseArray(json.getString("data"), GoodsInfo.class);
        // Appending keeps earlier pages visible. Unlike a first-page reply, there is no clear and
        // no scroll back to the top.
        activity.goodsList.addAll(temp);
        if (activity.goodsAdapter == null) {
            activity.goodsAdapter = activity.new GoodsAdapter(activity.getBaseContext(), activity.goodsList);
            activity.goodsRecyclerView.setAdapter(activity.goodsAdapter);
        } else {
            activity.goodsAdapter.notifyDataSetChanged();
        }
        activity.refreshLayout.onRefreshComplete();
    }

    @Override
    public void onResponseError(VolleyError e) {
        super.onResponseError(e);
        // onLoadMore raises pageIndex before sending, so a failed page is rolled back here, and
        // the next load-more asks for that same page again.
        activity.pageIndex--;
        activity.refreshLayout.onRefreshComplete();
    }
}
