package com.alsavo.callbacks;

import android.os.Environment;

import java.util.List;

public interface HistoryStore<T> {
    static final String externalDir = Environment.getExternalStorageDirectory() + "/B5M/";
    static final String downloadCacheDir = Environment.getDownloadCacheDirectory() + "/B5M/";

    public List<T> loadAll(String fileName);

    public boolean saveItem(T t);

    public boolean clearFile(String fileName);
}
