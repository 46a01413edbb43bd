package com.alsavo.modem;

import java.util.List;

/**
 * The drop-down menu a page puts on the right of the title bar: the button image and its items.
 */
public class Above {
	private String imageUrl;
	private List<TargetsEntity> targets;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public List<TargetsEntity> getTargets() {
		return targets;
	}

	public void setTargets(List<TargetsEntity> targets) {
		this.targets = targets;
	}

	public static class TargetsEntity {
		private String title;
		private String imageUrl;
		/**
		 * A url with a host opens in the page; anything else runs as JavaScript.
		 */
		private String url;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
