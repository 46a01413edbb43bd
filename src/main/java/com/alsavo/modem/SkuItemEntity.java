package com.alsavo.modem;

/**
 * One SKU of a Korea item: its stock, price and id.
 */
public class SkuItemEntity {
    private int store;
    private String price;
    private String sku_id;

    public int getStore() {
        return store;
    }

    public void setStore(int store) {
        this.store = store;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }
}
