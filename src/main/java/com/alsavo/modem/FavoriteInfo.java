/*
 * Holds one page of favourites through plain getters and setters. Each favourite keeps its
 * picture, title, two prices, link and ugcId as strings.
 */
package com.alsavo.modem;

import java.util.List;

/**
 * The data of a user/appfavourite answer: one page of favourites.
 */
public class FavoriteInfo {
    /**
     * Starts null and stays so until setList runs, so callers should check it before iterating.
     */
    private List<FavoriteItem> list;

    public List<FavoriteItem> getList() {
        return list;
    }

    public void setList(List<FavoriteItem> list) {
        this.list = list;
    }

    /**
     * One favourite. The current price comes as goodsPrice.
     */
    public static class FavoriteItem {
        private String picUrl;
        private String title;
        /**
         * A second price held apart from goodsPrice; both stay text as sent, with no parsing or
         * formatting here.
         */
        private String collectionPrice;
        private String goodsPrice;
        private String goodsUrl;
        private String ugcId;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCollectionPrice() {
            return collectionPrice;
        }

        public void setCollectionPrice(String collectionPrice) {
            this.collectionPrice = collectionPrice;
        }

        /**
         * Reads goodsPrice even though it is named getPrice, while its setter keeps the goodsPrice
         * name. Any rename must keep the two on the same field.
         */
        public String getPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public String getGoodsUrl() {
            return goodsUrl;
        }

        public void setGoodsUrl(String goodsUrl) {
            this.goodsUrl = goodsUrl;
        }

        public String getUgcId() {
            return ugcId;
        }

        public void setUgcId(String ugcId) {
            this.ugcId = ugcId;
        }
    }
}
