/*
 * Keeps views removed from a WheelView's layout so they can be reused. Views whose index is inside
 * the adapter range, or any index on a cyclic wheel, go to the item pool, and out-of-range
 * positions on a non-cyclic wheel go to the extra pool. recycleItems strips invisible children and
 * returns the new first index, and the getters hand pooled views back oldest first.
 */
package com.b5m.core.views;

import android.view.View;
import android.widget.LinearLayout;

import com.b5m.core.views.wheel.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

public class WheelRecycler {

    private WheelView wheelView;

    private List<View> items;
    private List<View> extraViews;

    public WheelRecycler(WheelView wheelView){
        this.wheelView = wheelView;
    }

    /**
     * Returns null when the list is null or empty; otherwise it removes and returns the head.
     */
    private View pollView(List<View> views){
        View view = null;
        if (views != null && views.size() > 0){
            view = views.get(0);
            views.remove(0);
        }
        return view;
    }

    /**
     * Pools are created on first add, so callers must store the returned list.
     */
    private List<View> addToList(View view, List<View> views){
        if (views == null){
            views = new LinkedList<View>();
        }
        views.add(view);
        return views;
    }

    private void recycle(View view, int index){
        WheelViewAdapter viewAdapter = wheelView.getViewAdapter();
        int count = viewAdapter.getItemsCount();
        // On a non-cyclic wheel, an index below 0 or at or past the item count goes to the extra
        // pool.
        if ((index < 0 || index >= count) && !wheelView.isCyclic()){
            extraViews = addToList(view, extraViews);
        }else {
            while (index < 0){
                index += count;
            }

            index %= count;
            items = addToList(view, items);
        }
    }

    /**
     * Walks the children alongside adapter indexes, starting at first. A removal keeps i in place
     * so the next child shifts into slot i, and first advances only while removals hit the front.
     * For example, with first 5, items 5 and 6 hidden and 7 visible, the method returns 7.
     */
    public int recycleItems(LinearLayout layout, int first, ItemsRange items){
        int index = first;
        for (int i = 0; i < layout.getChildCount();){
            if (!items.isItemVisible(index)){
                recycle(layout.getChildAt(i), index);
                layout.removeViewAt(i);
                if (i == 0){
                    ++first;
                }
            }else {
                ++i;
            }
            ++index;
        }
        return first;
    }

    /**
     * Empties both pools but keeps the lists for later adds.
     */
    public void clearAll(){
        if (items != null){
            items.clear();
        }

        if (extraViews != null){
            extraViews.clear();
        }
    }

    public View getItemView(){
        return pollView(items);
    }

    public View getExtraView(){
        return pollView(extraViews);
    }

}
