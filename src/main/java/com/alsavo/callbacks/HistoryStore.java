/*
 * Contract for a file-backed item history, with a default method that rebuilds the history from a
 * list.
 */
package com.alsavo.callbacks;

import android.os.Environment;

import java.util.List;

public interface HistoryStore<T> {
    static final String externalDir = Environment.getExternalStorageDirectory() + "/B5M/";
    static final String downloadCacheDir = Environment.getDownloadCacheDirectory() + "/B5M/";

    public List<T> loadAll(String fileName);

    public boolean saveItem(T t);

    public boolean clearFile(String fileName);

    /**
     * Stores list in place of the saved items, in its order; null leaves none.
     */
    public default boolean save(List<T> list) {
        clearFile(null);
        boolean res = true;
        if (list != null) {
            // The loop runs from last to first, so a store that inserts each item at the front
            // ends with list.get(0) first. The &= operator still saves every item after a failure.
            for (int i = list.size() - 1; i >= 0; i--) {
                res &= saveItem(list.get(i));
            }
        }
        return res;
    }
}
