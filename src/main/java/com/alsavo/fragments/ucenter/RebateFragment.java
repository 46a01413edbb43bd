/*
 * Shows a rebate list in a pull-to-refresh RecyclerView backed by RebateAdapter. lazyLoad fetches
 * page 1, and RebatePageListener fetches later pages during scrolling; each page goes to
 * RebateLoadSuccessListener, which appends content or shows the empty state. A pull-to-refresh
 * asks for page 1 again through RebateRefreshSuccessListener, which clears the adapter and the
 * paging helper before setting the fresh content. The left title button opens the supergz page.
 */
package com.alsavo.fragments.ucenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.b5m.core.commons.ViewUtils;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.pulltorefersh.PullToRefreshBase;
import com.b5m.core.views.pulltorefersh.PullToRefreshRecycleView;
import com.b5m.core.views.recycler.EndlessScrollListener;
import com.alsavo.R;
import com.alsavo.adapter.RebateAdapter;
import com.alsavo.request.RebateListRequest;
import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;
import com.alsavo.views.ColorDividerDecoration;

public class RebateFragment extends BaseFragment implements
  PullToRefreshBase.OnRefreshListener<RecyclerView> {
  EndlessScrollListener loadMoreHelper;

  PullToRefreshRecycleView refreshView;

  private RecyclerView recyclerView;

  RebateAdapter adapter;

  /**
   * Shared by lazyLoad and RebatePageListener; each call builds and starts a fresh request whose
   * success appends to the adapter.
   */
  final void loadPage(int page) {
    RebateListRequest request = new RebateListRequest(page);
    request.setListener(new RebateLoadSuccessListener(this, getActivity()));
    request.start();
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_rebate;
  }

  @Override
  public void doInitViews(View root) {
    super.doInitViews(root);

    EventLogger.sendEventLevels(EventType.EVENT_REVEAL, "", "");

    refreshView = (PullToRefreshRecycleView) root
      .findViewById(R.id.recyclerView);
    recyclerView = refreshView.getRefreshableView();

    adapter = new RebateAdapter();

    ColorDividerDecoration decoration = new ColorDividerDecoration(getResources().getColor(R.color.default_divider));
    recyclerView.a(decoration);
    recyclerView.setAdapter(adapter);

    refreshView.setOnRefreshListener(this);

    // Cast to LinearLayoutManager because RebatePageListener's base EndlessScrollListener is
    // constructed with one; any other manager type would throw ClassCastException here.
    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
      .getLayoutManager();
    loadMoreHelper = new RebatePageListener(this, layoutManager);
    recyclerView.a(loadMoreHelper);

    setTitle("");
    // Despite its local name, this is the left title button; it is blanked, made visible through a
    // post, and opens the supergz page.
    Button rightButton = getLeftButton();
    rightButton.setText("");
    ViewUtils.postVisibility(rightButton, View.VISIBLE);
    rightButton.setOnClickListener(new SuperGzClickListener(this));
  }

  @Override
  public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
    RebateListRequest request = new RebateListRequest(1);
    request.setListener(new RebateRefreshSuccessListener(this, getActivity()));
    request.start();
  }

  @Override
  protected void lazyLoad() {
    super.lazyLoad();
    loadPage(1);
  }

}
