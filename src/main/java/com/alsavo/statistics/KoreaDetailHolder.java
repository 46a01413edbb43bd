package com.alsavo.statistics;

import android.net.Uri;

import com.alsavo.modem.KoreaDetailItem;
import com.android.volley.a.RequestBuilder;
import com.b5m.core.commons.UrlUtils;
import com.b5m.core.data.BaseData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Korea item of a product page url (…/koreaitem.html?tid=), kept in DataCenter under that url.
 * It starts loading when it is made; listeners are told once the item is there.
 */
public class KoreaDetailHolder extends BaseData {
    private final String url;
    KoreaDetailItem detailItem;

    public KoreaDetailHolder(String url) {
        this.url = url;
        refresh();
    }

    /**
     * null until the item has loaded.
     */
    public KoreaDetailItem getDetailItem() {
        return detailItem;
    }

    @Override
    public void refresh() {
        JSONObject params = new JSONObject();
        try {
            params.put("tid", Uri.parse(url).getQueryParameter("tid"));
            params.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new RequestBuilder(new KoreaDetailCallback(this)).setRequestBody(params).setRequestUrl(UrlUtils.addApiBaseUrl("api/koreaitem")).start();
    }
}
