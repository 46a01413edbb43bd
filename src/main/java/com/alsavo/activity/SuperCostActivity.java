/*
 * Shows a two-column grid of category products with pull-to-refresh, a collapsible category tab, a
 * classify bar that takes the navigation bar's place, and a popup ranking of hot searches.
 * afterInitViews calls loadInitialData, which shows the loading view and requests hot keywords and
 * the first page of every category (id -1). Every request and view listener is a separate class
 * built with this activity. They can reach its package-private fields, such as goodsList, hotList,
 * currentCategory and pageIndex, which act as state shared with them. doInitViews must run before
 * any method that touches a view field, because those fields are assigned only there.
 */
package com.alsavo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.b5m.core.activity.BaseFragmentActivity;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.UrlUtils;
import com.b5m.core.commons.ViewUtils;
import com.b5m.core.image.ImageLoader2;
import com.b5m.core.views.LoadingAnimation;
import com.b5m.core.views.pulltorefersh.PullToRefreshBase;
import com.b5m.core.views.pulltorefersh.PullToRefreshRecyclerView;
import com.alsavo.R;
import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;
import com.alsavo.fragments.B5TFragment;
import com.alsavo.modem.ClassifyInfo;
import com.alsavo.modem.GoodsInfo;
import com.alsavo.modem.HotInfo;
import com.alsavo.request.CategoryProductsRequest;
import com.alsavo.views.CategoryTabView;
import com.alsavo.views.ClassifyBarView;
import com.alsavo.views.LoadFailView;
import com.alsavo.views.VerticalAutoRollView;
import com.alsavo.views.support.OnItemClickListener;
import com.alsavo.views.support.SpacingItemDecoration;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 超值购页面
 *
 */
public class SuperCostActivity extends BaseFragmentActivity {

    private View navigationBar; 			// 导航条容器
    View contentContainer;					// 内容容器
    private RelativeLayout categoryOptionLayout; 	// 分类导航
    private LinearLayout rankOptionLayout; 	// 排行榜导航
    ClassifyBarView classifyBarView; 		// 分类条
    LoadFailView loadFailView; 				// 加载失败布局
    ClassifyInfo classifyInfo;
    CategoryTabView categoryTabView; 		// 分类
    List<HotInfo> hotList;
    ImageView rankLabelIcon; 				// 排行榜图标
    TextView transitionText; 				// 排行榜推入推出动画
    PullToRefreshRecyclerView refreshLayout; // 商品列表容器
    RecyclerView goodsRecyclerView;			// 流式布局
    SuperCostActivity.GoodsAdapter goodsAdapter; // 适配器
    private LoadingAnimation loadingView;	// 加载进度条动画
    List<GoodsInfo> goodsList = new ArrayList<GoodsInfo>();
    PopupWindow rankPopup; 					// 排行榜容器
    /**
     * Matches the -1 id that loadInitialData passes to loadGoodsPage.
     */
    int currentCategory = -1; 				// 默认选中全部
    int pageSize = 20; 						// 默认每页显示20项商品
    int pageIndex = 1;	 					// 默认浏览第一页
    VerticalAutoRollView rollView;
    /**
     * These listeners are built once, when the activity object is constructed, and are attached to
     * views only in doInitViews.
     */
    private View.OnClickListener clickListener = new SuperCostClickListener(this);
    private OnItemClickListener categoryItemListener = new SuperCostClassifyListener(this);
    private ClassifyBarView.OnFilterListener filterListener = new SuperCostClassifyBarListener(this);
    private LoadFailView.LoadFailCallback loadFailCallback = new SuperCostLoadFailListener(this);
    private PullToRefreshBase.OnRefreshListener refreshListener = new SuperCostRefreshListener(this);
    private RecyclerView.OnScrollListener scrollListener =  new SuperCostScrollListener(this);

    // 点击搜索项，跳转到搜索页
    final void openSearch(String keyword) {
        // The keyword travels as the "search_key" extra of an explicit intent to
        // SearchTopActivity.
        Intent intent = new Intent(this, SearchTopActivity.class);
        intent.putExtra("search_key", keyword);
        startActivity(intent);
    }

