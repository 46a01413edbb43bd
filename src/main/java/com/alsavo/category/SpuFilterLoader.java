/*
 * Loads category and brand filters for a search key through SpuSearchFilterRequest. spuFilter
 * starts as a new SpuFilterItem, so getSpuFilter returns an object even before any reply arrives.
 */
package com.alsavo.category;

import com.b5m.core.data.BaseData;
import com.alsavo.modem.SpuFilterItem;
import com.alsavo.request.SpuSearchFilterRequest;

public class SpuFilterLoader extends BaseData {
	private String key;
	SpuFilterItem spuFilter;
    

	public SpuFilterLoader(String key) {
		this.key = key;
		spuFilter = new SpuFilterItem();
		setUpdating(false);
	}

	public SpuFilterItem getSpuFilter() {
		return spuFilter;
	}

	@Override
	public void refresh() {
		SpuSearchFilterRequest request = new SpuSearchFilterRequest(
				key);
		request.setListener(new SpuFilterCallback(this));
		request.start();
	}
	

}
