package com.alsavo.model;

/**
 * One product of the user's orders, cart or favourites (OrderGoodsFragment fills it from the
 * "list" entries of api/ucenter?action=getUserProducts).
 */
public class OrderGoodsItem {
    public String goodsName;
    public String goodsId;
    public String goodsImg;
    public String goodsUrl;
    public String skuId;
    public String platformId;
}
