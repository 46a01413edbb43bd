/*
 * Process-wide registry, created on first use, that maps keys to strings in a single Bundle;
 * JsRouter reads it to find the handler class for each bridge method.
 */
package com.b5m.core.ui;

import android.os.Bundle;

public class SharedBundle {
    private static volatile SharedBundle instance = null;
    private Bundle bundle = null;

    private SharedBundle() {
        bundle = new Bundle();
    }

    /**
     * Double-checked creation: the volatile field lets later calls skip the lock once the instance
     * exists.
     */
    public static SharedBundle getInstance() {
        if (instance == null) {
            synchronized (JsBridgeRequest.class) {
                if (instance == null) {
                    instance = new SharedBundle();
                }
            }
        }
        return instance;
    }

    /**
     * Maps every key to the same value, overwriting earlier entries; passing no keys changes
     * nothing.
     */
    public void putForKeys(String string, String... keys) {
        for (String key : keys) {
            bundle.putString(key, string);
        }
    }

    public Bundle getBundle() {
        return bundle;
    }

    /**
     * The first value registered for a key wins; later values for it are ignored.
     */
    public void putIfAbsent(String key, String value) {
        boolean containsKey = bundle.containsKey(key);
        if (!containsKey) {
            bundle.putString(key, value);
        }
    }

}
