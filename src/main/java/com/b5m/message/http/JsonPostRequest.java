/*
 * A request that carries a preset string body. The reply bytes are decoded with the platform's
 * default charset and always wrapped as a successful ApiResult. Its own body field hides the
 * parent's, and getBody sends it as UTF-8.
 */
package com.b5m.message.http;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class JsonPostRequest extends JsonRequest {

    private String body;
    private Map<String, String> headers = new HashMap<String, String>();
    public JsonPostRequest(int method, String url, Response.Listener<ApiResult>listener, Response.ErrorListener errorListener){
        super(method, url, listener, errorListener);
    }

    @Override
    protected Response<ApiResult> parseNetworkResponse(NetworkResponse response) {
        String str = new String(response.data);
        return Response.success(new ApiResult(str));
    }

    @Override
    public int compareTo(Object another) {
        // Every request compares as equal to every other.
        return 0;
    }

    @Override
    public byte[] getBody() {
        byte[] bb = null;
        try {
            // With no body this returns null, and because JsonRequest routes getBodyLegacy here,
            // buildHttpRequest then sends a GET instead of a POST.
            if (body != null) {
                bb = body.toString().getBytes("UTF-8") ;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bb ;
    }

    public void  setBody(String body) {
        this.body = body;
    }

}
