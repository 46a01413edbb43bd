package com.alsavo.task;

import com.alsavo.modem.KoreaDetailItem;
import com.alsavo.modem.SkuEntity;
import com.alsavo.request.BaseRequest2;
import com.b5m.core.commons.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts the chosen SKU and count of a Korea item into the user's cart. The answer holds the cart's
 * new count ("count"), or ok false and the reason ("msg").
 */
public class AddCartTask extends BaseRequest2 {
    private KoreaDetailItem item;
    private SkuEntity skuEntity;
    private String source;

    public AddCartTask(KoreaDetailItem item, SkuEntity skuEntity, String source) {
        this.item = item;
        this.skuEntity = skuEntity;
        this.source = source;
    }

    @Override
    public JSONObject buildParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("url", item.getData().getUrl());
            object.put("sku", skuEntity.getSku());
            object.put("sku_id", skuEntity.getSkuId());
            object.put("count", skuEntity.getCount());
            object.put("price", skuEntity.getPrice());
            object.put("source", source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public String getUrl() {
        return UrlUtils.addApiBaseUrl("api/cart?action=add");
    }
}
