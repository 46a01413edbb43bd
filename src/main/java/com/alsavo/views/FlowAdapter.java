/*
 * Base adapter for a flow layout: subclasses build each item's view, while the adapter keeps the
 * item list, a set of selected positions and one change listener that the layout registers.
 */
package com.alsavo.views;

import android.view.View;

import java.util.HashSet;
import java.util.List;

/**
 * 流式布局的适配器
 */
public abstract class FlowAdapter<T> {
    private List<T> items;
    private HashSet<Integer> selectedPositions = new HashSet<>();
    /**
     * Set by the layout through setChangeListener; notifyDataChanged calls it unconditionally, so
     * it must be set before any notify.
     */
    private OnDataChangedListener changeListener;

    public abstract View getView(FlowLayout parent, int position, T item);

    public FlowAdapter(List<T> items) {
        this.items = items;
    }

    HashSet<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    void setChangeListener(OnDataChangedListener listener) {
        changeListener = listener;
    }

    /**
     * 设置选中
     *
     * @param selected 选中的位置
     */
    public void setSelected(int... selected) {
        // Replaces rather than extends the selection; duplicate positions collapse in the set, and
        // calling with no arguments leaves nothing selected.
        selectedPositions.clear();
        for (int i = 0; i < selected.length; i++) {
            selectedPositions.add(selected[i]);
        }
        notifyDataChanged();
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public void notifyDataChanged() {
        changeListener.onChanged();
    }

    /**
     * 清除选项
     */
    public void clearSelection() {
        // Does not notify the listener; callers notify when the views must update.
        selectedPositions.clear();
    }

    interface OnDataChangedListener {
        void onChanged();
    }
}