    // 打开商品详情页(b5t详情页)
    final void openBrowser(String url) {
        Bundle bundle = new Bundle();
        // The URL goes under PAGE_KEY, and FROM_SEARCH_KEY is always true, even when the page is
        // reached from this product list.
        bundle.putString(B5TFragment.PAGE_KEY, url);
        bundle.putBoolean(B5TFragment.FROM_SEARCH_KEY, true);
        ActivityLauncher.launch(this, B5TBrowserActivity.class, bundle);
    }

    // 请求搜索榜单数据
    final void loadSearchKeywords(final boolean showRanking) {
        // Only the listener receives showRanking; the request itself is the same whichever value
        // is passed.
        SuperCostHotRequestListener listener = new SuperCostHotRequestListener(this, showRanking);
        com.android.volley.a.RequestBuilder request = new com.android.volley.a.RequestBuilder(listener);
        String url = UrlUtils.prependHost("/api/bwt_searches.json", "");
        request.setRequestUrl(url).setRequestMethod(Method.GET).start();
    }

    // 第一次请求全部商品
    final void loadGoodsPage(int id) {
        // Uses the literal page size 20 and page 1 rather than the pageSize and pageIndex fields.
        // A different listener from loadGoods handles the reply, so the first page and later pages
        // take separate paths.
        CategoryProductsRequest request = new CategoryProductsRequest(id, 20, 1);
        request.setListener(new SuperCostGoodsRequestListener(this));
        request.setRetryCount(0);
        request.start();
    }

    // 按分类分页加载商品
    final void loadGoods(int classifyId, int pageSize, int pageIndex) {
        // The parameters shadow the pageSize and pageIndex fields, so callers must pass the
        // values; the fields are not read here.
        CategoryProductsRequest request = new CategoryProductsRequest(classifyId, pageSize, pageIndex);
        request.setListener(new SuperCostLoadMoreListener(this));
        request.setRetryCount(0);
        request.start();
    }

    // 返回：分类条显示时切回导航条，否则关闭页面
    final void goBack() {
        // isShown is true only when the bar and all of its ancestors are visible and attached. So
        // back first swaps the classify bar out for the navigation bar, and only a later back
        // press finishes the activity.
        if (classifyBarView.isShown()) {
            toggleNavigationBar();
        } else {
            finish();
        }
    }

    // 排行榜动画
    private void showTransitionIn() {
        // The text starts offset to the right by the ranking option's left edge and overshoots
        // into place over 400 ms. For example, a getLeft of 300 px gives a start 300 px to the
        // right.
        TranslateAnimation anima = new TranslateAnimation(rankOptionLayout.getLeft(), 0, 0, 0);
        anima.setInterpolator(new OvershootInterpolator());
        anima.setDuration(400);
        transitionText.setVisibility(View.VISIBLE);
        transitionText.startAnimation(anima);
    }

    // 排行榜动画
    final void hideTransitionOut() {
        // This is the reverse of showTransitionIn. Visibility is not changed here; the end of the
        // animation is reported to SuperCostRankingAnimListener.
        TranslateAnimation anima = new TranslateAnimation(0, rankOptionLayout.getLeft(), 0, 0);
        anima.setInterpolator(new AnticipateInterpolator());
        anima.setDuration(400);
        anima.setAnimationListener(new SuperCostRankingAnimListener(this));
        transitionText.startAnimation(anima);
    }

    // 切换导航条
    final void toggleNavigationBar() {
        // The category option's on-screen state picks the direction. Both branches always leave
        // the navigation bar and the classify bar with opposite visibilities.
        if(categoryOptionLayout.isShown()) {
            navigationBar.setVisibility(View.GONE);
            classifyBarView.setVisibility(View.VISIBLE);
        } else {
            navigationBar.setVisibility(View.VISIBLE);
            classifyBarView.setVisibility(View.GONE);
        }
    }

