/*
 * Value holder for one share: page URL, thumbnail location, title and description. Fields are
 * public and mutable, and the constructor overwrites the empty-string defaults, even with null.
 */
package com.alsavo.thirdplatform;

public class ShareEntity {
	
	public String shareUrl="";
	
	public String shareBitmapPath="";
	
	public String shareTitle="";
	
	public String shareDes="";

	public ShareEntity(final String shareUrl,final String shareBitmapPath,final String shareTitle,final String shareDes) {
		this.shareUrl=shareUrl;
		this.shareBitmapPath=shareBitmapPath;
		this.shareTitle=shareTitle;
		this.shareDes=shareDes;
	}
	
	
	public String getShareUrl() {
		return shareUrl;
	}

	public String getShareBitmapPath() {
		return shareBitmapPath;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public String getShareDes() {
		return shareDes;
	}

}
