/*
 * Holds one product's detail record as plain mutable fields with a getter and setter for each,
 * plus a nested list of title/url sections. No field is checked, defaulted or derived, so each
 * value is whatever was last set, and unset references stay null.
 */
package com.alsavo.modem;

import java.util.List;

public class DetailItem {
	private String limit_count;
	private String index;
	private String b5mIndex;
	private String activity_end_timestamp;
	private String shop_name;
	private String sku;
	private String self_support;
	private String rebate_rate;
	/**
	 * The setter keeps the list it is given and the getter returns that same list, so a change
	 * made through either reference is seen through both; section behaves the same way.
	 */
	private List<String> banners;
	/**
	 * The only numeric field: it reads as 0 rather than null until it is set.
	 */
	private int show_type;
	private String super_bz;
	private List<SectionEntity> section;
	
	public String getLimit_count() {
		return limit_count;
	}
	public void setLimit_count(String limit_count) {
		this.limit_count = limit_count;
	}
	
	public String getIndex() {
		return index;
	}
	public void setIndex(String index) {
		this.index = index;
	}
	
	public String getB5mIndex() {
		return b5mIndex;
	}
	public void setB5mIndex(String b5mIndex) {
		this.b5mIndex = b5mIndex;
	}
	
	public String getActivity_end_timestamp() {
		return activity_end_timestamp;
	}
	public void setActivity_end_timestamp(String activity_end_timestamp) {
		this.activity_end_timestamp = activity_end_timestamp;
	}
	
	public String getShop_name() {
		return shop_name;
	}
	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}
	
	public String getSku() {
		return sku;
	}
	public void setSku(String sku) {
		this.sku = sku;
	}
	
	public String getSelf_support() {
		return self_support;
	}
	public void setSelf_support(String self_support) {
		this.self_support = self_support;
	}
	
	public String getRebate_rate() {
		return rebate_rate;
	}
	public void setRebate_rate(String rebate_rate) {
		this.rebate_rate = rebate_rate;
	}
	
	public List<String> getBanners() {
		return banners;
	}
	public void setBanners(List<String> banners) {
		this.banners = banners;
	}
	
	public int getShow_type() {
		return show_type;
	}
	public void setShow_type(int show_type) {
		this.show_type = show_type;
	}
	
	public String getSuper_bz() {
		return super_bz;
	}
	public void setSuper_bz(String super_bz) {
		this.super_bz = super_bz;
	}
	
	public List<SectionEntity> getSection() {
		return section;
	}
	public void setSection(List<SectionEntity> section) {
		this.section = section;
	}
	
	/**
	 * A non-static inner class, so each instance is tied to an enclosing DetailItem and cannot be
	 * created with new unless one exists.
	 */
	public class SectionEntity {
		private String title;
		private String url;
		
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
	}
}
