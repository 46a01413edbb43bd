/*
 * Toggles a source filter on tap using the SourceTreeEntity in the view's tag, but shows the
 * selection on the tapped view's parent.
 */
package com.alsavo.adapter;

import android.view.View;

import com.alsavo.modem.FilterItem;

class FilterSourceClickListener implements View.OnClickListener {
    final FilterSourceAdapter.SourceGridHolder holder;

    FilterSourceClickListener(FilterSourceAdapter.SourceGridHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        FilterItem.SourceTreeEntity item = (FilterItem.SourceTreeEntity) v.getTag();
        // When the parent is a ViewGroup, setSelected passes the state down to its children, the
        // tapped view included, so the next tap reads the updated state from v.
        item.setClicked(!v.isSelected());
        ((View) v.getParent()).setSelected(item.isClicked());
    }
}
