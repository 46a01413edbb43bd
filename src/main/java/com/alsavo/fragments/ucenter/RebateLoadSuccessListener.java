/*
 * Handles one page of RebateFragment's list. After the base listener's handling, the whole
 * response is re-parsed with fastjson into a RebateItem. An empty content list shows the refresh
 * view's empty state; otherwise the content is appended to the adapter.
 */
package com.alsavo.fragments.ucenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alsavo.modem.RebateItem;
import com.alsavo.request.callback.ApiResponseListener;

import org.json.JSONObject;

class RebateLoadSuccessListener extends ApiResponseListener {
  final RebateFragment fragment;

  RebateLoadSuccessListener(RebateFragment fragment, Context context) {
    super(context);

    this.fragment = fragment;
  }

  @Override
  public void onDataReceived(JSONObject object) {
    super.onDataReceived(object);

    RebateItem rebateItem = JSON.parseObject(object.toString(),
      RebateItem.class);

    if (rebateItem.getContent().size() == 0) {
      fragment.refreshView.showEmptyState();
    } else {
      fragment.adapter.addContent(rebateItem.getContent());
    }
  }
}
