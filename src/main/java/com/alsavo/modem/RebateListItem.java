/*
 * Holds a smaller set of rebate fields, all strings, through getters and setters that store and
 * return values unchanged. Unlike RebateDetailsItem it has no done flag and no log method, and
 * every field starts as null.
 */
package com.alsavo.modem;

public class RebateListItem {
	
	/**
	 * Dates are kept as text; nothing here parses or checks their format.
	 */
	private String orderCreateDate;
	private String orderNum;
	private String platformName;
	private String productName;
	private String rebateStatusName;
	private String rebateSuperBZ;
	
	public String getOrderCreateDate() {
		return orderCreateDate;
	}
	public String getOrderNum() {
		return orderNum;
	}
	public String getPlatformName() {
		return platformName;
	}
	public String getProductName() {
		return productName;
	}
	public String getRebateStatusName() {
		return rebateStatusName;
	}
	public String getRebateSuperBZ() {
		return rebateSuperBZ;
	}

	public void setOrderCreateDate(String orderCreateDate) {
		this.orderCreateDate = orderCreateDate;
	}
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	public void setPlatformName(String platformName) {
		this.platformName = platformName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setRebateStatusName(String rebateStatusName) {
		this.rebateStatusName = rebateStatusName;
	}
	public void setRebateSuperBZ(String rebateSuperBZ) {
		this.rebateSuperBZ = rebateSuperBZ;
	}
}
