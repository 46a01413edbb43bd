/*
 * Handles the menu response for FindChannel. The raw JSON's "val" field holds a JSON array as
 * text, which fastjson parses into FindItem objects that replace the channel's items.
 */
package com.alsavo.stats.event;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.a.ResponseListener;
import com.android.volley.a.ResponseEntry;
import com.android.volley.RequestError;
import com.alsavo.modem.FindItem;

import java.util.List;

import org.json.JSONObject;

class FindChannelListener implements ResponseListener{
	
	final FindChannel channel;
	
	FindChannelListener(FindChannel channel) {
		this.channel = channel;
	}
	
	@Override
	public void onResponse(ResponseEntry entry) {
        try {
        	JSONObject response_json  = new JSONObject(entry.rawJson);
        	Log.d("[FindChannelData]", "getDataFromNet() : entry.result = " + entry.rawJson);
			// getString returns the array as text, so fastjson has to parse it a second time.
			List<FindItem> items = JSON.parseArray(response_json.getString("val"),FindItem.class);
			if (items != null) {
				channel.items = items;
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after a parse failure, so observers are then notified with the previous items
        // unchanged.
        channel.notifyDataSetChanged();
	}

	@Override
	public void onResponseError(RequestError error) {
		// Errors are only logged: items stay as they were and no notification is sent.
		Log.i("zytest", "error:"+error.getMessage());
	}

}
