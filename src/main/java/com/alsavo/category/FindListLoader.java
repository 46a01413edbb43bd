/*
 * Keeps a list of FindListItem entries filled by FindListCallback. That callback parses the reply
 * of the same category endpoint that ClassifyLoader requests.
 */
package com.alsavo.category;

import com.android.volley.Request.Method;
import com.b5m.core.commons.UrlUtils;
import com.b5m.core.data.BaseData;
import com.alsavo.modem.FindListItem;

import java.util.ArrayList;
import java.util.List;

public class FindListLoader extends BaseData{
	List<FindListItem> list;
	public FindListLoader() {
		this.list = new ArrayList<FindListItem>();
		// Entries stay valid for five hours (18,000,000 ms); the request cache below lasts ten
		// minutes (600,000 ms).
		setValidDuration(5 * 3600 * 1000L);
		setUpdating(true);
	}
	
	@Override
	public void refresh(){
		com.android.volley.a.RequestBuilder builder = new com.android.volley.a.RequestBuilder(new FindListCallback(this));
		builder.setCacheTime(10*60*1000L).setRefreshCacheNeeded(true);
		builder.setRequestUrl(UrlUtils.addApiBaseUrl("api/home?action=getCategory")).setRequestMethod(Method.GET).start();
	}
}
