/*
 * Saves a downloaded response body to a file whose directory and name come from a Units value. It
 * then reports the saved file's path to the listener in place of the body text. setUnits must run
 * before parsing, because parseNetworkResponse reads units, and it also replaces the retry policy.
 * Parsing deletes any old file, creates the directory if needed, writes the bytes, and returns a
 * TextResponse whose body is the path.
 */
package com.android.volley.a;

import com.android.volley.Response;
import com.android.volley.ParsedResponse;
import com.b5m.common.device.AppInfo;
import com.b5m.core.activity.CoreApplication;
import com.b5m.core.commons.UnitCacheManager;
import com.b5m.core.modem.Units;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * 下载地址为zip时候做的
 */
public class UnitDownloadRequest extends TextRequest {
    
    //下载单元，决定保存的目录和文件名
    private Units units;
    
    public UnitDownloadRequest(int method, String url,
            ParsedResponse.Listener<TextResponse> listener,
            ParsedResponse.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
    
    public UnitDownloadRequest(int method, String url,
            Response.Listener<TextResponse> listener,
            Response.ErrorListener errorListener) {
        this(method, url, (ParsedResponse.Listener<TextResponse>) listener::onResponse, (ParsedResponse.ErrorListener) errorListener::onErrorResponse);
    }
    
    @Override
    protected ParsedResponse<TextResponse> parseNetworkResponse(com.android.volley.RawResponse response) {
        // units must be set through setUnits before the response is parsed. Its name picks the
        // directory and its zipPath the file name.
        String dir = UnitCacheManager.getInstance().getUnitDir(units.name);
        String subName = units.zipPath;
        // No separator is added between dir and the file name, so the file lands inside dir only
        // if getUnitDir's result ends with one.
        String storageFile = dir + UnitCacheManager.getInstance().getFileName(subName);
        try {
            File f = new File(dir);
            File jsFile = new File(storageFile);
            // The lock is this request, so it orders delete and mkdirs within one instance but not
            // between separate requests writing the same path.
            synchronized (this) {
                //删除老文件
                if (jsFile.exists()) {
                    jsFile.delete();
                }
                //建立新目录
                if (!f.exists()) {
                    f.mkdirs();
                }
            }
            // try-with-resources closes the stream even when write throws.
            try (FileOutputStream fos = new FileOutputStream(storageFile)) {
                fos.write(response.data);
            }
        } catch (IOException e) {
            // An IO failure is only printed. The path is still returned as a success, so the file
            // at storageFile may be missing or partial.
            e.printStackTrace();
        }
        // The listener gets the server's status code with the saved file's path as body.
        return ParsedResponse.success(new TextResponse(response.statusCode, storageFile),
                com.android.volley.toolbox.HeaderParser.parseCacheHeaders(response));
    }
    
    public void setUnits(Units units) {
        this.units = units;
        // Set here so every caller that supplies a unit also gets this policy.
        setRetryPolicy(new com.android.volley.DefaultRequestRetryPolicy(
                20000, 1, 1.0F));
    }
    
    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthRequestError {
        return AppInfo.getInstance().getHeaders(CoreApplication.getInstance());
    }
    
}
