package com.android.volley.a.a;

import android.text.TextUtils;

/**
 * 判断json文本的类型
 */
public class a_2 {
    
    public enum a_3 {
        JSON_TYPE_OBJECT, JSON_TYPE_ARRAY, JSON_TYPE_ERROR
    }
    
    /**
     * The type follows the first non-blank character: "{" an object, "[" an array, anything else
     * (or empty text) an error.
     */
    public static a_3 a(String str) {
        if (TextUtils.isEmpty(str)) {
            return a_3.JSON_TYPE_ERROR;
        }
        String s = str.trim();
        if (s.startsWith("{")) {
            return a_3.JSON_TYPE_OBJECT;
        } else if (s.startsWith("[")) {
            return a_3.JSON_TYPE_ARRAY;
        }
        return a_3.JSON_TYPE_ERROR;
    }
}
