/*
 * Single-method callback through which a title string is handed to the implementer.
 */
package com.b5m.core.ui;

public interface TitleCallback {
    void setTitle(String title);
}
