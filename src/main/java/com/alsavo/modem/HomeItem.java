package com.alsavo.modem;

import com.b5m.common.model.BaseDataSet;

import java.util.List;

/**
 * The api/index answer of the home feed: the floors' css, the banners, the floors and the
 * search entry.
 */
public class HomeItem extends BaseDataSet {

	public String css;
	public List<BannerItem> banner;
	public List<FloorItem> floor;
	public Search search;
}
