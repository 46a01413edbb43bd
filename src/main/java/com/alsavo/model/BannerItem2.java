package com.alsavo.model;

/**
 * Where a home banner or hot message sits, sent with its click event: the page, the floor, the
 * module and the label.
 */
public class BannerItem2 {
	public String pageName;
	public String floorName;
	public String moduleName;
	public String label;

	/**
	 * The item that a fragment saved as four strings, from index from of data: page, floor,
	 * module and label.
	 */
	public static BannerItem2 fromStrings(String[] data, int from) {
		BannerItem2 item = new BannerItem2();
		item.pageName = data[from];
		item.floorName = data[from + 1];
		item.moduleName = data[from + 2];
		item.label = data[from + 3];
		return item;
	}
}
