/*
 * Collects the filter state for a search: keyword, price range, three typed option trees (source,
 * category and brand) and a map of further option lists keyed by name. initJson fills the map from
 * a JSON object, one list per key. clearAllSelected walks the trees and the map and sets the
 * clicked flags it reaches back to false. The three *Value strings and the other scalar fields are
 * plain settable values with no link to the trees.
 */
package com.alsavo.modem;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FilterItem {
	private String is_app;
	private String keyword;
	private String priceFrom;
	private String priceTo;
	/**
	 * Starts empty, and only initJson fills it. getMap returns this same instance, so a caller
	 * that changes it changes this object's state.
	 */
	private HashMap<String, List<FilterEntity>> map = new HashMap<String, List<FilterEntity>>();
	private List<SourceTreeEntity> sourceTree;
	private List<CategoryTreeEntity> categoryTree;
	private List<FilterEntity> brandTree;
	
	private String sourceValue;
	private String categoryValue;
	private String brandValue;
	
	/**
	 * Each key's value is read as text with optString and parsed by fastjson into a list of
	 * FilterEntity, and a key already in the map is replaced. For example,
	 * {"color":[{"text":"red"}]} gives the map entry "color" holding one entity whose text is
	 * "red". If parsing throws, the stack trace is printed and the loop ends, so keys handled
	 * before the failure stay in the map and the later keys are skipped.
	 */
	public void initJson(JSONObject json){
		try {
			Iterator<String> str= json.keys();
			
			while(str.hasNext()){
				String key = str.next();
				List<FilterEntity> list = JSON.parseArray(json.optString(key), FilterEntity.class);
				map.put(key,list);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Null trees and null map values are skipped, so this can run before any of them are set.
	 */
	public void clearAllSelected(){
		if (null != sourceTree) {
			for (SourceTreeEntity item : sourceTree) {
				item.setClicked(false);
			}
		}

		if (null != categoryTree) {
			for (CategoryTreeEntity item : categoryTree) {
				// A category with no link tree is skipped; for the others, the link of each nested
				// entry is reset.
				if (null == item.getLinkTree()) {
					continue;
				}
				for (CategoryTreeEntity.LinkTreeEntity tree : item.getLinkTree()) {
					tree.getLink().setClicked(false);
				}
			}
		}

		if (null != brandTree) {
			for (FilterEntity item : brandTree) {
				item.setClicked(false);
			}
		}

		for (Map.Entry<String, List<FilterEntity>> entry : map.entrySet()) {
			List<FilterEntity> list = entry.getValue();
			if (null == list) {
				continue;
			}
			for (FilterEntity item : list) {
				item.setClicked(false);
			}
		}
	}

	public String getPriceFrom() {
		return priceFrom;
	}

	public void setPriceFrom(String priceFrom) {
		this.priceFrom = priceFrom;
	}

	public String getPriceTo() {
		return priceTo;
	}

	public void setPriceTo(String priceTo) {
		this.priceTo = priceTo;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getIs_app() {
		return is_app;
	}

	public void setIs_app(String is_app) {
		this.is_app = is_app;
	}

	public HashMap<String, List<FilterEntity>> getMap() {
		return map;
	}

	/**
	 * An inner class, so each instance needs an enclosing FilterItem; clicked starts false.
	 */
	public class SourceTreeEntity {
		private String url;
		private String text;
		private String souce_img;
		private String base64Text;
		private boolean clicked;

		public String getBase64Text() {
			return base64Text;
		}

		public void setBase64Text(String base64Text) {
			this.base64Text = base64Text;
		}

		public boolean isClicked() {
			return clicked;
		}

		public void setClicked(boolean clicked) {
			this.clicked = clicked;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getSouce_img() {
			return souce_img;
		}

		public void setSouce_img(String souce_img) {
			this.souce_img = souce_img;
		}

	}

	public List<SourceTreeEntity> getSourceTree() {
		return sourceTree;
	}

	public void setSourceTree(List<SourceTreeEntity> sourceTree) {
		this.sourceTree = sourceTree;
	}

	/**
	 * A category option held in link, with its sub-options in linkTree as LinkTreeEntity wrappers
	 * around FilterEntity.
	 */
	public class CategoryTreeEntity {
		private FilterEntity link;

		private List<LinkTreeEntity> linkTree;

		public FilterEntity getLink() {
			return link;
		}

		public void setLink(FilterEntity link) {
			this.link = link;
		}

		public List<LinkTreeEntity> getLinkTree() {
			return linkTree;
		}

		public void setLinkTree(List<LinkTreeEntity> linkTree) {
			this.linkTree = linkTree;
		}

		public class LinkTreeEntity {
			private FilterEntity link;

			public FilterEntity getLink() {
				return link;
			}

			public void setLink(FilterEntity link) {
				this.link = link;
			}

		}

	}

	public List<CategoryTreeEntity> getCategoryTree() {
		return categoryTree;
	}

	public void setCategoryTree(List<CategoryTreeEntity> categoryTree) {
		this.categoryTree = categoryTree;
	}

	public List<FilterEntity> getBrandTree() {
		return brandTree;
	}

	public void setBrandTree(List<FilterEntity> brandTree) {
		this.brandTree = brandTree;
	}

	public String getSourceValue() {
		return sourceValue;
	}

	public void setSourceValue(String sourceValue) {
		this.sourceValue = sourceValue;
	}

	public String getCategoryValue() {
		return categoryValue;
	}

	public void setCategoryValue(String categoryValue) {
		this.categoryValue = categoryValue;
	}

	public String getBrandValue() {
		return brandValue;
	}

	public void setBrandValue(String brandValue) {
		this.brandValue = brandValue;
	}

}
