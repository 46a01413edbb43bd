/*
 * Merges a string map and a JSON object string into one JSON string with keys in ascending order.
 * JSON values are put after the map entries, so on a shared key the JSON value wins. For example,
 * params {a:1} with json {"a":2,"b":3} gives {"a":2,"b":3}.
 */
package com.b5m.core.bridge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class JsonMapMerger {

    public static String mergeParamsToJson(Map<String, String> params, String json) {

        JSONObject jsonObject = JSON.parseObject(json);
        Map<String, Object> tempMap = new HashMap<String, Object>();

        if (params != null)
            tempMap.putAll(params);

        // A null parse result is treated as having no JSON entries, so only the params remain.
        if (jsonObject != null) {
            Set<String> keySet = jsonObject.keySet();
            for (String key : keySet) {
                tempMap.put(key, jsonObject.get(key));
            }
        }

        Map<String, Object> sortedMap = toSortedMap(tempMap);
        // The output is built from the sorted map, so {"b":1,"a":2} comes out as {"a":2,"b":1}.
        jsonObject = new JSONObject(sortedMap);
        return jsonObject.toString();
    }

    /**
     * 根据key排序
     */
    public static Map<String, Object> toSortedMap(Map<String, Object> map) {
        // Both branches order keys the same way, because the comparator uses String.compareTo. A
        // null key fails in either case.
        if (map == null || map.isEmpty()) {
            return new TreeMap<String, Object>();
        }
        Map<String, Object> sortedMap = new TreeMap<String, Object>(
                new KeyOrderComparator());
        sortedMap.putAll(map);
        return sortedMap;
    }

}
