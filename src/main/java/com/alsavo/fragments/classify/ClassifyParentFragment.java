/*
 * Category home screen: a search bar, a tab strip over a ViewPager of category pages, and a
 * drop-down selector fragment. Tab data comes from the ClassifyLoader that DataManager keeps under
 * "classify". initData either uses that data at once or requests a refresh, and onDataChanged
 * refills the pager and tabs when it arrives. The selector is found by its tag or built fresh,
 * shown through the page delegate and removed through a fragment transaction, with the toggle
 * button's image kept in step.
 */
package com.alsavo.fragments.classify;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b5m.core.data.DataListener;
import com.b5m.core.data.DataManager;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.ui.FragmentSwitcher;
import com.b5m.core.ui.WebDelegateFactory;
import com.b5m.core.views.indicator.TabPageIndicator;
import com.alsavo.R;
import com.alsavo.activity.SearchTopActivity;
import com.alsavo.adapter.ClassifyViewPageAdapter;
import com.alsavo.category.ClassifyLoader;

/**
 * 分类主页面，包括搜索条，多tab页面，
 * <p/>
 * <pre>
 *                 implements
 * @see {@link DataListener}接口
 * @see {@link DataManager}数据获取
 * </pre>
 */
public class ClassifyParentFragment extends BaseFragment implements DataListener {
    private final String viewTag = "view";
    private final String key = "classify";

    private final String TAG = "selector";
    /**
     * Latest loader from DataManager. PageChangeListener reads it to name the selected tab, and
     * the selector reads it when built, so its list must match the pager's items.
     */
    ClassifyLoader channelData;

    //viewpager相关
    TabPageIndicator tabIndicator;
    private ClassifyViewPageAdapter pagerAdapter;
    private ViewPager viewPager;

    private ImageView selectorButton;
    
    private RelativeLayout searchBar;
    private View centerLayout;
    private TextView searchKeyView;
    private View rightImage;
    private ImageView leftImage;

	

    /**
     * Kept from initData so onDestroy and onStart use the same reference that registered the
     * listener.
     */
    private DataManager dataManager;

    /**
     * 获取创建Selector
     *
     * @return BaseFragment ClassifySelectFragment
     * @see {@link ClassifySelectFragment}
     */
    private BaseFragment createSelectorFragment() {
        ClassifySelectFragment selector = new ClassifySelectFragment();
        // channelData is null before initData runs, and the selector is then built without a
        // category list.
        if (null != channelData) {
            selector.setClassifyList(channelData.getList());
        }
        selector.setOnItemClickListener(new SelectorItemClickListener(this));
        return selector;
    }

    /**
     * @return true-已经显示 false-未显示
     */
    boolean isSelectorAdded(BaseFragment selector) {
        Log.i("isSelectorAdded", "isSelectorAdded:"+selector.isAdded());
        return selector.isAdded();
    }

    /**
     * 显示selector
     */
    void showSelector(BaseFragment selector) {
        // The selector is shown under TAG so getSelector can find it again through
        // findFragmentByTag, and the button switches to its up image.
        page.showFragment(selector, R.id.container, TAG, FragmentSwitcher.AnimationType.ANIMATION_DOWN);
        selectorButton.setImageResource(R.drawable.fragment_login_up);
    }

    /**
     * 获取selector
     *
     * @return BaseFragment ClassifySelectFragment
     * @see {@link ClassifySelectFragment}
     */
    final BaseFragment getSelector() {
        // When no fragment carries the tag, a new unadded selector is returned, so isSelectorAdded
        // on the result stays false until showSelector runs.
        BaseFragment fragment = (BaseFragment) getFragmentManager().findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = createSelectorFragment();
        }
        return fragment;
    }

    /**
     * 隐藏selector,同时改变selector button的背景
     */
    void hideSelector(BaseFragment selector) {
        // Removes the selector and pops the back stack immediately before committing, then
        // restores the down image on the button.
        FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
        beginTransaction.remove(selector);
        getFragmentManager().popBackStackImmediate();
        beginTransaction.commit();
        selectorButton.setImageResource(R.drawable.fragment_login_down);
    }

    /**
     * 打开搜索界面
     */
    final void openSearch() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), SearchTopActivity.class);
        intent.putExtra("from", "categroy");
        startActivity(intent);
        
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classify;
    }

    //返回时，如果Selector已经打开则先关闭Selector
    @Override
    public boolean shouldInterceptBack() {
    	
        // Back first closes an open selector and reports the press as handled; only when no
        // selector is shown does the base class decide.
        if (isSelectorAdded(getSelector())) {
            hideSelector(getSelector());
            return true;
        }
        return super.shouldInterceptBack();
    }

    @Override
    public void doInitViews(View v) {
        super.doInitViews(v);
        searchBar = (RelativeLayout) v.findViewById(R.id.home_search_bar);
        leftImage= (ImageView) searchBar.findViewById(R.id.leftImageView);
        leftImage.setOnClickListener(new BackClickListener(this));
        
        rightImage = searchBar.findViewById(R.id.rightImageView);
        rightImage.setVisibility(View.INVISIBLE);
        
        centerLayout = searchBar.findViewById(R.id.center_rl);
        searchKeyView= (TextView) centerLayout.findViewById(R.id.search_key_value);
        searchKeyView.setOnClickListener(new SearchClickListener(this));
        
        
        page = WebDelegateFactory.createWebDelegate(this, v);

        // Uses the child fragment manager, since the tab pages are nested inside this fragment.
        pagerAdapter = new ClassifyViewPageAdapter(getChildFragmentManager());
        viewPager = (ViewPager) v.findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);
        //保持五页的缓存
        viewPager.setOffscreenPageLimit(5);

        tabIndicator = (TabPageIndicator) v.findViewById(R.id.tabIndicator);
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setOnPageChangeListener(new PageChangeListener(this));

        selectorButton = (ImageView) v.findViewById(R.id.seletctor);
        selectorButton.setOnClickListener(new SelectorToggleListener(this));

    }

    @Override
    public void onDataChanged() {
        // Rereads the loader each time rather than keeping the first one, then refreshes the tabs;
        // this also runs when a child page's pull refresh reloads "classify".
        channelData = (ClassifyLoader) DataManager.getInstance().getData(key);
        pagerAdapter.setItems(channelData.getList());
        tabIndicator.notifyDataSetChanged();


    }

    @Override
    public void initData() {
        super.initData();
        dataManager = DataManager.getInstance();
        dataManager.addListener(this);
        channelData = (ClassifyLoader) dataManager.getData(key);
        // If the data is not yet loaded, request a refresh and let onDataChanged fill the pager;
        // if it is already loaded, fill it now and notify both adapter and indicator.
        if (!channelData.isInit()) {
            dataManager.refreshData(key);
        } else {
            pagerAdapter.setItems(channelData.getList());
            pagerAdapter.notifyDataSetChanged();
            tabIndicator.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消数据监听
        dataManager.removeListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requests the load again each time the fragment starts while the data is still not
        // loaded.
        if (!((ClassifyLoader) dataManager.getData(key)).isInit()) {
            dataManager.refreshData(key);
        }
    }
}
