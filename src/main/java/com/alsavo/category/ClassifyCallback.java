/*
 * Stores the parsed category list on its ClassifyLoader and notifies observers; errors are only
 * logged.
 */
package com.alsavo.category;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.alsavo.modem.ClassifyItem;

import java.util.List;

class ClassifyCallback implements com.android.volley.a.ResponseListener {
	final ClassifyLoader owner;

	ClassifyCallback(ClassifyLoader owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(com.android.volley.a.ResponseEntry result) {
		List<ClassifyItem> list = JSON.parseArray(result.rawJson,ClassifyItem.class);
		if (list != null) {
			owner.list = list;
		}else{
			// When parsing yields null, the existing list is emptied instead. Observers are still
			// notified and then see no items.
			owner.list.clear();
		}
		owner.notifyDataSetChanged();
	}

	@Override
	public void onResponseError(VolleyError error) {
		Log.i("zytest", "error:" + error.getMessage());
	}
}
