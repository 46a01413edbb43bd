/*
 * Handles the weixinshare call from pages: parses its JSON args, builds a ShareEntity from url,
 * thumb, title and description, and shares it through the "WX" platform.
 */
package com.alsavo.jspackage;

import android.os.Bundle;

import com.b5m.core.jsapi.JSApiHandler;
import com.alsavo.share.ShareEntity;
import com.alsavo.share.ShareManager;

import org.json.JSONObject;

public class JSWxShare extends JSApiHandler {
    private ShareEntity getShareEntity(JSONObject object) {
        String url = object.optString("url","");
        String thumb = object.optString("thumb","");
        String description = object.optString("description","");
        String title = object.optString("title","");

        return new ShareEntity(url,thumb,title,description);
    }
    public void weixinshare(Bundle bundle) {
        JSONObject object = jsonQuery(bundle.getString("args"));
        ShareEntity entity = getShareEntity(object);
        // scene defaults to 0 when args omit it; missing text fields become empty strings.
        ShareManager.getInstance().getPlatform("WX").share(entity,object.optInt("scene", 0));
    }
}
