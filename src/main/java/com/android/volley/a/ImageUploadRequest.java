/*
 * Builds a POST request whose JSON body carries an image, the user id and a type flag, then hands
 * the server's reply to a string listener. setImageUri must run before the body is built. It
 * stores the URI and sets type, and getBody reads type to choose between reading a local file as a
 * PNG and encoding the URI text itself. parseNetworkResponse decodes the reply with the header
 * charset, and deliverResponse passes the string to the listener through deliverText.
 */
package com.android.volley.a;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.ParseRequestError;
import com.android.volley.BaseRequest;
import com.android.volley.ParsedResponse;
import com.b5m.common.device.AppInfo;
import com.b5m.core.activity.CoreApplication;
import com.b5m.core.bridge.ImageUtils;
import com.b5m.security.codec.Base64Encoder;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传图片的Request，需要给该request添加progress回调
 */
public class ImageUploadRequest extends BaseRequest {
    
    private ParsedResponse.Listener<String> listener;
    
    private String imageUri;
    
    /**
     * 1 表示没有scheme的本地路径，按图片读取；0 表示其他uri
     */
    private int type = 0;
    
    public ImageUploadRequest(String url, ParsedResponse.Listener<String> listener, ParsedResponse.ErrorListener errorListener,
                         ParsedResponse.ProgressListener progressListener) {
        super(Method.POST, url, errorListener, progressListener);
        this.listener = listener;
    }
    
    public ImageUploadRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                         ParsedResponse.ProgressListener progressListener) {
        // Adapts the Response listener types to the ParsedResponse ones through method references,
        // so both constructors end in the same state.
        this(url, (ParsedResponse.Listener<String>) listener::onResponse, (ParsedResponse.ErrorListener) errorListener::onErrorResponse,
                progressListener);
    }
    
    public ImageUploadRequest setImageUri(Uri uri) {
        if (TextUtils.isEmpty(uri.getScheme())) {
            this.imageUri = uri.toString();
            type = 1;
        } else {
            this.imageUri = uri.toString();
            type = 0;
        }
        return this;
    }
    
    @Override
    protected ParsedResponse<String> parseNetworkResponse(com.android.volley.RawResponse response) {
        String jsonString;
        try {
            // Decodes with the charset taken from the response headers. An unsupported charset
            // becomes a ParseRequestError.
            jsonString = new String(response.data, com.android.volley.toolbox.HeaderParser.parseCharset(response.responseHeaders));
            // The cache entry is built from the same response, so the headers drive both the
            // charset and the cache metadata.
            return ParsedResponse.success(jsonString, com.android.volley.toolbox.HeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return ParsedResponse.error(new ParseRequestError(e));
        }
    }
    
    @Override
    protected void deliverResponse(Object response) {
        deliverText((String) response);
    }
    
    @Override
    public byte[] getBody() throws com.android.volley.AuthRequestError {
        String imgData = null;
        if (type == 1) {
            Bitmap bitmap = ImageUtils.decodeFileScaled(imageUri, 200, 200);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // PNG is lossless, so Bitmap.compress ignores the quality value 80.
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, bos);
            byte[] imgS = bos.toByteArray();
            imgData = Base64Encoder.encode(imgS);
        } else {
            // For type 0 the URI string itself, in the platform default charset, is
            // Base64-encoded, not the content it points to.
            imgData = Base64Encoder.encode(imageUri.getBytes());
        }
        JSONObject jo = new JSONObject();
        try {
            jo.put("image", imgData);
            jo.put("userid", AppInfo.getInstance().getUserId());
            // The flag is sent as text, "1" for a local file and "0" otherwise.
            jo.put("isupload", type + "");
        } catch (JSONException e) {
            // A JSONException is only printed, and the body keeps whichever keys were put before
            // it.
            e.printStackTrace();
        }
        // The body bytes use the platform default charset.
        return jo.toString().getBytes();
    }
    
    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthRequestError {
        // Headers come from the app-wide AppInfo for every call.
        return AppInfo.getInstance().getHeaders(CoreApplication.getInstance());
    }
    
    protected void deliverText(String response) {
        listener.onResponse(response);
    }
    
}
