package com.b5m.core.modem;

/**
 * An image a page asks the app to load: its URL and the page's id for it.
 */
public class ImageFromJS {
    public String url;
    public String imgId;
}
