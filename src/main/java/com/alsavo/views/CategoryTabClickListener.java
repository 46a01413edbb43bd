/*
 * Handles a click on one category tab: moves the highlight from the previously selected tab to the
 * clicked one, records the new index on the shared tab view, then forwards the click to its item
 * listener if one is set.
 */
package com.alsavo.views;

import android.view.View;

import com.alsavo.R;

class CategoryTabClickListener implements View.OnClickListener {
    final CategoryTabView.CategoryAdapter tabs;
    final int position;

    CategoryTabClickListener(CategoryTabView.CategoryAdapter tab, int pos) {
        tabs = tab;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        // This runs before selectedIndex is overwritten, so it clears the highlight of the tab
        // that was selected until now.
        tabs.tabView.getChildAt(tabs.tabView.selectedIndex).setBackgroundColor(tabs.tabView.getResources().getColor(android.R.color.transparent));
        v.setBackgroundColor(tabs.tabView.getResources().getColor(R.color.color_fd6b52));
        // 切换分类索引
        tabs.tabView.selectedIndex = position;
        if (tabs.tabView.onItemClickListener != null) {
            tabs.tabView.onItemClickListener.onItemClick(v, position);
        }
    }
}
