/*
 * Wraps another RecyclerView adapter and adds footer views after its items; the footers appear
 * only while the inner adapter has items. View types fall into two bands: footers take consecutive
 * types from -2147483638, and inner types are shifted by an offset set per inner adapter class. A
 * FooterWrapperObserver passes on the inner adapter's change events at the same positions, which
 * stays correct because every footer follows every inner item.
 */
package com.b5m.core.views.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 尾部标题包装器，适配器。
 *
 */
public class FooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerView.Adapter innerAdapter;
    private List<View> footerViews = new ArrayList<View>();

    /**
     * Holds one offset per inner adapter class seen; entries are never removed, so each class
     * keeps its offset.
     */
    private Map<Class, Integer> viewTypeOffsets = new HashMap<Class, Integer>();

    private RecyclerView.AdapterDataObserver observer = new FooterWrapperObserver(this);


    public FooterWrapperAdapter(RecyclerView.Adapter adapter) {
        setInnerAdapter(adapter);
    }

    /**
     * Offsets go up by 100 per new class: the first gets -2147483628 and the second -2147483528.
     */
    private void assignViewType(Class adapterClass){
        int offset = viewTypeOffsets.size() * 100;
        viewTypeOffsets.put(adapterClass, -2147483628 + offset);
    }

    private int getInnerTypeOffset(){
        return viewTypeOffsets.get(innerAdapter.getClass());
    }

    /**
     * Moves the observer off any earlier adapter before attaching it to the new one, so only the
     * current adapter's changes are passed on.
     */
    private void setInnerAdapter(RecyclerView.Adapter adapter){
        if (innerAdapter != null){
            innerAdapter.unregisterAdapterDataObserver(observer);
        }

        innerAdapter = adapter;
        Class adapterClz = innerAdapter.getClass();
        if (!viewTypeOffsets.containsKey(adapterClz)){
            assignViewType(adapterClz);
        }
        innerAdapter.registerAdapterDataObserver(observer);
    }

    /**
     * Duplicates are ignored, and adding a footer sends no change notification.
     */
    public void addFooterView(View footerView){
        if (!footerViews.contains(footerView)){
            footerViews.add(footerView);
        }
    }

    public void removeFooterView(View view){
        // The index is read before removal, so the notified position is where the footer was; with
        // 5 inner items and the second footer, that position is 6.
        int index = footerViews.indexOf(view);
        footerViews.remove(view);
        // A footer shows after the inner items, and only while there are some.
        if (index >= 0 && getInnerItemCount() > 0){
            notifyItemRemoved(getInnerItemCount() + index);
        }
    }

    public int getFooterCount(){
        return footerViews.size();
    }

    public int getInnerItemCount(){
        return innerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        // For example, 5 inner items and 2 footers give 7, while 0 inner items gives 0 and hides
        // every footer.
        int innerCount = getInnerItemCount();
        if (innerCount == 0){
            return 0;
        }
        return innerCount + getFooterCount();
    }

    // footer view types start at -2147483638, inner types are shifted by the adapter's offset
    @Override
    public int getItemViewType(int position) {
        int innerItemCount = innerAdapter.getItemCount();
        if (position < innerItemCount){
            return getInnerTypeOffset() + innerAdapter.getItemViewType(position);
        } else {
            // With 5 inner items, position 6 is the second footer and gets type -2147483637.
            return -2147483638 + position - innerItemCount;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Footer holders already wrap their view, so nothing is bound; inner holders keep the same
        // position because inner items come first.
        if (viewHolder instanceof WrapperFooterHolder) {
            return;
        }
        innerAdapter.onBindViewHolder(viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // The right side is the first type past the footer band; with 2 footers, types -2147483638
        // and -2147483637 are footers, and adding 2147483638 gives the list index.
        if (viewType < getFooterCount() - 2147483638) {
            viewHolder = new WrapperFooterHolder(footerViews.get(viewType - -2147483638));
        } else {
            // Removing the class offset gives the inner adapter back its own view type.
            viewHolder = innerAdapter.onCreateViewHolder(viewGroup, viewType - getInnerTypeOffset());
        }
        return viewHolder;
    }

    /**
     * Marks holders that wrap a footer view so binding can tell them apart.
     */
    private static class WrapperFooterHolder extends RecyclerView.ViewHolder {
        public WrapperFooterHolder(View itemView) {
            super(itemView);
        }
    }
}
