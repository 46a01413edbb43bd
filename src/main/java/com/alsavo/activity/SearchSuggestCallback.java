/*
 * Routes the keyword to one of the activity's result screens after reading the display_mode field
 * from the reply's JSON. The keyword and search source given at construction travel with the
 * callback, so the reply opens results for that exact term. Errors pass only to the inherited
 * ErrorToastListener handling.
 */
package com.alsavo.activity;

import android.text.TextUtils;

import org.json.JSONObject;

class SearchSuggestCallback extends com.android.volley.a.ErrorToastListener {
    final SearchTopActivity activity;
    final String keyword;
    final SearchTopActivity.SearchSource mode;

    SearchSuggestCallback(SearchTopActivity activity, String keyword, SearchTopActivity.SearchSource mode) {
        this.activity = activity;
        this.keyword = keyword;
        this.mode = mode;
    }

    @Override
    public void onResponse(com.android.volley.a.ResponseEntry result) {
        super.onResponse(result);
        String rawJson = result.rawJson;
        if (result != null) {
            if (!TextUtils.isEmpty(rawJson)) {
                try {
                    JSONObject data = new JSONObject(rawJson);
                    int modeValue = data.getInt("display_mode");
                    // Modes 0 and 3 both open the goods list with the source, 1 opens all results,
                    // 2 opens a platform result, and any other value opens nothing. For example,
                    // {"display_mode":2,"pid":15} calls openPlatformResult("15", keyword).
                    switch (modeValue) {
                        case 0:
                            activity.openGoodsList(keyword, mode);
                            break;
                        case 1:
                            activity.openAllResult(keyword);
                            break;
                        case 2:
                            String pId = Integer.toString(data.getInt("pid"));
                            activity.openPlatformResult(pId, keyword);
                            break;
                        case 3:
                            activity.openGoodsList(keyword, mode);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onResponseError(com.android.volley.RequestError error) {
        super.onResponseError(error);
    }

}
