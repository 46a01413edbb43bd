package com.alsavo.dialog;

import android.view.View;

import com.alsavo.events.CartCountEvent;
import com.alsavo.util.ToastUtils;
import com.android.volley.VolleyError;
import com.android.volley.a.ResponseListener;
import com.android.volley.a.ResponseEntry;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * The answer of adding the chosen SKU to the cart: the cart's new count goes to the badges (a
 * CartCountEvent); otherwise the reason shows. The cart button takes taps again either way.
 */
class AddCartCallback implements ResponseListener {

    final KoreaSKUDialog dialog;
    final View view;

    AddCartCallback(KoreaSKUDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onResponse(ResponseEntry result) {
        dialog.progressDialog.dismiss();
        view.setClickable(true);
        try {
            JSONObject root = new JSONObject(result.rawJson);
            if (root.optBoolean("ok")) {
                ToastUtils.showToast("加入购物车成功");
                EventBus.getDefault().post(new CartCountEvent(root.optInt("count")));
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
