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
}
