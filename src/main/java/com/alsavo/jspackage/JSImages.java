/*
 * Downloads a list of images requested by a web page. startDownloadImage parses the images JSON
 * into ImageFromJS items and hands each one to loaderImageFromJS. That method starts a fetch
 * through ImageLoader2 with an ImageLoadSubscriber carrying the image, router and callback id, so
 * results go back to the page.
 */
package com.alsavo.jspackage;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.b5m.core.image.ImageLoader2;
import com.b5m.core.modem.ImageFromJS;
import com.b5m.core.ui.JsBridgeRequest;
import com.b5m.core.ui.JsRouter;

import java.util.List;

/**
 * 操作对象
 *
 */
public class JSImages extends JsBridgeRequest {

    /**
     * <pre>
     * 批量下载图片
     * 
     * 参数：images=[图片列表] callbackId=[回调ID]
     * </pre>
     */
    public void startDownloadImage(final Bundle extras, final JsRouter router) {
        //解析
        final String callbackIdStr = optString(extras,"callbackId");
        String imagesJson = optString(extras, "images");
        List<ImageFromJS> images = JSON.parseArray(imagesJson, ImageFromJS.class);
        // A null parse result, such as when images is missing, skips the loop and nothing is
        // fetched.
        if (images != null) for (ImageFromJS image : images) {
        		loaderImageFromJS(router, callbackIdStr, image);
        }
        Log.i("JSImages", "startDownloadImage  " + extras);
    }

	public void loaderImageFromJS(
			final JsRouter router,
			final String funName, 
			ImageFromJS image) {
		ImageLoader2.getInstance().fetchImage(image.url, new ImageLoadSubscriber(this, image, router, funName));
	}
    


    

}
