/*
 * Builds category and brand filter entries for its SpuFilterLoader from a reply holding data.cat
 * and data.brand string arrays. Each string becomes an unclicked FilterEntity. Both lists are then
 * stored on the loader's SpuFilterItem and observers are notified. Errors are only logged.
 */
package com.alsavo.category;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.b5m.message.util.Logger;
import com.alsavo.modem.FilterEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class SpuFilterCallback implements com.android.volley.a.ResponseListener {
	final SpuFilterLoader owner;

	SpuFilterCallback(SpuFilterLoader owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(com.android.volley.a.ResponseEntry result) {

		try {
			if (!TextUtils.isEmpty(result.rawJson)) {
				JSONObject jsonObject = new JSONObject(result.rawJson);
				List<FilterEntity> catList = new ArrayList<FilterEntity>();
				List<FilterEntity> brandList = new ArrayList<FilterEntity>();
				// A missing data, cat or brand key throws here. The catch leaves the previous
				// lists in place and skips the notification.
				JSONArray catJsonArray = jsonObject
						.getJSONObject("data").getJSONArray("cat");
				JSONArray brandJsonArray = jsonObject
						.getJSONObject("data").getJSONArray("brand");
				// For example, cat ["a","b"] with an empty brand array yields two unclicked cat
				// entries and an empty brand list.
				for (int i = 0; i < catJsonArray.length(); i++) {
					FilterEntity entity = new FilterEntity();
					entity.setClicked(false);
					entity.setText(catJsonArray.getString(i));
					catList.add(entity);
				}
				for (int i = 0; i < brandJsonArray.length(); i++) {
					FilterEntity entity = new FilterEntity();
					entity.setClicked(false);
					entity.setText(brandJsonArray.getString(i));
					brandList.add(entity);
				}
				owner.spuFilter.setBrand(brandList);
				owner.spuFilter.setCat(catList);
				owner.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponseError(VolleyError error) {
		Logger.warn("-->", error.getMessage());

	}
}
