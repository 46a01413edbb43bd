package com.android.volley.a;

import com.android.volley.ParseRequestError;
import com.android.volley.ParsedResponse;
import com.android.volley.toolbox.ListenerRequest;

import java.io.UnsupportedEncodingException;

/**
 *
 * other: 用于request基类解析Text 返回
 */
public class TextRequest extends ListenerRequest<TextResponse> {
    
    public TextRequest(int method, String url,
            ParsedResponse.Listener<TextResponse> listener,
            ParsedResponse.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
    
    @Override
    protected ParsedResponse<TextResponse> parseNetworkResponse(com.android.volley.RawResponse response) {
        try {
            // A missing body returns null instead of a ParsedResponse, so callers of parseNetworkResponse() must handle null.
            if (response.data == null) {
                return null;
            }
            // Decodes with the charset taken from the response headers. An unsupported charset
            // becomes a ParseRequestError.
            String jsonString = new String(response.data,
                    com.android.volley.toolbox.HeaderParser.parseCharset(response.responseHeaders));
            return ParsedResponse.success(new TextResponse(response.statusCode, jsonString),
                    com.android.volley.toolbox.HeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return ParsedResponse.error(new ParseRequestError(e));
        }
    }
}
