/*
 * Shows search results in a two-column grid and opens the detail page of a tapped item.
 * onCreateView reads the "title" and "sourceValue" arguments, starts a SearchPresenterImpl search
 * with this fragment as its GoodsListView, then wires the adapter, grid and paging listener.
 * Responses arrive in onGoodsLoaded, which replaces goodsList on page 1 and appends otherwise. The
 * paging and retry listeners move or restart the presenter's stored request. onRowClick builds an
 * item URL and launches either a resolver-mapped action or DetailActivity.
 */
package com.alsavo.fragments.goodslist;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.ConfigHolder;
import com.b5m.core.commons.UrlUtils;
import com.b5m.core.commons.UrlResolver;
import com.b5m.core.commons.ViewUtils;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.LoadingAnimation;
import com.alsavo.R;
import com.alsavo.activity.DetailActivity;
import com.alsavo.fragments.goodslist.a.GoodsAdapter;
import com.alsavo.modem.GoodsList;

import in.srain.cube.views.ptr.recycler.CustomRecyclerView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Goods grid for one search keyword and source. Results arrive through GoodsListView, and item
 * taps come back through onRowClick(View, Bundle).
 */
public class PercisionGoodsListFragment extends BaseFragment implements GoodsListView, in.srain.cube.views.ptr.a.RowDelegate.OnRowClickListener {

    private LoadingAnimation loadingAnimation;
    private View errorView;
    CustomRecyclerView recyclerView;
    GridLayoutManager layoutManager;
    LinearLayout sortViewLayout;
    /**
     * Null until initAdapter runs; onGoodsLoaded and PercisionSpanLookup both read it.
     */
    GoodsListAdapter2 adapter = null;
    /**
     * Accumulates results across pages; the same list instance is handed to the adapter on every
     * load.
     */
    List<GoodsList> goodsList = new ArrayList<>();
    private String title;
    /**
     * Created in each onCreateView; the paging and retry listeners reach its request through this
     * field.
     */
    SearchPresenter presenter;

    private void initViews(View view) {
        sortViewLayout = (LinearLayout) view.findViewById(R.id.sort_view_ll);
        // This list keeps the sort bar hidden.
        sortViewLayout.setVisibility(View.GONE);
        loadingAnimation = (LoadingAnimation) view.findViewById(R.id.WebViewProgress);
        errorView = view.findViewById(R.id.error_view);
        recyclerView = (CustomRecyclerView) view.findViewById(R.id.recycler_view_wrap);
        recyclerView.setHasFixedSize(false);
        sortViewLayout = (LinearLayout) view.findViewById(R.id.sort_view_ll);
        recyclerView.setEmptyLayoutView(R.layout.goods_empty);
        // The layout listener removes itself on the first layout pass on API 16 and later.
        sortViewLayout.getViewTreeObserver().addOnGlobalLayoutListener(new PercisionLayoutListener(this));
        // errorView must already be found, because initListener attaches its click handler.
        initListener();
    }

