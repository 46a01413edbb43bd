/*
 * Plain holder for one province or city row. For a city, parentId holds its province id.
 */
package com.alsavo.database;

/**
 * 区域表
 */
public class Region {

	public String name = "";

	/**
	 * id
	 */
	public String id = "";

	/**
	 * 父id
	 */
	public String parentId = "";

}
