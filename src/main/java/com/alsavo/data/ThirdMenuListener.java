/*
 * Parses the body as a JSON object, turns its thirdMenu array back into text, and has fastjson
 * read that text as ThirdMenuEntity items for the shared ThridMenuData.
 */
package com.alsavo.data;

import com.alibaba.fastjson.JSON;
import com.alsavo.modem.ThirdMenuEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets ThridMenuData's menu from the "thirdMenu" array of api/thirdMenu, as
 * category/ThirdMenuCallback reads it.
 */
class ThirdMenuListener implements com.android.volley.a.ResponseListener {
    final ThridMenuData data;

    ThirdMenuListener(ThridMenuData data) {
        this.data = data;
    }

    @Override
    public void onResponse(com.android.volley.a.ResponseEntry result) {
        // If the body is not an object or lacks a thirdMenu array, a JSONException is thrown and
        // only printed, so setThirdMenu is never called.
        try {
            String menu = new JSONObject(result.rawJson).getJSONArray("thirdMenu").toString();
            data.setThirdMenu(JSON.parseArray(menu, ThirdMenuEntity.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
