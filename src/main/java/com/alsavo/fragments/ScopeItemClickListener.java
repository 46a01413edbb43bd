/*
 * Item-click handler for the scope selector list. It marks the tapped scope as the only selected
 * one and saves the whole list as JSON in the cache under HomeTabFragment.TAG. It then shows the
 * chosen name in the fragment's scope text and hides the selector.
 */
package com.alsavo.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.b5m.core.commons.CacheUtils;
import com.alsavo.adapter.ScopeAdapter;
import com.alsavo.modem.ScopeItem;

import java.util.List;

class ScopeItemClickListener implements AdapterView.OnItemClickListener {
    final HomeTabFragment fragment;
    ScopeItemClickListener(HomeTabFragment f){
        fragment=f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        ScopeAdapter adapter = (ScopeAdapter) parent.getAdapter();
        List<ScopeItem> items = adapter.getScopes();
        ScopeItem item = items.get(position);

        // Every item is set explicitly, so exactly one stays selected: tapping position 2 of 4
        // sets items 0, 1 and 3 to false.
        for (int i = 0; i < items.size(); i++) {
            if (position == i) {
                adapter.getScopes().get(i).setScopeSelected(true);
            } else {
                adapter.getScopes().get(i).setScopeSelected(false);
            }
        }
        // Saving after the loop stores the new selection state, not the old one.
        CacheUtils.writeCache(HomeTabFragment.TAG, JSON.toJSONString(items));

        fragment.scopeText.setText(item.getScopeName());
        fragment.hideSelector(fragment.getSelectorFragment());
    }
}
