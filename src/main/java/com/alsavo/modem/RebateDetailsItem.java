/*
 * Holds one rebate record as plain string fields plus a boxed Boolean done flag, filled through
 * setters and read through getters with no checks or conversion. showDetails writes every field to
 * the debug log in one line under the class tag, so it can be called at any time, even before any
 * setter, and unset fields then print as null.
 */
package com.alsavo.modem;

import com.b5m.message.util.Logger;

public class RebateDetailsItem {
	/**
	 * Prefix passed to Logger.debug so lines written by showDetails can be picked out from other
	 * log output.
	 */
	private static final String TAG = "[RebateDetailsItem]";
	/**
	 * Boxed Boolean, so it stays null until setRebateDone is called; unboxing a null getRebateDone
	 * result into a boolean throws NullPointerException.
	 */
	private Boolean rebateDone;
	private String buyWay;
	private String orderCreateDate;
	private String orderNum;
	private String platformName;
	private String platformOrderNum;
	private String productName;
	private String platformUrl;
	private String rebateStatusName;
	private String rebateSuperBZ;
	
	public String getBuyWay() {
		return buyWay;
	}
	public String getOrderCreateDate() {
		return orderCreateDate;
	}
	public String getOrderNum() {
		return orderNum;
	}
	public String getPlatformName() {
		return platformName;
	}
	public String getPlatformOrderNum() {
		return platformOrderNum;
	}
	public String getPlatformUrl() {
		return platformUrl;
	}
	public String getProductName() {
		return productName;
	}
	public Boolean getRebateDone() {
		return rebateDone;
	}
	public String getRebateStatusName() {
		return rebateStatusName;
	}
	public String getRebateSuperBZ() {
		return rebateSuperBZ;
	}
	public void setBuyWay(String buyWay) {
		this.buyWay = buyWay;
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
	public void setPlatformOrderNum(String platformOrderNum) {
		this.platformOrderNum = platformOrderNum;
	}
	public void setPlatformUrl(String platformUrl) {
		this.platformUrl = platformUrl;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setRebateDone(Boolean rebateDone) {
		this.rebateDone = rebateDone;
	}
	public void setRebateStatusName(String rebateStatusName) {
		this.rebateStatusName = rebateStatusName;
	}
	public void setRebateSuperBZ(String rebateSuperBZ) {
		this.rebateSuperBZ = rebateSuperBZ;
	}
	/**
	 * Builds a single string in an order that differs from the field declarations and logs it;
	 * string concatenation turns null fields into the text null instead of throwing.
	 */
	public void showDetails() {
		Logger.debug(TAG, 
				"showDetails() : " +
						"rebateStatusName = " + rebateStatusName + ", " +
						"buyWay = " + buyWay + ", " +
						"platformName = " + platformName + ", " +
						"platformOrderNum = " + platformOrderNum + ", " +
						"productName = " + productName + ", " +
						"platformUrl = " + platformUrl + ", " +
						"orderCreateDate = " + orderCreateDate + ", " +
						"orderNum = " + orderNum + ", " +
						"rebateDone = " + rebateDone + ", " +
						"rebateSuperBZ = " + rebateSuperBZ);
	}
}