    public static PercisionGoodsListFragment newInstance(Bundle args) {
        PercisionGoodsListFragment fragment = new PercisionGoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initAdapter() {
        adapter = new GoodsListAdapter2();
        // Type 2 rows use LoadMoreRowDelegate and type 1 rows GoodsAdapter; PercisionSpanLookup
        // gives type 2 both columns and type 1 one column.
        adapter.addDelegate(2, new in.srain.cube.views.ptr.a.LoadMoreRowDelegate(adapter));
        adapter.addDelegate(1, new GoodsAdapter(adapter, this));
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new in.srain.cube.views.ptr.recycler.RowSpacingDecoration(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.enableLoadMore();
        recyclerView.setItemAnimator(new in.srain.cube.views.ptr.animation.DefaultListItemAnimator());
        // The span lookup reads adapter, so it is set after the adapter exists.
        layoutManager.setSpanSizeLookup(new PercisionSpanLookup(this));
        // Reaching the end or pulling to refresh goes to PercisionLoadMoreListener, which moves
        // the presenter's page and restarts its request.
        recyclerView.setOnLoadMoreListener(new PercisionLoadMoreListener(this));
    }

    private void initListener() {
        // Tapping the error view restarts the presenter's request with its current page.
        errorView.setOnClickListener(new PercisionRetryListener(this));
    }

    /**
     * 进入商品详情内页
     */
    @Override
    public void onRowClick(View v, Bundle b) {
        // The row's bundle must carry the item under the "GoodsList" key.
        GoodsList goods = b.getParcelable("GoodsList");
        Bundle bd = new Bundle();

        String url = goods.OriginalUrl;
        // Without an original URL the item is addressed by DOCID, e.g. DOCID "123" gives
        // "/item.html?docid=123&bk=1" before the API base is added.
        if (TextUtils.isEmpty(url)) {
            url = UrlUtils.addApiBaseUrl(String.format(
                    "/item.html?docid=%s&bk=1", goods.DOCID));
        } else {
            try {
                // The original URL is percent-encoded as a single query value, e.g. "a=b&c"
                // becomes "a%3Db%26c", so its own separators don't split the outer query.
                url = UrlUtils.addApiBaseUrl(String.format(
                        "/item.html?url=%s", URLEncoder.encode(url, "UTF-8")));
            } catch (UnsupportedEncodingException e) {
                // In this case url keeps the raw OriginalUrl.
                e.printStackTrace();
            }
        }
        bd.putString("url", url);
        // When a resolver is configured, url is matched against its handler list and then its
        // object list; a match launches the mapped action with the same bundle and returns before
        // DetailActivity.
        UrlResolver resolver = ConfigHolder.getInstance().urlResolver;
        if (resolver != null) {
            UrlResolver.ObjectListEntity object_list_entity = UrlResolver
                    .isContains(UrlResolver.isContains(url,
                            resolver.url_handler_list), resolver.object_list);
            if (object_list_entity != null) {
                ActivityLauncher.startActivity(getActivity(),
                        object_list_entity.action, bd);
                return;
            }
        }
        // Reached when no resolver is configured or nothing matched.
        ActivityLauncher.launch(getActivity(), DetailActivity.class, bd);
    }

    @Override
    public void showLoading() {
        // Null until initViews runs, so calls made before the view exists are ignored.
        if (loadingAnimation != null) {
            ViewUtils.postVisibility(loadingAnimation, View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingAnimation != null) {
            ViewUtils.postVisibility(loadingAnimation, View.GONE);
        }
    }

    @Override
    public void showError() {
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view;
        // Arguments must come from newInstance and carry "title" and "sourceValue"; without them
        // getArguments returns null here.
        Bundle b = getArguments();
        this.title = b.getString("title");
        view = inflater.inflate(R.layout.goods_list, container, false);
        initViews(view);
        presenter = new SearchPresenterImpl();
        // The request starts here, before initAdapter; title is the search key and sourceValue the
        // source.
        presenter.loadSearch("api/search?action=getSearch", this, title, b.getString("sourceValue"));
        // initAdapter must follow initViews because it configures recyclerView.
        initAdapter();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the loading indicator as the view goes away.
        if (loadingAnimation != null) {
            ViewUtils.postVisibility(loadingAnimation, View.GONE);
        }
    }

    @Override
    public void onGoodsLoaded(List<GoodsList> data) {
        // A successful page hides any error shown by an earlier failure.
        errorView.setVisibility(View.GONE);
        // The first page replaces the results, later pages are appended.
        if (presenter.getRequest().page == 1) {
            goodsList.clear();
        }
        goodsList.addAll(data);
        // setItems gets the whole accumulated list rather than only the new page; e.g. 20 items
        // followed by a 20-item page 2 gives 40.
        adapter.setItems(goodsList);
        // Ends the frame's loading state before the adapter is redrawn.
        recyclerView.getPtrFrameLayout().finishLoading();
        adapter.notifyDataSetChanged();
    }
}