    // 查看更多分类
    final void openCategories() {
        Intent intent = new Intent(SuperCostActivity.this, ActionActivity.class);
        Bundle bunlde = new Bundle();
        // The category page address is passed under the "url" extra to ActionActivity.
        bunlde.putString("url", "http://k.m.shop.example/s/categorys");
        intent.putExtras(bunlde);
        startActivity(intent);
    }

    // 切换分类导航
    final void toggleCategoryTab() {
        // Only GONE counts as hidden; a tab set to INVISIBLE falls to the else branch and becomes
        // GONE.
        if (categoryTabView.getVisibility() == View.GONE){
            categoryTabView.setVisibility(View.VISIBLE);
        } else {
            categoryTabView.setVisibility(View.GONE);
        }
    }

    // 切换排行榜
    final void toggleRankPopup() {
        // The popup and its list are built on the first call and reused afterwards. The adapter
        // gets the hotList reference held at that moment, so a later reassignment of hotList is
        // not seen by the popup.
        if (rankPopup == null) {
            ListView lv_ranking = new ListView(getBaseContext());
            lv_ranking.setDividerHeight(0);
            rankPopup = new  PopupWindow(lv_ranking, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A non-null background together with focusable lets touches outside the popup and the
            // back key dismiss it.
            rankPopup.setBackgroundDrawable(new ColorDrawable());
            rankPopup.setFocusable(true);
            rankPopup.setTouchable(true);
            rankPopup.setAnimationStyle(R.style.rank_list_pop_window_anim);
            rankPopup.setOnDismissListener(new SuperCostDismissListener(this));
            lv_ranking.setAdapter(new SuperCostRankingAdapter(this, getBaseContext(), hotList, R.layout.activity_super_cost_rank_list_item));
            lv_ranking.setOnItemClickListener(new SuperCostRankingItemClickListener(this));
        }
        // When opening, the label icon changes to the pack-up image, the list drops below the
        // navigation_bar view and the transition text slides in. Closing goes through dismiss,
        // which triggers the dismiss listener.
        if(!rankPopup.isShowing()) {
            rankLabelIcon .setImageResource(R.drawable.ic_super_cost_ranking_packup);
            rankPopup.showAsDropDown(this.findViewById(R.id.navigation_bar));
            showTransitionIn();
        } else {
            rankPopup.dismiss();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_super_cost;
    }

    @Override
    public void doInitViews(View rootView) {
        super.doInitViews(rootView);
        // A reveal event is logged each time the views are set up.
        EventLogger.sendEventLevels(EventType.EVENT_REVEAL, "", "");

        refreshLayout = (PullToRefreshRecyclerView) this.findViewById(R.id.pull_refresh_recycler_ly);
        // BOTH mode lets a pull-down and a pull-up each trigger refreshListener.
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        refreshLayout.setOnRefreshListener(refreshListener);

        categoryTabView = (CategoryTabView) findViewById(R.id.rv_category);
        categoryTabView.setOnItemClickListener(categoryItemListener);

        // 设置item之间的间隔
        int space = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        goodsRecyclerView = refreshLayout.getRefreshableView();
        goodsRecyclerView.addItemDecoration(new SpacingItemDecoration(space));
        goodsRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        goodsRecyclerView.addOnScrollListener(scrollListener);

        categoryOptionLayout = (RelativeLayout) findViewById(R.id.category_option_ly);
        categoryOptionLayout.setOnClickListener(clickListener);

        rankOptionLayout = (LinearLayout) findViewById(R.id.ranking_option_ly);
        rankOptionLayout.setOnClickListener(clickListener);
        rankLabelIcon = (ImageView) findViewById(R.id.iv_ranking_label);

        navigationBar = findViewById(R.id.navigation_bar_ly);

        classifyBarView = (ClassifyBarView) findViewById(R.id.classify_bar_ly);
        classifyBarView.setOnFilterListener(filterListener);

        rollView = (VerticalAutoRollView) findViewById(R.id.auto_roll_view);
        loadFailView = (LoadFailView) findViewById(R.id.load_fail_ly);
        loadFailView.setLoadFailCallback(loadFailCallback);

        loadingView = (LoadingAnimation) findViewById(R.id.loadind_progress);
        contentContainer = findViewById(R.id.content_container);
        transitionText = (TextView) findViewById(R.id.tv_trans_anima);

        // One clickListener serves the category option, the ranking option and these three views.
        findViewById(R.id.classify_bar_tip).setOnClickListener(clickListener);
        findViewById(R.id.ib_search).setOnClickListener(clickListener);
        findViewById(R.id.ib_goback).setOnClickListener(clickListener);
    }

    // 加载初始数据,初始化UI
    private void loadInitialData() {
        showLoading();// 显示加载框
        loadSearchKeywords(false); // 不显示排行榜
        loadGoodsPage(-1); // 加载全部
    }

    @Override
    public void afterInitViews() {
        super.afterInitViews();
        loadInitialData();
    }

    /**
     * 显示进度条
     */
    public void showLoading() {
        // The check covers calls made before doInitViews has assigned loadingView.
        if(loadingView != null) {
            ViewUtils.postVisibility(loadingView, View.VISIBLE);
        }
    }

    /**
     * 隐藏进度条
     */
    public void hideLoading() {
        if(loadingView != null) {
            ViewUtils.postVisibility(loadingView, View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The roll view runs only between onResume and onPause, so it is stopped while the
        // activity is in the background.
        rollView.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        rollView.start();
    }

    /**
     * Looks up each child view once per inflated item, so binding only sets values on them.
     */
    private class GoodsViewHolder extends RecyclerView.ViewHolder {

        TextView serialNumberText; // 序号
        TextView descText; // 描述
        TextView priceText; // 低价
        TextView sourceText; // 来源
        SimpleDraweeView picView; // 图片
        /**
         * This field shadows ViewHolder's own itemView and is assigned the same view.
         */
        View itemView;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            serialNumberText = (TextView) itemView.findViewById(R.id.tv_serial_number);
            descText = (TextView) itemView.findViewById(R.id.tv_goods_des);
            priceText = (TextView) itemView.findViewById(R.id.tv_goods_price);
            sourceText = (TextView) itemView.findViewById(R.id.tv_goods_source);
            picView = (SimpleDraweeView) itemView.findViewById(R.id.iv_goods_pic);
            this.itemView = itemView;

        }

    }

    /**
     * Binds the list reference given at construction, so changes to that list appear only after
     * the adapter is notified.
     */
    class GoodsAdapter extends RecyclerView.Adapter<GoodsViewHolder> {

        final SuperCostActivity activity = SuperCostActivity.this;
        private Context mContext;
        private LayoutInflater mInflater;
        private  List<GoodsInfo> goodsList;

        public GoodsAdapter(Context context, List<GoodsInfo> goodsList) {
            this.mContext = context;
            this.mInflater = LayoutInflater.from(mContext);
            this.goodsList = goodsList;
        }
        @Override
        public GoodsViewHolder onCreateViewHolder(ViewGroup parent,
                                                  int viewType) {
            View view = mInflater.inflate(R.layout.activity_super_cost_goods_item, parent, false);
            GoodsViewHolder holder = new GoodsViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(GoodsViewHolder holder, int position) {
            final  GoodsInfo info = goodsList.get(position);
            // The serial number is 1-based: position 0 shows "1".
            holder.serialNumberText.setText(String.valueOf(position + 1));
            holder.descText.setText(info.product_title);
            // The price is formatted with the money_format string resource.
            holder.priceText.setText(String.format(SuperCostActivity.this.getResources().getString(R.string.money_format), info.price));
            holder.sourceText.setText(info.source);
            holder.sourceText.setBackgroundResource(R.drawable.img_corner_red_bg);

            // The image is loaded again on every bind, so a recycled holder gets the picture of
            // its new item.
            ImageLoader2.getInstance().loaderImage(holder.picView, info.product_picture);

            // A new listener is created on every bind, bound to this item's info, which replaces
            // the one left on a recycled view.
            holder.itemView.setOnClickListener(new SuperCostGoodsClickListener(this, info));
        }

        @Override
        public int getItemCount() {
            return goodsList.size();
        }

    }

}
