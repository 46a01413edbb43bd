/*
 * Drives a shopping home screen: doInitViews finds the views, wires click listeners and sets up a
 * horizontal store list and a two-column goods grid, after which loadData sends three requests
 * through RequestDispatcher with this fragment as the GoodsCallback. Results come back through
 * onAdAndStore (banner and six store tiles), onOverseas (horizontal list) and onGlobalGoods (grid
 * pages), while onError only stops the footer spinner. Grid paging is split between currentPage,
 * set from each response's maxPage, and the page counter behind RequestDispatcher. A Flag event
 * from EventBus reloads everything; registration happens in onAttach and removal in onDestroy.
 */
package com.alsavo.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.b5m.common.device.AppInfo;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.CacheUtils;
import com.b5m.core.fragments.BaseFragment;
import com.alsavo.R;
import com.alsavo.activity.ActionActivity;
import com.alsavo.activity.BrowserActivity;
import com.alsavo.activity.LoginActivity;
import com.alsavo.activity.SearchTopActivity;
import com.alsavo.adapter.GlobalShoppingAdapter;
import com.alsavo.adapter.NewHomeAdapter;
import com.alsavo.callbacks.GoodsCallback;
import com.alsavo.callbacks.RequestDispatcher;
import com.alsavo.commonmodule.respones_module.ADandStoreResponseMoudle;
import com.alsavo.commonmodule.respones_module.ADandStroreRequestMoudle;
import com.alsavo.commonmodule.respones_module.ADs;
import com.alsavo.commonmodule.respones_module.GoodsListResponse;
import com.alsavo.commonmodule.respones_module.OnlineStoreHomepage;
import com.alsavo.events.Flag;
import com.alsavo.modem.overseabuy.requestmoudle.Reques;
import com.alsavo.modem.overseabuy.responsemoudle.Reponse;
import com.alsavo.views.support.MeasuringGridLayoutManager;
import com.alsavo.views.support.RefreshRecyclerView;
import com.alsavo.views.support.refresh.AbPullToRefreshView;
import com.alsavo.views.widget.SlideShowView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

public class NewHomeFragment_New extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener ,GoodsCallback {
    public String TAG = "NewHomeFragment_New";
    public RecyclerView mRecyclerView;
    /**
     * Holds the last response's maxPage rather than the page on screen; loadGlobalGoods stops once
     * RequestDispatcher.getCurrentPage() goes past it. It starts at 1 before any response has set
     * it.
     */
    public int currentPage = 1;
    public View b5mStoreView;
    public View cartView;
    public View myRefundView;
    public View wphHomeView;
    public View wangYiHomeView;
    public View miyaHomeView;
    public View fengquHomeView;
    public View yunhouHomeView;
    private SlideShowView bannerSlideShow;
    /**
     * Store entries from the last onAdAndStore; positions 0 to 5 feed the six tiles, and onClick
     * reads the same positions, so both methods must keep the same order.
     */
    private List<OnlineStoreHomepage> homepages;
    public View compareView;
    public View onlineStoreAllView;
    public View searchKeyView;
    public View rightImageView;
    public TextView wphRebateText;
    public TextView jdRebateText;
    public TextView wangYiRebateText;
    public TextView miyaRebateText;
    public TextView fengquRebateText;
    public TextView yunhouRebateText;
    public View jdHomeView;
    public RefreshRecyclerView refreshRecyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    public NewHomeAdapter storeAdapter;
    private GlobalShoppingAdapter globalGoodsAdapter;

    public View haitaoVipView;
    public AbPullToRefreshView pullToRefreshView;

