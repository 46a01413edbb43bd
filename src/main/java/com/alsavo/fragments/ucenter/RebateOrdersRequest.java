/*
 * Parses one page of the rebate-order list for RebateListFragment. It hides the loading view and
 * reads the data field as a JSON string. When that string is present, it reads lastPage and
 * orderList and parses the order list into RebateListItem objects for onItemsLoaded. Any exception
 * is logged and printed, leaving the list as it was.
 */
package com.alsavo.fragments.ucenter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alsavo.modem.RebateListItem;

import java.util.List;

class RebateOrdersRequest extends com.android.volley.a.PagedRequestBuilder {
	final RebateListFragment fragment;

	RebateOrdersRequest(RebateListFragment fragment, String url,
		com.android.volley.a.ResponseListener listener) {
		super(url, listener);

		this.fragment = fragment;
	}

	@Override
	protected void parsePage(JSONObject object) {
		try {

			fragment.loadingView.setVisibility(View.GONE);
			String lists = object.getString("data");

			Log.d("[RebateListFragment]", "doInitData().onResponseEntry() : lists = " + lists);
			boolean isEmpty = TextUtils.isEmpty(lists);
			Log.d("[RebateListFragment]", "doInitData().onResponseEntry() : isEmpty = " + isEmpty);
			// With no data there is nothing to add, but the refresh frame's loading state still
			// has to be finished.
			if (isEmpty) {
				fragment.recyclerView.getPtrFrameLayout().finishLoading();
			} else {
				org.json.JSONObject jsonObject = new org.json.JSONObject(lists);
				boolean isLastPage = jsonObject.getBoolean("lastPage");

				// On the last page the load-more item number is set to 1, otherwise to 10000.
				fragment.recyclerView.setShowLoadMoreItemNum(isLastPage ? 1 : 10000);

				if (!isEmpty) {
					String orderList = jsonObject.getString("orderList");
					List<RebateListItem> rebateListItems = JSON.parseArray(orderList, RebateListItem.class);
					fragment.onItemsLoaded(rebateListItems);
				}
			}

		} catch (Exception e) {
			Log.d("[RebateListFragment]", "doInitData().onResponseEntry() : e = " + e.toString());
			e.printStackTrace();
		}
	}
}
