/*
 * Parses the order-details response for RebateDetailsFragment: it hides the loading animation,
 * reads the JSON text under data.ordeDetail, binds it to a RebateDetailsItem stored in the
 * fragment's detailsItem, and passes that item to fillDetails.
 */
package com.alsavo.fragments.ucenter;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alsavo.modem.RebateDetailsItem;

class DetailsRequest extends com.android.volley.a.PagedRequestBuilder {
  final RebateDetailsFragment fragment;

  DetailsRequest(RebateDetailsFragment fragment, String url,
    com.android.volley.a.ResponseListener listener) {
    super(url, listener);

    this.fragment = fragment;
  }

  @Override
  protected void parsePage(JSONObject object) {
    try {
      fragment.holder.loadingAnimation.setVisibility(View.GONE);
      JSONObject data = object.getJSONObject("data");
      String content = data.getString("ordeDetail");
      // An empty or absent detail string leaves the screen unfilled, and any lookup or parse
      // exception is only printed.
      if (!TextUtils.isEmpty(content)) {
        fragment.detailsItem = JSON.parseObject(content, RebateDetailsItem.class);
        fragment.fillDetails(fragment.detailsItem);
      }
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }
}
