/*
 * One selectable filter option: display text, a second text form, a url, the parent it belongs to,
 * and a clicked flag that starts false and is reset by FilterItem.clearAllSelected.
 */
package com.alsavo.modem;

public class FilterEntity {
	private String text;
	private String base64Text;
	private String url;
	private String parent;
	private boolean clicked;

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public boolean isClicked() {
		return clicked;
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}
	public String getBase64Text() {
		return base64Text;
	}
	public void setBase64Text(String base64Text) {
		this.base64Text = base64Text;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}	
}
