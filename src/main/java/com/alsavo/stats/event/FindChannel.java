/*
 * Holds the FindItem list loaded from the dayShow menu API. refresh starts a GET request, and
 * FindChannelListener replaces items with the parsed result and then notifies observers.
 */
package com.alsavo.stats.event;

import com.android.volley.Request.Method;
import com.android.volley.a.RequestBuilder;
import com.b5m.core.commons.UrlUtils;
import com.b5m.core.data.BaseData;
import com.alsavo.modem.FindItem;

import java.util.ArrayList;
import java.util.List;

public class FindChannel extends BaseData{
	
	/**
	 * Starts as an empty list, and the listener only ever replaces it with a non-null list.
	 */
	List<FindItem> items = new ArrayList<FindItem>();
	
	public FindChannel(){
		// Five hours in milliseconds: 5 × 60 × 60 × 1000 = 18,000,000.
		setValidDuration(5 * 60 * 60 * 1000L);
		setUpdating(true);
	}

    @Override
    public void refresh() {
    	
    	RequestBuilder request = new RequestBuilder(new FindChannelListener(this));
    	// Sets an HTTP cache time of 10 minutes, which is 600,000 ms.
    	request.setCacheTime(10 * 60 * 1000L).setRefreshCacheNeeded(true);
    	request.setRequestUrl(UrlUtils.addApiBaseUrl("api/dayShow?action=menu&authCode=YOUR_AUTH_CODE")).setRequestMethod(Method.GET).start();
    }

	public List<FindItem> getItems() {
		return items;
	}

}
