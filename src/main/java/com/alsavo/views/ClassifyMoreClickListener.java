/*
 * Handles a click on one of the level tips in the bar: tips deeper than the clicked one are
 * removed, and the category list is rebuilt by walking down from the current root along the
 * indexes stored in the remaining tips' tags.
 */
package com.alsavo.views;

import android.view.View;

class ClassifyMoreClickListener implements View.OnClickListener {
    final ClassifyBarView bar;

    ClassifyMoreClickListener(ClassifyBarView view) {
        bar = view;
    }


    @Override
    public void onClick(View v) {
        int clickLevel = bar.indexOfChild(bar.levelContainer, v);
        int childCount = bar.levelContainer.getChildCount();
        // 如果点击的是最底层,就不需要进行处理了
        if (childCount - 1 == clickLevel) {
            return;
        }
        // 移除当前标签层级以上的标签控件
        for (int i = childCount - 1; i > clickLevel; i--) {
            View child = bar.levelContainer.getChildAt(i);
            bar.levelContainer.removeView(child);
        }
        // 此处获取点击项目对应的子分类
        bar.childClassifies = bar.currentClassify.children;
        for (int i = 0; i <= clickLevel; i++) {
            View child = bar.levelContainer.getChildAt(i);
            // Each tip's tag must hold an Integer index into its level's list; e.g. for clickLevel
            // 1 with tags 2 and 0 the result is root.children[2].children[0].children.
            int selectedIndex = (int) child.getTag();
            bar.childClassifies = bar.childClassifies.get(selectedIndex).children;
        }
        // 更新分类项目
        bar.selectedItems.clear();
        bar.selectedItems.addAll(bar.childClassifies);
        bar.tabAdapter.notifyDataChanged();
        // 标签选中触发筛选动作
        bar.dispatchFilter(v.getId());
    }
}
