/*
 * Data holder for a product comment page: averages of several ratings, niceRate, a map of category
 * counts, values named start, limit and total, and the comments as ListEntity rows. The sample
 * above shows the expected field shapes. Getters return stored values unchanged, except
 * ListEntity.getGoodsRate, which clamps.
 */
package com.alsavo.modem;

import java.util.List;
import java.util.Map;

public class ContentItem {

    /**
     * b5mRateAvg : 1
     * deliveryTimeAvg : 1
     * goodsRateAvg : 1
     * limit : 9
     * list : []
     * logisticRateAvg : 1
     * niceRate : 35.714287
     * rateMap : {"allComment":"28","goodComment":"10","midComment":"8","badComment":"10","containImageComment":"12"}
     * start : 0
     * total : 66
     */

    private int b5mRateAvg;
    private int deliveryTimeAvg;
    private int goodsRateAvg;
    private int limit;
    private int logisticRateAvg;
    /**
     * A float, so a value such as 35.714287 from the sample keeps its fraction; nothing here
     * rounds it.
     */
    private float niceRate;
    /**
     * Both keys and values are strings, as in the sample where "allComment" maps to "28", so
     * callers must parse the counts themselves.
     */
    private Map<String, String> rateMap;
    /**
     * Kept as received; in the sample start is 0, limit is 9 and total is 66, and no check ties
     * these values to the size of list.
     */
    private int start;
    private int total;
    /**
     * Can be null: unlike CommentInfo.getList, getList here creates no empty list.
     */
    private List<ListEntity> list;

    /**
     * Returned as stored with no clamping, unlike ListEntity.getGoodsRate.
     */
    public int getB5mRateAvg() {
        return b5mRateAvg;
    }

    public int getDeliveryTimeAvg() {
        return deliveryTimeAvg;
    }

    public int getGoodsRateAvg() {
        return goodsRateAvg;
    }

    public int getLimit() {
        return limit;
    }

    public int getLogisticRateAvg() {
        return logisticRateAvg;
    }

    public float getNiceRate() {
        return niceRate;
    }

    public Map<String, String> getRateMap() {
        return rateMap;
    }

    public int getStart() {
        return start;
    }

    public int getTotal() {
        return total;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public void setB5mRateAvg(int b5mRateAvg) {
        this.b5mRateAvg = b5mRateAvg;
    }

    public void setDeliveryTimeAvg(int deliveryTimeAvg) {
        this.deliveryTimeAvg = deliveryTimeAvg;
    }

    public void setGoodsRateAvg(int goodsRateAvg) {
        this.goodsRateAvg = goodsRateAvg;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setLogisticRateAvg(int logisticRateAvg) {
        this.logisticRateAvg = logisticRateAvg;
    }

    public void setNiceRate(float niceRate) {
        this.niceRate = niceRate;
    }

    public void setRateMap(Map<String, String> rateMap) {
        this.rateMap = rateMap;
    }


    public void setStart(int start) {
        this.start = start;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }




    /**
     * Inner (non-static) class, so constructing it directly needs an enclosing ContentItem. Each
     * instance is one row of the list: ratings, buyer and item details, times and image fields.
     */
    public class ListEntity {
        private int b5mRate;
        private int goodsRate;
        private int id;
        /**
         * Held as an int rather than a boolean; no mapping to true or false is done here.
         */
        private int is_vip;
        private int logisticRate;
        /**
         * The price is an int here, while CommentOrderInfo keeps its price as text.
         */
        private int price;
        private int status;
        private int type;
        /**
         * addTime is a long, while addTime_info, approveTime and updateTime are strings; no
         * conversion between them happens here.
         */
        private long addTime;
        private String addTime_info;
        private String approveTime;
        private String avatar;
        /**
         * avatar and avatar_img are separate fields, each set and read on its own.
         */
        private String avatar_img;
        private String buyerId;
        private String content;
        private String deliveryTime;
        private String docId;
        /**
         * images and images_fmt are single strings, not lists; any splitting is left to callers.
         */
        private String images;
        private String images_fmt;
        private String itemName;
        private String nickName;
        private String nickName_n;
        private String skuName;
        private String source;
        private String updateTime;
        /**
         * A plain boolean, unlike CommentInfo.CommentItem, which stores the same flag as 1 or 0.
         */
        private boolean hasImage;

        public long getAddTime() {
            return addTime;
        }

        public String getAddTime_info() {
            return addTime_info;
        }

        public String getApproveTime() {
            return approveTime;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAvatar_img() {
            return avatar_img;
        }

        /**
         * Returned unclamped, unlike getGoodsRate below.
         */
        public int getB5mRate() {
            return b5mRate;
        }

        public String getBuyerId() {
            return buyerId;
        }

        public String getContent() {
            return content;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public String getDocId() {
            return docId;
        }

        public int getGoodsRate() {
            // Clamps the stored rating into 1..5: 0 gives 1, 9 gives 5, and 4 stays 4.
            return Math.max(1,Math.min(this.goodsRate,5));
        }

        public int getId() {
            return id;
        }

        public String getImages() {
            return images;
        }

        public String getImages_fmt() {
            return images_fmt;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public String getItemName() {
            return itemName;
        }

        public int getLogisticRate() {
            return logisticRate;
        }

        public String getNickName() {
            return nickName;
        }

        public String getNickName_n() {
            return nickName_n;
        }

        public int getPrice() {
            return price;
        }

        public String getSkuName() {
            return skuName;
        }

        public String getSource() {
            return source;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        /**
         * Reflects only what setHasImage stored; it is not derived from whether images is empty.
         */
        public boolean isHasImage() {
            return hasImage;
        }

        public void setAddTime(long addTime) {
            this.addTime = addTime;
        }

        public void setAddTime_info(String addTime_info) {
            this.addTime_info = addTime_info;
        }

        public void setApproveTime(String approveTime) {
            this.approveTime = approveTime;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setAvatar_img(String avatar_img) {
            this.avatar_img = avatar_img;
        }

        public void setB5mRate(int b5mRate) {
            this.b5mRate = b5mRate;
        }

        public void setBuyerId(String buyerId) {
            this.buyerId = buyerId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDeliveryTime(String deliveryTime) {
            this.deliveryTime = deliveryTime;
        }

        public void setDocId(String docId) {
            this.docId = docId;
        }

        /**
         * Stores any value; clamping happens only when the value is read through getGoodsRate, so
         * 9 is kept as 9 here.
         */
        public void setGoodsRate(int goodsRate) {
            this.goodsRate = goodsRate;
        }

        public void setHasImage(boolean hasImage) {
            this.hasImage = hasImage;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public void setImages_fmt(String images_fmt) {
            this.images_fmt = images_fmt;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setLogisticRate(int logisticRate) {
            this.logisticRate = logisticRate;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setNickName_n(String nickName_n) {
            this.nickName_n = nickName_n;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

    }
}
