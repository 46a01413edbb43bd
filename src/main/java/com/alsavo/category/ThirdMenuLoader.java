/*
 * Holds third-level menu entries, starting with an empty list, and refreshes them with a GET to
 * api/thirdMenu handled by ThirdMenuCallback.
 */
package com.alsavo.category;

import com.android.volley.Request.Method;
import com.b5m.core.commons.UrlUtils;
import com.b5m.core.data.BaseData;
import com.alsavo.modem.ThirdMenuEntity;

import java.util.ArrayList;
import java.util.List;

public class ThirdMenuLoader  extends BaseData{
	List<ThirdMenuEntity> thirdMenus;
	public ThirdMenuLoader() {
		this.thirdMenus = new ArrayList<ThirdMenuEntity>();
		// Five hours, 18,000,000 ms.
		setValidDuration(5 * 3600 * 1000L);
		setUpdating(true);
	}

	@Override
	public void refresh(){
		com.android.volley.a.RequestBuilder builder = new com.android.volley.a.RequestBuilder( new ThirdMenuCallback(this));
		builder.setRequestUrl(UrlUtils.addApiBaseUrl("api/thirdMenu")).setRequestMethod(Method.GET).start();
	}
	/**
	 * Returns the field itself, which each successful refresh replaces with a new list.
	 */
	public List<ThirdMenuEntity> getThirdMenus() {
		return thirdMenus;
	}
}
