/*
 * Loads filter data for a search key through SearchFilterRequest. The filter field starts null and
 * is set by FilterCallback, so getFilter can return null.
 */
package com.alsavo.category;

import com.b5m.core.data.BaseData;
import com.alsavo.modem.FilterItem;
import com.alsavo.request.SearchFilterRequest;

public class FilterLoader extends BaseData{
	private String key;
	FilterItem filter;
	public FilterLoader(String key) {
		this.key=key;
		setUpdating(false);
	}
	
	public FilterItem getFilter(){
		return filter;
	}
	@Override
	public void refresh() {
		SearchFilterRequest request=new SearchFilterRequest(key);
		request.setListener(new FilterCallback(this));
		request.start();
	}

}
