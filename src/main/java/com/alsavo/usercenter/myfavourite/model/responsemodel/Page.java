/*
 * Paging counters from a response (total, page number and page size), each left at 0 when its key
 * is missing.
 */
package com.alsavo.usercenter.myfavourite.model.responsemodel;

import com.b5m.common.model.BaseDataSet;
import com.google.gson.annotations.SerializedName;

public class Page extends BaseDataSet {

	@SerializedName("total")
	public int total = 0;

	@SerializedName("pageNum")
	public int pageNum = 0;

	@SerializedName("pageSize")
	public int pageSize = 0;

	public Page() {

	}

}
