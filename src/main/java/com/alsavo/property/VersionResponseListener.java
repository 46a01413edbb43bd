/*
 * Handles the server reply to the version check. It clears the manager's hasUpdate and
 * remoteVersion, parses the reply's "version" object into an APKVersion, and reports the outcome
 * to the check listener. Any reply that yields a version object counts as an update, with no
 * comparison to the installed version. A network error reports no update and a null version.
 */
package com.alsavo.property;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.android.volley.a.ErrorToastListener;
import com.android.volley.a.ResponseEntry;

import org.json.JSONException;
import org.json.JSONObject;

class VersionResponseListener extends ErrorToastListener {

    final UpdateManager2 updateManager;



    VersionResponseListener(UpdateManager2 updateManager) {
        this.updateManager = updateManager;
    }

    @Override
    public void onResponse(ResponseEntry result) {
        super.onResponse(result);

        String json = result != null ? result.rawJson : null;

        // Cleared first so that an empty or unparsable reply never reports the result of an
        // earlier check.
        updateManager.hasUpdate = false;
        updateManager.remoteVersion = null;

        // The substring test is a quick pre-filter: a body without the text skips parsing and
        // reports false.
        if (!TextUtils.isEmpty(json) && json.indexOf("version") != -1) {

            try {
                JSONObject obj = new JSONObject(json);

                JSONObject verobj = obj.getJSONObject("version");

                // Turns the org.json object back into text so fastjson can map its keys onto
                // APKVersion fields.
                updateManager.remoteVersion = JSON.parseObject("" + verobj, APKVersion.class);

                /* 服务器数据为最新*/

                if (updateManager.remoteVersion != null){
                    updateManager.hasUpdate = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (updateManager.checkListener != null) {
            updateManager.checkListener.onResult(updateManager.hasUpdate, updateManager.remoteVersion);
        }
    }

    @Override
    public void onResponseError(VolleyError error) {
        super.onResponseError(error);

        if (updateManager.checkListener != null) {
            updateManager.checkListener.onResult(false, null);
        }
    }
}
