/*
 * Fixed record of a chosen SKU: set once in the constructor and read through getters only.
 */
package com.alsavo.modem;

/**
 * The SKU and count chosen for buying or for the cart.
 */
public class SkuEntity {
    private String price;
    private String sku;
    private int count;
    private String skuId;

    /**
     * price, sku and skuId are all Strings, so passing them in the wrong order still compiles.
     * Keep the order price, sku, count, skuId.
     */
    public SkuEntity(String price, String sku, int count, String skuId) {
        this.price = price;
        this.sku = sku;
        this.count = count;
        this.skuId = skuId;
    }

    public String getPrice() {
        return price;
    }

    public String getSku() {
        return sku;
    }

    public int getCount() {
        return count;
    }

    public String getSkuId() {
        return skuId;
    }
}
