package com.b5m.core.web;

/**
 * Whatever can load a url (a web page or a "javascript:" line); HybridEventBus posts to it.
 */
public interface UrlLoader {
    void loadUrl(String url);
}
