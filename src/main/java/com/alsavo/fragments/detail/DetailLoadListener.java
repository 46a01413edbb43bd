/*
 * Handles the detail request result for DetailFragment. On success it parses the JSON into
 * detailItem, fills the banners, allows moving to the bottom pane, loads the index page, hides the
 * loading view and sets the bottom bar type. On error it only hides the loading view.
 */
package com.alsavo.fragments.detail;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.android.volley.a.ResponseListener;
import com.android.volley.a.ResponseEntry;
import com.alsavo.modem.DetailItem;

class DetailLoadListener implements ResponseListener {

    final DetailFragment fragment;

    DetailLoadListener(DetailFragment detailfragment) {
        fragment = detailfragment;
    }

    @Override
    public void onResponse(ResponseEntry result) {
        fragment.detailItem = (DetailItem) JSON.parseObject(result.rawJson, DetailItem.class);
        fragment.bannerAdapter.setBanners(fragment.detailItem.getBanners());
        fragment.detailView.refreshHead();
        fragment.detailView.setCanMoveToBottom(true);
        // A non-empty b5m index URL is preferred over the plain index URL.
        if (!TextUtils.isEmpty(fragment.detailItem.getB5mIndex()))
            fragment.indexFragment.loadUrl(fragment.detailItem.getB5mIndex());
        else
            fragment.indexFragment.loadUrl(fragment.detailItem.getIndex());
        fragment.loadingAnimation.setVisibility(8);
        fragment.setType(fragment.detailItem.getShow_type());
    }

    @Override
    public void onResponseError(VolleyError volleyerror) {
        fragment.loadingAnimation.setVisibility(8);
    }
}
