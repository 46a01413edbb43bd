/*
 * Holds the server endpoint strings and builds request URLs by appending the device query string
 * from B5MHeader. The full URLs carry a host, while the short path constants such as "brands" or
 * "temai.do?m=goodsList" carry none. getUrl picks '?' or '&' depending on whether the URL already
 * has a query, and the paged overload adds sort and page to the same sorted parameter map.
 */
package com.alsavo.common;

import java.util.TreeMap;

public class B5MAPIMethods {
	
	public static final String B5M_DOMAIN = "https://m.shopapp.example/api/";//正式环境
	
	public static final String HOME_PAGE_URL = B5M_DOMAIN + "index";//首页
	public static final String HOME_TABS_URL = B5M_DOMAIN + "appconfig";//首页Tab接口
	public static final String SEARCH_AUTOFILL_URL = "https://a.shopapp.example/appserver.do?m=autofill";//联想词
	public static final String SEARCH_HOTKEY_URL = "https://a.shopapp.example/appserver.do?m=getHotKey";//热搜

	public static final String CHECKVER_URL = "https://a.shopapp.example/appserver.do?m=checkver";//app升级接口
	public static final String CHECKVER_URL_NEW = "https://m.shopapp.example/api/appversion";//app升级接口
	
	public static final String SAVE_LOG = "savelog";//app日志
	
	
	public static final String TEMAI_GOODLIST = "temai.do?m=goodsList";//获取特卖商品列表
	public static final String FIND_CATEGORIES = "temai.do?m=findCategories";//获取特卖商品分类
	/**
	 * 品牌广场
	 */
	public static final String BRANDS = "brands";//品牌页面品牌列表接口
	public static final String BRANDS_GOODS = "brands/goods";//品牌页面品牌商品列表接口
	public static final String BRANDS_GOODSLIST = "brands/goodsList";//品牌旗舰店商品列表接口
	/**
	 * 拼团团购
	 */
	public static final String TUAN_INDEX = "tuan/index";//拼团活动列表接口
	
	public static final String API_GROUPIN_LIST =  "tuan/list";//拼团砍价活动列表

	/**
	 * 砍价
	 */
	public static final String GOODS_GRAB_API = "temai.do?m=qiang";//砍价抢购请求

	public static final String API_ORDER_CREATE =  "product/createOrder";//创建订单

	
	public static final String PUSH_RELATION = "push/relation";//用户友盟推送关系绑定

	
	public static final String SHIHUIGO_INDEX = "shihuigo/index";//试用购专区首页数据

	public static final String START_PIC =  "start/pic";//启动图
	
	public static final String API_TUAN_SHARE = "tuan/share";//分享
	
	public static final String API_CART_ADDCARTITEM = "cart/addCartItem";//添加购物车item到云端
	public static final String API_CART_ORDER_CREATE = "cart/createOrder";//创建订单
	
	public static final String API_PRODUCT_FEE = "cart/fee";//查询订单费用

	/**
	 * 拼接订单接口
	 * @param url
	 * @return
	 */
	public static String getUrl(String url){
		// A URL that already has a query gets '&', one without gets '?'; for example "a/b?x=1"
		// becomes "a/b?x=1&c=...&d=...", with parameters in the key order set by getHead.
		if(url.indexOf("?") != -1){
			// URLs containing the payment host or alipay.com are returned unchanged, with no
			// device parameters added.
			if(url.indexOf("pay.shopapp.example") != -1 || url.indexOf("alipay.com") != -1 ){
				return url;
			}else{
				return url + "&" + B5MHeader.getInstance().getWapHeader();
			}
		}else{
			return url + "?" +  B5MHeader.getInstance().getWapHeader();
		}
	}
	
	/**
	 * 拼接搜索接口 
	 * @param url
	 * @return
	 */
	public static String getUrlSearch(String url){
		// Always joins with '&', so it only forms a proper query when the URL already contains
		// '?', as both search constants do.
		return url + "&" +  B5MHeader.getInstance().getWapHeader();
	}
	
	public static String getUrl(String url,int sort,int page){
		// getHead builds a new map on each call, so adding sort and page changes nothing shared;
		// the TreeMap then orders them among the header keys as c, d, did, n, os, page, sort, v,
		// and '?' is used whatever the URL holds.
		TreeMap<String, Object> map = B5MHeader.getInstance().getHead();
		map.put("sort", sort);
		map.put("page", page);
		return url + "?" +  B5MHeader.getInstance().getWapHeader(map);
	}
	
}
