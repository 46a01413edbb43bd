/*
 * Handles a tap on a tab in the classify bar's flow row: a tab with subcategories drills down and
 * replaces the row with them, a leaf only updates the current tip, and either way the bar is
 * filtered by the tapped category's id.
 */
package com.alsavo.views;

import android.view.View;

import com.alsavo.modem.ClassifyInfo;

class ClassifyFlowItemListener implements ClassifyFlowLayout.OnTabClickListener {
    final ClassifyBarView bar;

    ClassifyFlowItemListener(ClassifyBarView view) {
        bar = view;
    }

    @Override
    public void onTabClick(FlowLayout layout, View child, int position) {
        // clearSelection does not notify the adapter, so in the leaf branch the cleared selection
        // shows only at the next data change.
        bar.tabAdapter.clearSelection();
        // 此处获取点击项目对应的子分类
        ClassifyInfo classify = bar.childClassifies.get(position);
        if (classify.children != null && classify.children.size() > 0) {  // 有子分类
            // 在向下查找底层分类的时候,需要清除右侧按钮
            View more = bar.levelContainer.findViewById(bar.selectedId);
            if (more != null) {
                bar.levelContainer.removeView(more);
            }
            bar.childClassifies = classify.children;
            bar.selectedItems.clear();
            bar.selectedItems.addAll(bar.childClassifies);
            bar.tabAdapter.notifyDataChanged();
            bar.addTip(classify.id, classify.name, position);
        } else {
            bar.updateTip(classify.id, classify.name, position);
        }

        // 标签选中触发筛选动作
        bar.dispatchFilter(classify.id);

    }
}
