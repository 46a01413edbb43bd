package com.alsavo.modem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The SKU table of a Korea item (api/koreaitem?action=sku "sku_obj"): the property groups with
 * their values, the SKUs by key (the key holds the values of the SKU), one small picture per value
 * and the purchase limit.
 */
public class SkuItem {
    private SkuProps skuProp = new SkuProps();
    private Map<String, SkuItemEntity> sku = new LinkedHashMap<String, SkuItemEntity>();
    private JSONArray skuImgArray = new JSONArray();
    private int limitCount;

    public SkuProps getSkuProp() {
        return skuProp;
    }

    /**
     * {group name: [values]}, in the order given.
     */
    @JSONField(deserialize = false)
    public void setSkuProp(JSONObject skuProps) {
        skuProp = new SkuProps();
        if (skuProps != null) {
            Iterator<String> keys = skuProps.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                SkuProps.SkuPropsEntity entity = new SkuProps.SkuPropsEntity();
                entity.Name = name;
                JSONArray values = skuProps.optJSONArray(name);
                for (int i = 0; values != null && i < values.length(); i++) {
                    entity.skuProps.add(values.optString(i));
                }
                skuProp.skuPropsEntities.add(entity);
            }
        }
    }

    public Map<String, SkuItemEntity> getSku() {
        return sku;
    }

    /**
     * {sku key: {store, price, sku_id}}, in the order given.
     */
    @JSONField(deserialize = false)
    public void setSku(JSONObject skus) {
        sku = new LinkedHashMap<String, SkuItemEntity>();
        if (skus != null) {
            Iterator<String> keys = skus.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                sku.put(key, JSON.parseObject(skus.optJSONObject(key).toString(), SkuItemEntity.class));
            }
        }
    }

    public JSONArray getSkuImgArray() {
        return skuImgArray;
    }

    @JSONField(deserialize = false)
    public void setSkuImgArray(JSONArray skuImgArray) {
        this.skuImgArray = skuImgArray;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public static class SkuProps {
        public List<SkuPropsEntity> skuPropsEntities = new ArrayList<SkuPropsEntity>();

        public static class SkuPropsEntity {
            public String Name;
            public List<String> skuProps = new ArrayList<String>();
        }
    }
}