    /**
     * Packs eight fields of the clicked store into a single-quoted, JSON-like string and writes it
     * to the cache under the key actionGetQuery. Values are joined by plain concatenation, so a
     * null field appears as the text null.
     */
    private void reportHomepageClick(OnlineStoreHomepage homepage){
        String browserRebate = homepage.browserRebate;
        String isvip = homepage.isvip;
        String browserUrl = homepage.browserUrl;
        String browserName = homepage.browserName;
        String browserImg = homepage.browserImg;
        String browserImgUrl = homepage.browserImgUrl;
        String browserRebateTitle = homepage.browserRebateTitle;
        String browserRebateType = homepage.browserRebateType;
        String paras = "{'isvip':'"+isvip+"','browserRebate':'"+browserRebate+"','browserUrl':'"+browserUrl+"','browserName':'"+browserName+"','browserImg':'"+browserImg+"','browserRebateType':'"+browserRebateType+"','browserImgUrl':'"+browserImgUrl+"','browserRebateTitle':'"+browserRebateTitle+"'}";
        Log.e("------>","---liding->"+paras);
        // Written before onClick starts ActionActivity, so the cache already holds the chosen
        // store when that activity opens.
        CacheUtils.writeCache("actionGetQuery", paras);

    }

    /**
     * Opens the search screen through the host activity; getActivity() returns null once the
     * fragment is detached, so this must only run while attached.
     */
    final void startSearchActivity() {
        Intent it = new Intent();
        it.setClass(getActivity(), SearchTopActivity.class);
        getActivity().startActivity(it);
    }

    /**
     * Binds the fixed header controls and the grid's footer refresh; the six store tiles are bound
     * later in onAdAndStore, once their data exists. Every view used here must already be found,
     * which is why doInitViews calls this only after all its lookups.
     */
    private void bindClickListeners() {
        rightImageView.setOnClickListener(new ScanClickListener(this));
        searchKeyView.setOnClickListener(new RetryClickListener(this));

        // One Bundle is shared by four listeners, so anything one of them puts into it is visible
        // to the others.
        Bundle bundle = new Bundle();
        compareView.setOnClickListener(new AmoyClickListener(this));
        onlineStoreAllView.setOnClickListener(new OpenActionClickListener(this, bundle));
        haitaoVipView.setOnClickListener(new HaitaoVipClickListener(this, bundle));
        b5mStoreView.setOnClickListener(new B5mStoreClickListener(this, bundle));
        cartView.setOnClickListener(new CartClickListener(this, bundle));
        myRefundView.setOnClickListener(new RebateClickListener(this));
        pullToRefreshView.setOnFooterRefreshListener(new FooterRefreshListener(this));
    }

