package com.android.volley.a;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于所有requst的返回值解析为json。
 */
public class ResponseEntry {
    
    //返回的响应码
    public int succ = Integer.MAX_VALUE;
    
    /**
     * MAX_VALUE stands for a missing succ or errorcode field, matching the defaults used in readFields.
     */
    public int errorCode = Integer.MAX_VALUE;
    
    public String msg;
    
    public boolean first = true;
    
    public boolean last;
    
    /*begin：返回类型解析时*/
    public RequestBuilder.ResultType type = RequestBuilder.ResultType.TEMPTY;
    
    /**
     * 原始返回,ResponseEntry封装为results的解析
     */
    public String rawJson;
    
    /*分页信息时 返回的参数 */
    public boolean firstPage;
    
    public boolean lastPage;
    
    public int number;
    
    public int numberOfElements;
    
    public int size;
    
    public int totalElements;
    
    public int totalPages;
    
    /**
     * 无参构造函数
     */
    public ResponseEntry() {
        super();
    }
    
    /**
     * A null or empty value leaves every field at its default.
     */
    public ResponseEntry(final String value) {
        super();
        if (!TextUtils.isEmpty(value)) {
            parse(value);
        }
    }
    
    /**
     * Missing paging fields read as 0 or false, and first defaults to true.
     */
    public void readFields(JSONObject jo) throws JSONException {
        succ = jo.optInt("succ", Integer.MAX_VALUE);
        errorCode = jo.optInt("errorcode", Integer.MAX_VALUE);
        msg = jo.optString("msg", "");
        first = jo.optBoolean("first", true);
        firstPage = jo.optBoolean("firstPage");
        last = jo.optBoolean("last");
        lastPage = jo.optBoolean("lastPage");
        number = jo.optInt("number");
        numberOfElements = jo.optInt("numberOfElements");
        size = jo.optInt("size");
        totalElements = jo.optInt("totalElements");
        totalPages = jo.optInt("totalPages");
    }
    
    /**
     * 初步解析Json
     * @param in
     */
    public void parse(final String in) {
        
        if (!TextUtils.isEmpty(in)) {
            try {
                
                // Only an object body fills fields through readFields. An array only records its type and
                // text, and the error type keeps the raw input with type left TEMPTY.
                switch (com.android.volley.a.a.JsonTypeDetector.detect(in)) {
                    case JSON_TYPE_OBJECT:
                        JSONObject jo = new JSONObject(in);
                        readFields(jo);
                        
                        type = RequestBuilder.ResultType.TJSONOBJECT;//原始json
                        // rawJson holds the re-serialized text, not the original string.
                        rawJson = jo.toString();
                        break;
                    case JSON_TYPE_ARRAY:
                        JSONArray ja = new JSONArray(in);
                        type = RequestBuilder.ResultType.TJSONARRAY;//原始json
                        rawJson = ja.toString();
                        break;
                    case JSON_TYPE_ERROR:
                        rawJson = in;//原始json
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
