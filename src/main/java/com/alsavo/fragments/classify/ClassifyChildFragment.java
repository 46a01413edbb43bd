/*
 * One category tab: a pull-to-refresh grid that shows the entries of its ClassifyItem and opens a
 * search list on tap. It registers with DataManager in doInitViews and unregisters in onDestroy,
 * using each data change only to end a running pull refresh. The item may arrive before or after
 * the view exists, and whichever comes second attaches the adapter.
 */
package com.alsavo.fragments.classify;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;

import com.b5m.core.data.DataListener;
import com.b5m.core.data.DataManager;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.ui.WebDelegateFactory;
import com.b5m.core.views.pulltorefersh.PullToRefreshGridView;
import com.alsavo.R;
import com.alsavo.adapter.ClassifyAdapter;
import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;
import com.alsavo.modem.ClassifyItem;

/**
 * 分类子项Fragment
 * 传入分类子项
 * <p/>
 * <pre>
 *     @see #setClassifyItem(ClassifyItem)
 * </pre>
 *
 * @see DataManager
 */
public final class  ClassifyChildFragment extends BaseFragment implements DataListener {
    /**
     * Null until doInitViews runs; setClassifyItem checks it to tell whether the view exists yet.
     */
    private PullToRefreshGridView gridView;
    /**
     * Package-visible so the click listener can read the category name for its events.
     */
    ClassifyItem classifyItem;

    /**
     * 获取实例
     */
    public static ClassifyChildFragment newInstance() {
        return new ClassifyChildFragment();
    }

    /**
     * 设置classitem
     */
    public void setClassifyItem(ClassifyItem classifyItem) {
        this.classifyItem = classifyItem;
        // A page that the system made again has its view before its item.
        if (gridView != null)
            gridView.getRefreshableView().setAdapter(new ClassifyAdapter(getActivity(), classifyItem.getData()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classify_child;
    }

    @Override
    public void doInitViews(View v) {
        super.doInitViews(v);
        DataManager.getInstance().addListener(this);
        page = WebDelegateFactory.createWebDelegate(this, v);

        gridView = (PullToRefreshGridView) v.findViewById(R.id.mPullGridView);
        GridView grid = gridView.getRefreshableView();
        
        grid.setOverScrollMode(View.OVER_SCROLL_NEVER);

        if (classifyItem != null) {
            grid.setAdapter(new ClassifyAdapter(getActivity(), classifyItem.getData()));
        }
        // A zero colour is fully transparent, so scrolling and pressing show no cache tint or
        // selector highlight.
        grid.setCacheColorHint(0);
        grid.setSelector(new ColorDrawable(0));

        grid.setOnItemClickListener(new ClassifyItemClickListener(this));
        //下拉刷新
        gridView.setOnRefreshListener(new ChildRefreshListener(this));
    }

    @Override
    public void onDataChanged() {
        // Called for every change DataManager announces, not only the ones this grid started.
        gridView.onRefreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DataManager.getInstance().removeListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logs a reveal with the category name each time this page becomes visible, so
        // classifyItem must be set before then.
        if (isVisibleToUser) {
            EventLogger.sendEventLevels(EventType.EVENT_REVEAL, "", classifyItem.getName());
        }
    }
}
