/*
 * Takes a decoded bitmap from the Fresco image pipeline and returns it to the web page. The bitmap
 * is Base64-encoded and wrapped in a JSON object with the image id from the ImageFromJS request.
 * That object is run as the JavaScript callback named by callbackName, through the router's UI
 * manager. A failed load is only logged, so the page gets no callback in that case.
 */
package com.alsavo.jspackage;

import android.graphics.Bitmap;
import android.util.Log;

import com.b5m.core.bridge.ImageUtils;
import com.b5m.core.bridge.JsBridge;
import com.b5m.core.modem.ImageFromJS;
import com.b5m.core.ui.JsRouter;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

class ImageLoadSubscriber extends BaseBitmapDataSubscriber {

    final JSImages images;
    final ImageFromJS imageFromJs;
    final JsRouter callback;
    final String callbackName;

    ImageLoadSubscriber(JSImages images, ImageFromJS js, JsRouter callback, String callbackName) {
        this.images = images;
        this.imageFromJs = js;
        this.callback = callback;
        this.callbackName = callbackName;
    }

    @Override
    public void onFailureImpl(DataSource dataSource) {
        Log.i("loaderImageFromJS", "Bitmap  " + dataSource);
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {
        Log.i("loaderImageFromJS", "Bitmap  " + bitmap);
        // If any put throws, the stack trace is printed and the partly filled object is still sent
        // to the page.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", "00000");
            jsonObject.put("imgId", this.imageFromJs.imgId);
            // The image is inlined as Base64 text, so the size of the callback script grows with
            // the bitmap.
            jsonObject.put("response", ImageUtils.toBase64String(bitmap));
            jsonObject.put("message", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.getUIManager().loadUrl(JsBridge.buildCallbackScript(callbackName, jsonObject));
    }
}
