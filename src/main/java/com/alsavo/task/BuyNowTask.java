package com.alsavo.task;

import com.alsavo.modem.KoreaDetailItem;
import com.alsavo.modem.SkuEntity;
import com.b5m.core.commons.UrlUtils;

/**
 * Orders the chosen SKU and count of a Korea item at once: the same body as adding it to the cart,
 * sent to the order endpoint. The answer holds the new (unpaid) order and the page that shows it
 * ("url"), or ok false and the reason ("msg").
 */
public class BuyNowTask extends AddCartTask {

    public BuyNowTask(KoreaDetailItem item, SkuEntity skuEntity, String source) {
        super(item, skuEntity, source);
    }

    @Override
    public String getUrl() {
        return UrlUtils.addApiBaseUrl("api/order?action=buyNow");
    }
}
