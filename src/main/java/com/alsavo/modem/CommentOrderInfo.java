/*
 * Plain data holder for one order's goods: image address, name, price, link and order number, with
 * a getter and setter per field and no logic beyond the B5MBaseItem base.
 */
package com.alsavo.modem;

import com.b5m.core.commons.B5MBaseItem;

public class CommentOrderInfo extends B5MBaseItem {
    private String goodsImgUrl;
    private String goodsName;
    /**
     * The price is kept as text, so no parsing or rounding happens here.
     */
    private String goodsPrice;
    private String goodsUrl;
    private String orderNum;


    public String getGoodsImgUrl() {
        return goodsImgUrl;
    }


    public String getGoodsName() {
        return goodsName;
    }


    public String getGoodsPrice() {
        return goodsPrice;
    }


    public String getGoodsUrl() {
        return goodsUrl;
    }


    public String getOrderNum() {
        return orderNum;
    }


    public void setGoodsImgUrl(String goodsImgUrl) {
        this.goodsImgUrl = goodsImgUrl;
    }


    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }


    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }


    public void setGoodsUrl(String goodsUrl) {
        this.goodsUrl = goodsUrl;
    }


    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }


}
