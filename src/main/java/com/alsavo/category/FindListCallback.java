/*
 * Replaces its FindListLoader's list with the parsed FindListItem array and notifies observers;
 * errors are only logged.
 */
package com.alsavo.category;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.alsavo.modem.FindListItem;

import java.util.List;

class FindListCallback implements com.android.volley.a.ResponseListener {
	final FindListLoader owner;

	FindListCallback(FindListLoader owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(com.android.volley.a.ResponseEntry result) {
		List<FindListItem> list = JSON.parseArray(result.rawJson, FindListItem.class);
		if (list != null) {
			owner.list = list;
		}else{
			// A null parse result empties the current list instead of keeping stale items.
			owner.list.clear();
		}
		owner.notifyDataSetChanged();
	}

	@Override
	public void onResponseError(VolleyError error) {
		Log.i("zytest", "error:" + error.getMessage());
	}
}
