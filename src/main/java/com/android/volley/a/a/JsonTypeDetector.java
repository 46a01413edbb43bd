package com.android.volley.a.a;

import android.text.TextUtils;

/**
 * 判断json文本的类型
 */
public class JsonTypeDetector {
    
    public enum JsonType {
        JSON_TYPE_OBJECT, JSON_TYPE_ARRAY, JSON_TYPE_ERROR
    }
    
    /**
     * The type follows the first non-blank character: "{" an object, "[" an array, anything else
     * (or empty text) an error.
     */
    public static JsonType detect(String str) {
        if (TextUtils.isEmpty(str)) {
            return JsonType.JSON_TYPE_ERROR;
        }
        String s = str.trim();
        if (s.startsWith("{")) {
            return JsonType.JSON_TYPE_OBJECT;
        } else if (s.startsWith("[")) {
            return JsonType.JSON_TYPE_ARRAY;
        }
        return JsonType.JSON_TYPE_ERROR;
    }
}