    /**
     * Creates both adapters that the response callbacks write to, so it has to run before any
     * callback arrives. The store list scrolls horizontally and feeds its layout manager to
     * LoadMoreScrollListener; the goods grid uses two columns with row spacing.
     */
    private void initViewData() {
        storeAdapter =new NewHomeAdapter(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(storeAdapter);
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(this, linearLayoutManager));

        globalGoodsAdapter=new GlobalShoppingAdapter(getActivity());

        final MeasuringGridLayoutManager manager = new MeasuringGridLayoutManager(getActivity(), 2);
        refreshRecyclerView.addItemDecoration(new in.srain.cube.views.ptr.recycler.RowSpacingDecoration(getActivity()));
        refreshRecyclerView.setLayoutManager(manager);
        refreshRecyclerView.setAdapter(globalGoodsAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_new;
    }

    @Override
    public void onAdAndStore(ADandStoreResponseMoudle handler) {
        List<ADs> items = handler.data.Home_BannerList.items;
        bannerSlideShow.initUI2(getActivity(), items);

        homepages = handler.data.Home_HTFLMall.items;
        if(homepages!=null){
            if(homepages.size()>0 && homepages.get(0)!=null){
                wphRebateText.setText(homepages.get(0).browserRebateTitle);
                wphHomeView.setTag(homepages.get(0).browserUrl);
                wphHomeView.setOnClickListener(this);
            }
            if(homepages.size()>1 && homepages.get(1)!=null){
                jdRebateText.setText(homepages.get(1).browserRebateTitle);
                jdHomeView.setTag(homepages.get(1).browserUrl);
                jdHomeView.setOnClickListener(this);
            }
            if(homepages.size()>2 && homepages.get(2)!=null){
                wangYiRebateText.setText(homepages.get(2).browserRebateTitle);
                wangYiHomeView.setTag(homepages.get(2).browserUrl);
                wangYiHomeView.setOnClickListener(this);
            }
            if(homepages.size()>3 && homepages.get(3)!=null){
                miyaRebateText.setText(homepages.get(3).browserRebateTitle);
                miyaHomeView.setTag(homepages.get(3).browserUrl);
                miyaHomeView.setOnClickListener(this);
            }
            if(homepages.size()>4 && homepages.get(4)!=null){
                fengquRebateText.setText(homepages.get(4).browserRebateTitle);
                fengquHomeView.setTag(homepages.get(4).browserUrl);
                fengquHomeView.setOnClickListener(this);
            }
            if(homepages.size()>5 && homepages.get(5)!=null){
                yunhouRebateText.setText(homepages.get(5).browserRebateTitle);
                yunhouHomeView.setTag(homepages.get(5).browserUrl);
                yunhouHomeView.setOnClickListener(this);
            }
        }
    }
    @Override
    public void onGlobalGoods(GoodsListResponse handler) {
        Log.i(TAG, "reponse.pageMax " + handler.maxPage + "reponse.list.list size " + handler.page.list.size());
        currentPage = handler.maxPage;
        globalGoodsAdapter.addItems(handler.page.list);
        pullToRefreshView.onFooterLoadFinish();

    }
    @Override
    public void onOverseas(Reponse handler) {
        if (handler == null || handler.data == null) {
            return;
        }

        storeAdapter.setData(handler.data);
    }
    @Override
    public void doInitViews(final View rootView) {
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.oversea_store);
        haitaoVipView = rootView.findViewById(R.id.haitao_vip);
        b5mStoreView = rootView.findViewById(R.id.b5m_store);
        cartView = rootView.findViewById(R.id.cart);
        myRefundView = rootView.findViewById(R.id.my_refound);
        wphHomeView = rootView.findViewById(R.id.wph_home);
        jdHomeView = rootView.findViewById(R.id.jd_home);
        wangYiHomeView=rootView.findViewById(R.id.wang_yi_home);
        miyaHomeView=rootView.findViewById(R.id.miya_home);
        yunhouHomeView=rootView.findViewById(R.id.yunhou_home);
        fengquHomeView=rootView.findViewById(R.id.fengqu_home);
        compareView=rootView.findViewById(R.id.compare);
        onlineStoreAllView=rootView.findViewById(R.id.onlinestore_all);
        rightImageView=rootView.findViewById(R.id.rightImageView);
        searchKeyView=rootView.findViewById(R.id.search_key_value);
        bannerSlideShow = (SlideShowView) rootView.findViewById(R.id.cycleViewPager);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        wphRebateText=(TextView)rootView.findViewById(R.id.wph_rebate);
        jdRebateText=(TextView)rootView.findViewById(R.id.jd_rebate);
        wangYiRebateText=(TextView)rootView.findViewById(R.id.wang_yi_rebate);
        miyaRebateText=(TextView)rootView.findViewById(R.id.miya_rebate);
        fengquRebateText=(TextView)rootView.findViewById(R.id.fengqu_rebate);
        yunhouRebateText=(TextView)rootView.findViewById(R.id.yunhou_rebate);

        pullToRefreshView= (AbPullToRefreshView)rootView.findViewById(R.id.recycle_ab_pullToRefreshView);
        refreshRecyclerView= (RefreshRecyclerView) rootView.findViewById(R.id.global_shopping_recyclerview);
        bindClickListeners();
        initViewData();
    }
    @Override
    public void onFragmentStart() {
        // The base requests the data once the activity is ready.
        super.onFragmentStart();
    }
    /**
     * Requests the banner and store block and the first ten overseas stores, then restarts grid
     * paging: the dispatcher's page counter is reset and the grid emptied before the first goods
     * page is requested, so new pages don't land after stale items.
     */
    public void loadData() {
        ADandStroreRequestMoudle mADandStroreRequestMoudle =new ADandStroreRequestMoudle();
        mADandStroreRequestMoudle.Home_BannerList.version="1.0";
        mADandStroreRequestMoudle.Home_HTFLMall.version="1.0";
        mADandStroreRequestMoudle.Home_HTFLMall.itmes="";
        mADandStroreRequestMoudle.Home_HTFLMall.isIndex="1";
        RequestDispatcher.loadAdAndStore(mADandStroreRequestMoudle,this);
        Reques mReques =new Reques();
        mReques.page="1";
        mReques.pagesize="10";
        RequestDispatcher.loadOverseas(mReques,this);

        RequestDispatcher.resetPage();
        // Covers a call made before initViewData has created the adapter.
        if (globalGoodsAdapter != null) {
            globalGoodsAdapter.clearItems();
        }
        loadGlobalGoods();
    }

