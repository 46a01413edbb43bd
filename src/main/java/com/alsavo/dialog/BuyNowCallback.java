/*
 * Handles the buy-now reply for KoreaSKUDialog. Both the success and error paths first dismiss the
 * progress dialog and re-enable the tapped view. A reply marked ok then opens ActionActivity with
 * the returned url and closes the dialog.
 */
package com.alsavo.dialog;

import android.os.Bundle;
import android.view.View;

import com.alsavo.activity.ActionActivity;
import com.alsavo.util.ToastUtils;
import com.android.volley.VolleyError;
import com.android.volley.a.ResponseListener;
import com.android.volley.a.ResponseEntry;
import com.b5m.core.commons.ActivityLauncher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer of buy now: the order's page opens and the dialog closes; otherwise the reason shows.
 * The buy button takes taps again either way.
 */
class BuyNowCallback implements ResponseListener {

    final KoreaSKUDialog dialog;
    final View view;

    BuyNowCallback(KoreaSKUDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onResponse(ResponseEntry result) {
        // These two steps run before parsing, so even a malformed body leaves the progress dialog
        // closed and the button usable; the JSONException is only printed.
        dialog.progressDialog.dismiss();
        view.setClickable(true);
        try {
            JSONObject root = new JSONObject(result.rawJson);
            // optBoolean gives false when ok is missing or not a boolean, so such replies take the
            // message branch.
            if (root.optBoolean("ok")) {
                Bundle bundle = new Bundle();
                // optString gives an empty string when url is missing, and ActionActivity is still
                // launched with it.
                bundle.putString("url", root.optString("url"));
                ActivityLauncher.launch(dialog.getActivity(), ActionActivity.class, bundle);
                dialog.dismiss();
            } else {
                ToastUtils.showToast(root.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseError(VolleyError error) {
        dialog.progressDialog.dismiss();
        view.setClickable(true);
        ToastUtils.showToast(error.getMessage());
    }
}
