/*
 * Bundles a share key, two int codes and text, all set by the only constructor.
 */
package com.alsavo.modem;

public class ShareImgEntity {
	public String ShareKey="";
	public int type=0;
	public int src=0;
	public String content="";
	public ShareImgEntity(String ShareKey,int type,int src,String content) {
		this.ShareKey=ShareKey;
		this.type=type;
		this.src=src;
		this.content=content;
	}
}
