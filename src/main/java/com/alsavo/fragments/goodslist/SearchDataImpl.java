/*
 * Builds and sends the search request for the goods list. loadSearch shows the loading state,
 * creates a SearchRequest2 paired with a SearchErrorListener2, fills a JSON body from the query
 * and device info, and starts it. The request is kept in a field so that retry can start it again
 * and getRequest can return it. Both the response parser and the error listener send failures back
 * to onSearchFailed, which hides loading and then shows the error view.
 */
package com.alsavo.fragments.goodslist;

import android.util.Log;

import com.android.volley.a.PagedRequestBuilder;
import com.b5m.common.device.AppInfo;
import com.alsavo.activity.B5MApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchDataImpl implements GoodsListPresenter{

    @Override
    public PagedRequestBuilder getRequest() {
        // Returns the builder from the latest loadSearch call, or null if none has run yet.
        return request != null ? request : request;
    }

    /**
     * Set only by loadSearch; each new search replaces the previous builder.
     */
    PagedRequestBuilder request;

    /**
     * 加载搜索列表数据
     * @param url 查询路径
     * @param view 加载回调
     * @param title 查询标题
     * @param sourceValue 查询来源
     * @param sourceType 查询类型
     */
    @Override
    public void loadSearch(String url, SearchResultCallback view, String title, String sourceValue, String sourceType) {

        // Loading is shown before the request exists, so both the success and the failure path
        // must hide it.
        view.showLoading();

        // The same callback goes to both the request and its error listener, so either outcome
        // reaches the caller's view.
        request = new SearchRequest2(this, url, new SearchErrorListener2(this, view), view);
        request.setRequestBody(buildRequestBody(title, sourceValue, sourceType))
                .setCacheTime(3600 * 10L)
                .setTag("api/search?action=getSearch")
                .start();
    }

    /**
     * Must come after loadSearch, because request is only assigned there; it restarts the same
     * builder with the same body.
     */
    @Override
    public void retry() {
        request.start();
    }

    private JSONObject buildRequestBody(String title, String sourceValue, String sourceType) {
        Log.d("[RequesteDataImplNew]", "getRequestBody() : getRequestBody() : title = " + title
                + ", sourceValue = " + sourceValue + ", sourceType = " + sourceType);
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("key", title);
            requestBody.put("type", sourceType);//搜索类型
            requestBody.put("", "");
            requestBody.put("attrs", "");// 属性值
            requestBody.put("page", "");//页码
            requestBody.put("sortField", "SalesAmount");//排序字段
            requestBody.put("sources", sourceValue);// 数据源
            requestBody.put("sortType", "desc");// 升序、降序
            requestBody.put("sprice", 0);
            requestBody.put("eprice", 0);//最小和最大金额
            requestBody.put("attributeValue", "");// 属性和分组
            // "".contains(x) is true only for an empty x, so an empty sourceValue sends "0" and
            // any other value sends "1"; sourceValue must not be null.
            requestBody.put("metaSearch", "".contains(sourceValue) ? "0"
                    : "1");
            requestBody.put("jsonCallback", true);// 是否返回jsonp性的数据
            requestBody.put("is_app", null);
            requestBody.put("is_app", null);
            requestBody.put("caller", "1800-ANDROID-" + AppInfo.getInstance().ver);
            requestBody.put("showKoreaGoods", true);
            requestBody.put("idfa", "");
            requestBody.put("uid", AppInfo.getInstance().uuid);
            requestBody.put("mid", AppInfo.getInstance().getUserId());
            requestBody.put("", "1800");
            requestBody.put("", AppInfo.getInstance().ver);
            requestBody.put("", AppInfo.getInstance().os);
            // Every value read from AppInfo is looked up at call time, so each new body reflects
            // the current user and app version.
            requestBody.put("mac", AppInfo.getInstance().getDeviceID(B5MApplication.getContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestBody;
    }

    /**
     * Shared failure path for the parser's exception catch and the network error listener.
     */
    final void onSearchFailed(SearchResultCallback view) {
        view.hideLoading();
        view.showError();
    }
}
