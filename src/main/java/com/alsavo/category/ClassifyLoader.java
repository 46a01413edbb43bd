/*
 * Holds the category list and fills it through a GET to the category endpoint. ClassifyCallback
 * replaces the list and notifies observers.
 */
package com.alsavo.category;

import com.android.volley.Request.Method;
import com.b5m.core.commons.UrlUtils;
import com.b5m.core.data.BaseData;
import com.alsavo.modem.ClassifyItem;

import java.util.ArrayList;
import java.util.List;

public class ClassifyLoader extends BaseData{
	List<ClassifyItem> list;
	public ClassifyLoader() {
		this.list = new ArrayList<ClassifyItem>();
		// 5 * 3600 * 1000 = 18,000,000 ms, which is five hours.
		setValidDuration(5 * 3600 * 1000L);
		setUpdating(true);
	}

	@Override
	public void refresh(){
		com.android.volley.a.RequestBuilder builder = new com.android.volley.a.RequestBuilder(new ClassifyCallback(this));
		// 10 * 60 * 1000 = 600,000 ms, a ten-minute request cache.
		builder.setCacheTime(10*60*1000L).setRefreshCacheNeeded(true);
		builder.setRequestUrl(UrlUtils.addApiBaseUrl("api/home?action=getCategory")).setRequestMethod(Method.GET).start();
	}
	public List<ClassifyItem> getList(){
		return list;
	}
}
