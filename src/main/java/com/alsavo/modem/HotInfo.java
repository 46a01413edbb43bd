/*
 * One entry of a hot list: product fields, a ranking, free content text and an int up_or_down.
 */
package com.alsavo.modem;

public class HotInfo {
	/**
	 * The constants are defined relative to UP, giving UP=1, HOLD=2, DOWN=3 and NEW=4.
	 */
	public static final int UP=1;
	public static final int DOWN = UP + 2;
	public static final int HOLD = UP + 1;
	public static final int NEW = UP + 3;
	
	public String product_docid;
	public String content;
	public int up_or_down;
	public String ranking;
	public String updown_number;
	public String product_picture;
	public String price;
	public String product_url;
	public String product_title;
	
	public HotInfo(){
		
	}
	
	public HotInfo(String content, String ranking) {
		this.content = content;
		this.ranking = ranking;
	}
	
}
