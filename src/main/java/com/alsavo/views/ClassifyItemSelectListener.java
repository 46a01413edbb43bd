/*
 * Handles a pick in the popup's category list, where each list layout's id is its level: it drops
 * the tips for that level and deeper, adds a tip for the pick, swaps in its subcategories or marks
 * it selected, closes the popup and filters by its id.
 */
package com.alsavo.views;

import android.view.View;

import com.alsavo.modem.ClassifyInfo;

import java.util.List;

class ClassifyItemSelectListener implements ClassifyFlowLayout.OnTabClickListener {
    final ClassifyBarView bar;
    final List items;


    ClassifyItemSelectListener(ClassifyBarView view, List objects) {
        bar = view;
        items = objects;
    }

    @Override
    public void onTabClick(FlowLayout layout, View child, int position) {
        ClassifyInfo classify = (ClassifyInfo) this.items.get(position);
        int level = layout.getId();
        // 移除当前标签层级以上的标签控件
        for (int i = bar.levelContainer.getChildCount(); i >= level; i--) {
            View v = bar.levelContainer.getChildAt(i - 1);
            bar.levelContainer.removeView(v);
        }

        bar.addTip(classify.id, classify.name, position);

        // 若有下级,则替换标签项目
        if (classify.children != null && classify.children.size() > 0) {
            bar.childClassifies = classify.children;
            bar.selectedItems.clear();
            bar.selectedItems.addAll(bar.childClassifies);
            // Called with no arguments, this clears the selection and notifies the adapter.
            bar.tabAdapter.setSelected();
        }
        // 若无下级,则仅设置选中标签
        else {
            bar.childClassifies = items;
            bar.selectedItems.clear();
            bar.selectedItems.addAll(bar.childClassifies);
            bar.tabAdapter.setSelected(position);
            bar.selectedId = bar.childClassifies.get(position).id;
        }
        bar.popupWindow.dismiss();
        // 标签选中触发筛选动作
        bar.dispatchFilter(classify.id);

    }
}
