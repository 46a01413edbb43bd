/*
 * Data set with a total count, a display mode string and a list of SpuItem resources.
 */
package com.alsavo.modem;

import android.annotation.SuppressLint;

import com.b5m.common.model.BaseDataSet;

import java.util.List;

@SuppressLint("ParcelCreator")
public class SpuInfo extends BaseDataSet {
	public int total_count;
	public String display_mode;
	public List<SpuItem> resources;
}
