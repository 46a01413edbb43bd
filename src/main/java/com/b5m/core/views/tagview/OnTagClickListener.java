package com.b5m.core.views.tagview;

/**
 * Told when a tag of a TagItem is chosen; position is the tag's index in the item.
 */
public interface OnTagClickListener {
    void onTagClick2(TagInfo tagInfo, int position);
}
