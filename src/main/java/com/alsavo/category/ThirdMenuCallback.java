/*
 * Parses the thirdMenu array from the reply into ThirdMenuEntity objects, stores them on its
 * ThirdMenuLoader, then notifies observers; errors are only logged.
 */
package com.alsavo.category;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.alsavo.modem.ThirdMenuEntity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ThirdMenuCallback implements com.android.volley.a.ResponseListener {
	final ThirdMenuLoader owner;

	ThirdMenuCallback(ThirdMenuLoader owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(com.android.volley.a.ResponseEntry result) {

		
		try {
			JSONObject responseObject = new JSONObject(result.rawJson);
			// The array is turned back into a string so fastjson can map it. A missing thirdMenu
			// key throws JSONException, which leaves the old menus and skips the notification.
			JSONArray jsonArray = responseObject.getJSONArray("thirdMenu");
			String jsonArrayString = jsonArray.toString();
			List<ThirdMenuEntity> thirdMenus = JSON.parseArray(jsonArrayString, ThirdMenuEntity.class);
			owner.thirdMenus=thirdMenus;
			owner.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponseError(VolleyError error) {
		Log.i("zytest", "error:" + error.getMessage());
	}
}
