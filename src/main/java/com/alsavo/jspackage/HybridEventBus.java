/*
 * Process-wide registry that maps a callback name to a UrlLoader and, on post, makes that loader
 * load the given string. Loaders are held weakly, so registering one does not keep it alive.
 */
package com.alsavo.jspackage;

import com.b5m.core.web.UrlLoader;
import com.alsavo.util.Logger;

import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.Map;

/**
 * Event bus for JavaScript and native
 * Method register
 * Method unregister
 * Method post
 *
 */
public class HybridEventBus {
    /**
     * Hashtable synchronizes each call; an entry whose loader has been collected stays in the map
     * until it is unregistered, and post skips it.
     */
    private Map<String, WeakReference<UrlLoader>> notifies = new Hashtable<String, WeakReference<UrlLoader>>();
        
    private static volatile HybridEventBus INSTANCE;
    
    private HybridEventBus() {
    }

    /**
     * Double-checked locking on the volatile field creates a single instance on first use.
     */
    public static HybridEventBus getInstance() {
          if (INSTANCE == null) {
            synchronized (HybridEventBus.class) {
                if (INSTANCE == null) {
                	INSTANCE = new HybridEventBus();
                }
            }
        }
        return INSTANCE;
    }
    
    /**
     * 
     * @param methodName callBackId
     * @param action return value
     */
    public void post(String methodName, String action) {
    	// A null name does nothing, and an unknown name or a collected loader only produces a log
    	// line.
    	if (null != methodName && null != methodName) {
    		WeakReference<UrlLoader> weakRef = notifies.get(methodName);
        	UrlLoader nl = null != weakRef ? weakRef.get() : null;
        	if (nl != null) {
        		nl.loadUrl(action);
        	}
        	Logger.debug("MethodName=" + methodName + " action=" + action);
    	}
    }
    
    public void register(String methodName, UrlLoader nl) {
    	if (methodName != null) {
        	// Registering again under the same name replaces the earlier loader.
        	notifies.put(methodName, new WeakReference<UrlLoader>(nl));
        	Logger.debug("Register method:" + methodName);
    	}
    }
    
    public void unregister(String methodName) {
    	if (methodName != null && notifies.containsKey(methodName)) {
    		notifies.remove(methodName);
    		Logger.debug("Unregister method:" + methodName);
    	}
    }
}
