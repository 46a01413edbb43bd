package com.b5m.core.views.tagview;

/**
 * One tag of a TagItem: its text and whether it is the chosen one.
 */
public class TagInfo {
    public String text;
    public boolean selected;

    public TagInfo(String text) {
        this.text = text;
    }
}
