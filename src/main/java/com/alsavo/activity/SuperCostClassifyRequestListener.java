/*
 * Finishes a category tap that had to wait for the category tree. On reply it hides loading,
 * parses and caches the tree on the activity, then applies the tapped position the same way the
 * cached path in SuperCostClassifyListener does.
 */
package com.alsavo.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.alsavo.modem.ClassifyInfo;
import com.alsavo.utils.Logger;

class SuperCostClassifyRequestListener extends com.android.volley.a.ErrorToastListener {
    final SuperCostClassifyListener parent;
    final int position;

    SuperCostClassifyRequestListener(SuperCostClassifyListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onResponse(com.android.volley.a.ResponseEntry result) {
        super.onResponse(result);
        parent.activity.hideLoading();
        Logger.debug(result.rawJson);
        JSONObject json = JSON.parseObject(result.rawJson);
        // The tree is nested under the reply's data key as a string and is parsed a second time
        // into ClassifyInfo.
        String data = json.getString("data");
        parent.activity.classifyInfo = JSON.parseObject(data, ClassifyInfo.class);
        parent.activity.classifyBarView.setCategory(parent.activity.classifyInfo, position - 1);
        // position - 1 turns the list row into a child index, skipping row 0; for example, row 2
        // picks children.get(1).
        parent.activity.currentCategory = parent.activity.classifyInfo.children.get(position - 1).id;
        parent.activity.loadGoodsPage(parent.activity.currentCategory);
        parent.activity.toggleNavigationBar();
    }

    @Override
    public void onResponseError(VolleyError e) {
        super.onResponseError(e);
        // On failure only the loading view is hidden. classifyInfo stays null, so the next tap
        // fetches the tree again.
        parent.activity.hideLoading();
    }
}