    public void openLogin(){
        Intent intent=new Intent();
        intent.setClass(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    /**
     * With the dispatcher's page past currentPage it ends both footer and header spinners and
     * sends nothing; for example, currentPage 3 and a dispatcher page of 4 stops here. Otherwise
     * the next page is requested with this fragment as the callback.
     */
    public void loadGlobalGoods(){
        Log.i(TAG, "getGlobalGoods");
        if (RequestDispatcher.getCurrentPage() > currentPage) {
            // This can run before doInitViews has found the view.
            if(pullToRefreshView!=null){
                pullToRefreshView.onFooterLoadFinish();
                pullToRefreshView.onHeaderRefreshFinish();
            }
            return;
        }

        RequestDispatcher.loadGlobalGoods(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onClick(View view) {
        Map<String, String> paramMap = new HashMap<>();

        if (!AppInfo.getInstance().isLoggedIn()) {
            openLogin();
        }else {
            //已登录！
            switch (view.getId()) {
                case R.id.wph_home:
                    paramMap.put("title", "唯品会");
                    reportHomepageClick(homepages.get(0));
                    RequestDispatcher.submitForm(paramMap);
                    break;
                case R.id.jd_home:
                    reportHomepageClick(homepages.get(1));
                    paramMap.put("title", "京东全球购");
                    RequestDispatcher.submitForm(paramMap);
                    break;
                case R.id.wang_yi_home:
                    reportHomepageClick(homepages.get(2));
                    paramMap.put("title", "网易考拉海购");
                    RequestDispatcher.submitForm(paramMap);
                    break;
                case R.id.miya_home:
                    paramMap.put("title", "蜜芽");
                    reportHomepageClick(homepages.get(3));
                    RequestDispatcher.submitForm(paramMap);
                    break;
                case R.id.fengqu_home:
                    paramMap.put("title", "丰趣海淘");
                    reportHomepageClick(homepages.get(4));
                    RequestDispatcher.submitForm(paramMap);
                    break;
                case R.id.yunhou_home:
                    paramMap.put("title", "云候");
                    reportHomepageClick(homepages.get(5));
                    RequestDispatcher.submitForm(paramMap);
                    break;
            }
            // Runs after the switch for every logged-in click, with the same fixed url whichever
            // tile was tapped.
            Bundle bundle = new Bundle();
            bundle.putString("url", "b5m://qwds/zjy");
            ActivityLauncher.start(getActivity(), ActionActivity.class, bundle);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        RequestDispatcher.resetPage();
        if (globalGoodsAdapter != null) {
            globalGoodsAdapter.clearItems();
        }
    }

    @Override
    public void onError(Throwable handler) {
        // A failed page ends the footer spinner, so the next pull can ask again.
        if (pullToRefreshView != null) {
            pullToRefreshView.onFooterLoadFinish();
        }
    }

    /**
     * Any posted Flag reloads every section through loadData, which also restarts grid paging.
     */
    public void onEvent(Flag flag) {
        loadData();
    }

    // Swipe-to-refresh opens the discover page instead of reloading this one; the spinner stops
    // so the next pull opens it again.
    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        Bundle bundle = new Bundle();
        bundle.putString("url", "b5m://discover/discover");
        ActivityLauncher.start(getActivity(),BrowserActivity.class,bundle);

    }
    @Override
    public void onResume() {
        super.onResume();
    }
}
