package com.alsavo.fragments.news.loader;

import com.android.volley.a.b_2;
import com.alsavo.fragments.news.NewsViewCallback;

public interface NewsLoader {
    public void load(String url, NewsViewCallback callback, String channelId);
    public void cancel();
    public b_2 getRequest();
}
