package com.alsavo.data;

import com.alibaba.fastjson.JSON;
import com.alsavo.modem.ClassifyItem;

import java.util.List;

/**
 * Fills ClassifyData's list in place with the categories of api/home?action=getCategory (a JSON
 * array, as category/ClassifyCallback reads it).
 */
class ClassifyListener implements com.android.volley.a.ResponseListener {
    final ClassifyData data;

    ClassifyListener(ClassifyData data) {
        this.data = data;
    }

    @Override
    public void onResponse(com.android.volley.a.ResponseEntry result) {
        List<ClassifyItem> items = JSON.parseArray(result.rawJson, ClassifyItem.class);
        data.list.clear();
        if (items != null) {
            data.list.addAll(items);
        }
    }
}
