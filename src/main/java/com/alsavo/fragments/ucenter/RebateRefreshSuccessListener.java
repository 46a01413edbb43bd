/*
 * Handles the page-1 response of a pull-to-refresh on RebateFragment.
 */
package com.alsavo.fragments.ucenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alsavo.modem.RebateItem;
import com.alsavo.request.callback.ApiResponseListener;

import org.json.JSONObject;

class RebateRefreshSuccessListener extends ApiResponseListener {
  final RebateFragment fragment;

  RebateRefreshSuccessListener(RebateFragment fragment, Context context) {
    super(context);

    this.fragment = fragment;
  }

  @Override
  public void onDataReceived(JSONObject object) {
    super.onDataReceived(object);

    // Clears the old rows and the paging helper's state and ends both indicators before the fresh
    // content is set; this runs even when the new content turns out empty.
    fragment.adapter.clearContent();
    fragment.loadMoreHelper.clear();
    fragment.refreshView.finishRefresh();
    fragment.refreshView.finishLoadMore();

    RebateItem rebateItem = JSON.parseObject(object.toString(),
      RebateItem.class);
    fragment.adapter.setContent(rebateItem.getContent());

    // Zero items after a refresh show the empty state over the now-empty adapter.
    if (rebateItem.getContent().size() == 0) {
      fragment.refreshView.showEmptyState();
    }
  }
}
