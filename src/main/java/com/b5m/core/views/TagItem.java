/*
 * Keeps a TagInfo list in step with the container's children, index for index. setTagList rebuilds
 * both from the strings. A tap finds the tapped view's index, marks that entry and view selected
 * and all others not, then reports the entry and its index.
 */
package com.b5m.core.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b5m.core.R;
import com.b5m.core.views.tagview.OnTagClickListener;
import com.b5m.core.views.tagview.TagInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of tags (the values of one SKU property), laid out in lines. Tapping an enabled
 * tag makes it the group's chosen one and tells the listener.
 */
public class TagItem extends LinearLayout implements View.OnClickListener {

    private TextView titleText;
    private ViewGroup tagContainer;
    /**
     * Entry i describes child i of tagContainer; only setTagList fills both.
     */
    private List<TagInfo> tags = new ArrayList<TagInfo>();
    private OnTagClickListener listener;

    public TagItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.core_tag_item, this, true);
        titleText = (TextView) findViewById(R.id.tag_title);
        tagContainer = (ViewGroup) findViewById(R.id.tag_container);
    }

    public void setTitile(String title) {
        titleText.setText(title);
    }

    public void setTagList(List<String> list) {
        // Both are cleared so that a new list replaces the old tags instead of adding to them.
        tags.clear();
        tagContainer.removeAllViews();
        for (String text : list) {
            TagInfo info = new TagInfo(text);
            tags.add(info);
            // Inflating without attaching takes layout params from the container; the view is then
            // added explicitly.
            TextView tag = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.core_tag, tagContainer, false);
            tag.setText(text);
            tag.setOnClickListener(this);
            tagContainer.addView(tag);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    /**
     * The listener stays registered on the view tree until the caller removes it.
     */
    public void addGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener layoutListener) {
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public int getTagCount() {
        return tagContainer.getChildCount();
    }

    public View getTagView(int position) {
        return tagContainer.getChildAt(position);
    }

    @Override
    public void onClick(View v) {
        // v is one of the tag views, since only they get this listener.
        int position = tagContainer.indexOfChild(v);
        for (int i = 0; i < tags.size(); i++) {
            // With three tags, tapping the second gives position 1 and selected states false,
            // true, false. Tapping the chosen tag again keeps it selected.
            tags.get(i).selected = i == position;
            tagContainer.getChildAt(i).setSelected(i == position);
        }
        if (listener != null) {
            // The listener receives the tapped TagInfo, already marked selected, together with its
            // index.
            listener.onTagClick2(tags.get(position), position);
        }
    }
}
