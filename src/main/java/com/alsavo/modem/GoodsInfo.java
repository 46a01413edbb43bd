/*
 * A bare holder of product listing values, such as title, price, ranking and rank change, all
 * public Strings with no behavior.
 */
package com.alsavo.modem;

public class GoodsInfo {
	public String up_or_down;
	public String product_title;
	public String product_docid;
	public String source;
	public String ranking;
	public String product_url;
	public String product_picture;
	public String price;
	public String updown_number;
}
