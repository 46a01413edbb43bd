/*
 * Turns the search filter reply into a FilterItem on its FilterLoader. An empty reply leaves the
 * old filter, and error replies are ignored.
 */
package com.alsavo.category;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.alsavo.modem.FilterItem;

import org.json.JSONObject;

class FilterCallback implements com.android.volley.a.ResponseListener {
	final FilterLoader owner;

	FilterCallback(FilterLoader owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(com.android.volley.a.ResponseEntry result) {
		if (!TextUtils.isEmpty(result.rawJson)) {
			try {
				// The reply is parsed twice: fastjson fills the item, and org.json extracts
				// attributeTree for initJson. If initJson throws, the new item stays assigned but
				// no notification is sent.
				owner.filter=JSON.parseObject(result.rawJson,FilterItem.class);
				JSONObject jsonObject = new JSONObject(result.rawJson);
				owner.filter.initJson(jsonObject.optJSONObject("attributeTree"));
				owner.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onResponseError(VolleyError error) {
		
	}
}
