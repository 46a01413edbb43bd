/*
 * Rx map step for the history request: it hands on the historyTracks list of a HistoryData
 * response.
 */
package com.alsavo.usercenter.myfavourite.b;

import com.alsavo.usercenter.myfavourite.model.responsemodel.HistoryData;
import com.alsavo.usercenter.myfavourite.model.responsemodel.HistoryModel;

import java.util.List;

class HistoryDataMapper implements rx.functions.Func1 {

	final FavouriteModel model;

	HistoryDataMapper(FavouriteModel model) {
		super();
		this.model = model;
	}

	/**
	 * Reads historyTracks directly without checking isSuccess, so a missing key yields null.
	 */
	public List<HistoryModel> extractHistory(HistoryData downResponse) {

		List<HistoryModel> list = null;
		list = downResponse.historyTracks;
		return list;

	}

	@Override
	public Object call(Object o) {
		return extractHistory((HistoryData) o);
	}

}
