/*
 * History response holding the visited items under historyTracks, plus a success flag that stays
 * false when its key is absent.
 */
package com.alsavo.usercenter.myfavourite.model.responsemodel;

import com.b5m.common.model.BaseDataSet;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HistoryData extends BaseDataSet {

	@SerializedName("historyTracks")
	public List<HistoryModel> historyTracks;

	@SerializedName("isSuccess")
	public boolean isSuccess;

	public HistoryData() {

	}

}
