package com.alsavo.modem;

/**
 * Discover channel of api/dayShow?action=menu: id, title and whether it is the current tab.
 */
public class FindItem {
	private String id;
	private String title;
	private boolean checked;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public boolean getChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
