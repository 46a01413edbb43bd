/*
 * Builds and runs the paged search request for a GoodsListView. loadSearch shows loading, creates
 * a SearchRequest wired to the view and to a SearchErrorListener, sets the JSON body from
 * buildParams and starts it. retry and getRequest then work on that stored request, so both need
 * loadSearch first.
 */
package com.alsavo.fragments.goodslist;

import com.b5m.common.device.AppInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchPresenterImpl implements SearchPresenter {

    /**
     * Null until loadSearch, and replaced by each new search.
     */
    com.android.volley.a.PagedRequestBuilder request;

    private JSONObject buildParams(String key, String valueType) {
        JSONObject productJo = new JSONObject();
        try {
            productJo.put("key", key);
            productJo.put("cat", "");
            productJo.put("attrs", "");
            productJo.put("page", "");
            // The sort is fixed to SalesAmount, descending.
            productJo.put("sortField", "SalesAmount");
            productJo.put("sources", valueType);
            productJo.put("sortType", "desc");
            productJo.put("sprice", 0);
            productJo.put("eprice", 0);
            productJo.put("attributeValue", "");
            // String.contains tests valueType as a substring of the whole literal, not as a list
            // entry, so any part of either entry gives "0" and anything else gives "1".
            String metaSearchValue = "帮韩品,超划算".contains(valueType) ? "0" : "1";
            productJo.put("metaSearch", metaSearchValue);
            productJo.put("jsonCallback", true);
            // org.json's put with a null value removes the key, so no is_app field is sent.
            productJo.put("is_app", null);
            productJo.put("is_app", null);
            // The caller tag ends with the running app version taken from AppInfo.
            productJo.put("caller", "1800-ANDROID-" + AppInfo.getInstance().ver);
        } catch (JSONException e) {
            // On JSONException the partly filled object is still returned.
            e.printStackTrace();
        }
        return productJo;
    }

    @Override
    public void loadSearch(String url, GoodsListView view, String key, String sourceValue) {
        view.showLoading();
        request = new SearchRequest(this, url, new SearchErrorListener(this, view), view);
        // The body and tag are set before start runs the request.
        request.setRequestBody(buildParams(key, sourceValue))
                .setTag("api/search?action=getSearch")
                .start();
    }

    @Override
    public void retry() {
        // Restarts with whatever page the paging listener last set.
        request.start();
    }

    @Override
    public com.android.volley.a.PagedRequestBuilder getRequest() {
        return request != null ? request : request;
    }
}
