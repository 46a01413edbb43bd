/*
 * Holds a category list and starts a GET request for it, handing this object to the request's
 * listener; the list starts empty.
 */
package com.alsavo.data;

import com.android.volley.Request.Method;
import com.android.volley.a.RequestBuilder;
import com.b5m.core.commons.B5MBaseItem;
import com.b5m.core.commons.UrlBuilder;
import com.alsavo.modem.ClassifyItem;

import java.util.ArrayList;
import java.util.List;

public class ClassifyData extends B5MBaseItem {
    List<ClassifyItem> list = new ArrayList<ClassifyItem>();

    public List<ClassifyItem> getList() {
        return list;
    }

    @Override
    public void getDataFromNet() {
        // The relative path goes through UrlBuilder.buildUrl before the GET request is started.
        new RequestBuilder(new ClassifyListener(this)).setRequestUrl(UrlBuilder.buildUrl("api/home?action=getCategory")).setRequestMethod(Method.GET).start();
    }
}
