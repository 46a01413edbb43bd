/*
 * Menu entry with a title, a url, a login url, normal and selected image strings, and two int ids,
 * exposed through getters and setters that store values unchanged. The ints default to 0 and the
 * strings to null until set.
 */
package com.alsavo.modem;

public class ThirdMenuEntity {
	private String normal_img;
	private String select_img;
	private String title;
	private String url;
	/**
	 * Kept apart from url; nothing here chooses between the two.
	 */
	private String loginURL;
	private int id;
	private int tabId;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getTabId() {
		return tabId;
	}
	public void setTabId(int tabId) {
		this.tabId = tabId;
	}
	public String getLoginURL() {
		return loginURL;
	}
	public void setLoginURL(String loginURL) {
		this.loginURL = loginURL;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getNormal_img() {
		return normal_img;
	}
	public void setNormal_img(String normal_img) {
		this.normal_img = normal_img;
	}
	public String getSelect_img() {
		return select_img;
	}
	public void setSelect_img(String select_img) {
		this.select_img = select_img;
	}
}
