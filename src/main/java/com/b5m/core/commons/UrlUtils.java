/*
 * Builds request URLs by adding the app-wide query parameters from AppInfo, joins paths with the
 * configured hosts, and sends the user-sync request whose outcome UserInfoSyncListener stores.
 * Query parameters come from AppInfo either as a ready string or as a TreeMap that gets extra
 * keys.
 */
package com.b5m.core.commons;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.b5m.common.device.AppInfo;

public class UrlUtils {

    /**
     * 为链接添加公共参数
     */
    public static String appendCommonParams(String url) {

        // If the URL already has a query, the parameters are added after "&", but not for URLs
        // containing pay.b5m.com or alipay.com. A URL with no "?" always gets them, even on those
        // payment hosts.
        if (url.indexOf("?") != -1) {
            if (url.indexOf("pay.b5m.com") == -1 && url.indexOf("alipay.com") == -1) {
                url = url + "&" + AppInfo.getInstance().getQueryString();
            }
        } else {
            url = url + "?" + AppInfo.getInstance().getQueryString();
        }

        return url;
    }

    /**
     * 链接结尾添加公共参数
     */
    public static String appendCommonParamsTail(String url) {

        // Always joins with "&", so url must already contain a query string.
        url = url + "&" + AppInfo.getInstance().getQueryString();

        return url;
    }

    /**
     * Sends user_id, app_id and "android" to api/setUserInfo with up to 3 retries. The listener
     * records success or failure in the SYN_USERINFO preference.
     */
    public static void syncUserInfo(String userId) {
        try {
            com.android.volley.a.RequestBuilder request = new com.android.volley.a.RequestBuilder("api/setUserInfo", new UserInfoSyncListener());
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("user_id", userId);
                jsonObject.put("app_id", AppInfo.getInstance().getApp_id());
                jsonObject.put("app_type", "android");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            request.setRequestBody(jsonObject).setRetryTimes(3).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The common parameters plus sort and page are built into a query; TreeMap keeps the keys
     * sorted, so the order is stable. It always adds "?", so url must have no query yet.
     */
    public static String buildListUrl(String url, int type, int page) {
        TreeMap treeMap = AppInfo.getInstance().getCommonParams();
        treeMap.put("sort", type);
        treeMap.put("page", page);
        String query = AppInfo.getInstance().buildQueryString(treeMap);
        return url + "?" + query;
    }


    /**
     * The prefixed host is put directly before url with no separator, so url must start with "/"
     * when one is needed; addApiBaseUrl adds the "/" itself.
     */
    public static String prependHost(String url, String host) {
        url= String.format("%s%s",AppInfo.getInstance().getHostWithPrefix(host),url);
        return url;
    }

    public static String addApiBaseUrl(String url) {
        return String.format("%s/%s",AppInfo.getInstance().getHost(),url);
    }

}
