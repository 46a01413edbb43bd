package com.alsavo.modem;

import java.util.List;

/**
 * First-level category of api/home?action=getCategory: its name and its sub-categories.
 */
public class ClassifyItem {
	private String name;
	private List<DataEntity> data;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<DataEntity> getData() {
		return data;
	}
	public void setData(List<DataEntity> data) {
		this.data = data;
	}

	/**
	 * Sub-category: name, icon url and the search link it opens.
	 */
	public static class DataEntity {
		private String name;
		private String icon;
		private String link;

		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getIcon() {
			return icon;
		}
		public void setIcon(String icon) {
			this.icon = icon;
		}
		public String getLink() {
			return link;
		}
		public void setLink(String link) {
			this.link = link;
		}
	}
}
