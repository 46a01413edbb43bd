/*
 * Models the Korea item answer as three nested parts reached through getters: the item's data, its
 * banner pictures and its share data. The data part mixes private fields behind getters and
 * setters with public fields that are read directly. It holds the price text, buying rules, tax
 * info, promotion lines and same-category recommendations. Every part and list stays null until
 * something sets it.
 */
package com.alsavo.modem;

import java.util.List;

/**
 * A Korea-store item as api/koreaitem answers it: the item data, its banner pictures and its
 * share data.
 */
public class KoreaDetailItem {
    /**
     * Each of the three parts is null until its setter runs, so readers check before going deeper.
     */
    private DataEntity data;
    private Banner_objEntity banner_obj;
    private Share_objEntity share_obj;

    /**
     * Returns the part itself, not a copy, so changes made through it show in this item.
     */
    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public Banner_objEntity getBanner_obj() {
        return banner_obj;
    }

    public void setBanner_obj(Banner_objEntity banner_obj) {
        this.banner_obj = banner_obj;
    }

    public Share_objEntity getShare_obj() {
        return share_obj;
    }

    public void setShare_obj(Share_objEntity share_obj) {
        this.share_obj = share_obj;
    }

    /**
     * Its int fields default to 0 when never set. A missing limit_count therefore reads as no
     * limit, and a missing show_type as not buy-now-only.
     */
    public static class DataEntity {
        /** Purchase limit per buyer; 0 means none. */
        private int limit_count;
        /** 1 shows the send tag on the banners. */
        private int send_type;
        /** 2 sells by buy now only (no add to cart). */
        private int show_type;
        /** Smallest count sold. */
        private int minNumber;
        /**
         * These stay text exactly as sent; price_avg and sku_price are not parsed into numbers
         * here.
         */
        private String country_flag;
        private String small_img_url;
        private String picture;
        private String price_avg;
        private String sku_price;
        /** End of the rebate activity, in seconds. */
        private long activity_end_timestamp;
        private int rebate_bz;
        private String title;
        private String sub_title;
        private String rebackinfo_url;
        private String url;
        /**
         * May be null when nothing sets it, so check it before calling isContainTaxes.
         */
        private TaxesInfo rate;
        /**
         * The fields from here on are public and have no getters or setters, so readers use them
         * directly.
         */
        public String postage_text;
        public String send_type_text;
        public String brand_name;
        public String send_desc;
        /**
         * Lists stay null, not empty, when never set.
         */
        public List<String> korea_new_sale_text;
        /**
         * Null until set; when present, each entry is one CommGoodsInfo.
         */
        public List<CommGoodsInfo> same_category_goods_list;

        public int getLimit_count() {
            return limit_count;
        }

        public void setLimit_count(int limit_count) {
            this.limit_count = limit_count;
        }

        public int getSend_type() {
            return send_type;
        }

        public void setSend_type(int send_type) {
            this.send_type = send_type;
        }

        public int getShow_type() {
            return show_type;
        }

        public void setShow_type(int show_type) {
            this.show_type = show_type;
        }

        public int getMinNumber() {
            return minNumber;
        }

        public void setMinNumber(int minNumber) {
            this.minNumber = minNumber;
        }

        public String getCountry_flag() {
            return country_flag;
        }

        public void setCountry_flag(String country_flag) {
            this.country_flag = country_flag;
        }

        public String getSmall_img_url() {
            return small_img_url;
        }

        public void setSmall_img_url(String small_img_url) {
            this.small_img_url = small_img_url;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getPrice_avg() {
            return price_avg;
        }

        public void setPrice_avg(String price_avg) {
            this.price_avg = price_avg;
        }

        public String getSku_price() {
            return sku_price;
        }

        public void setSku_price(String sku_price) {
            this.sku_price = sku_price;
        }

        /**
         * The value is in seconds, so multiply it by 1000L before comparing it with
         * System.currentTimeMillis(). The long suffix keeps the product from overflowing int.
         */
        public long getActivity_end_timestamp() {
            return activity_end_timestamp;
        }

        /**
         * Takes the raw value; no conversion happens on set or get.
         */
        public void setActivity_end_timestamp(long activity_end_timestamp) {
            this.activity_end_timestamp = activity_end_timestamp;
        }

        public int getRebate_bz() {
            return rebate_bz;
        }

        public void setRebate_bz(int rebate_bz) {
            this.rebate_bz = rebate_bz;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public String getRebackinfo_url() {
            return rebackinfo_url;
        }

        public void setRebackinfo_url(String rebackinfo_url) {
            this.rebackinfo_url = rebackinfo_url;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public TaxesInfo getRate() {
            return rate;
        }

        public void setRate(TaxesInfo rate) {
            this.rate = rate;
        }

        /**
         * A goods of the same category, recommended under the item.
         */
        public static class CommGoodsInfo {
            public String img;
            public String title;
            public String salePrice;
            public String tid;
        }
    }

    public static class Banner_objEntity {
        /**
         * Null until set; each entry is one picture's string.
         */
        private List<String> banners;

        public List<String> getBanners() {
            return banners;
        }

        public void setBanners(List<String> banners) {
            this.banners = banners;
        }
    }

    /**
     * Every share field stays text as sent and is null until set.
     */
    public static class Share_objEntity {
        /**
         * url and share_link are kept as two separate strings, and nothing here chooses between
         * them.
         */
        private String url;
        private String imageUrl;
        private String text;
        private String title;
        private String share_link;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getShare_link() {
            return share_link;
        }

        public void setShare_link(String share_link) {
            this.share_link = share_link;
        }
    }
}
