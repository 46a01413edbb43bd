/*
 * Runs the home tab: a web page under a search bar whose background opacity follows the page's
 * translation and whose centre field fades and side icons slide apart as the page scrolls. The
 * scroll and translation callbacks feed handleScroll and applyParallax, which read the bounds
 * bottom, scrollStart, scrollEnd and alphaRange. Tapping the scope text, button or arrow goes
 * through one shared listener, and the selector fragment is found or built by the TAG tag and
 * placed in R.id.rl_select. The scope list is read from the cache under that same TAG key, and if
 * it can't be read a default list is written back. A local "HOME_UPDATE" broadcast reloads a local
 * unit, and an EventBus CodeHolder event reloads the current URL.
 */
package com.alsavo.fragments;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.b5m.common.device.AppInfo;
import com.b5m.common.utils.CookieUtils;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.CacheUtils;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.ui.AnimationType;
import com.b5m.core.views.PullToRefreshView;
import com.b5m.core.webcore.CustomWebView;
import com.alsavo.R;
import com.alsavo.activity.SearchTopActivity;
import com.alsavo.events.CodeHolder;
import com.alsavo.modem.ScopeItem;
import com.alsavo.modem.Search;
import com.alsavo.scan.scancode.CaptureActivity;
import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.view.ViewHelper;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HomeTabFragment extends TabFragment
	implements View.OnClickListener,PullToRefreshView.OnScrollListener,CustomWebView.OnTranslateListener {

	private SimpleDraweeView   leftImage;
	/**
	 * Horizontal shift last applied to the left image; it is the negative of the scroll offset
	 * inside the window.
	 */
	private int leftImageOffset;
	private View scanButton;
	/**
	 * Horizontal shift last applied to the scan button; it is the positive scroll offset inside
	 * the window.
	 */
	private int rightImageOffset;
	private View centerLayout;
	RelativeLayout searchBar;
	private ColorDrawable backgroundDrawable;
	private Drawable.Callback drawableCallback;
	int translationY = -1;
	/**
	 * Upper bound for the translation offset in applyParallax: an offset of bottom or more gives
	 * full opacity.
	 */
	int bottom;
	/**
	 * Window of scroll offsets that handleScroll reacts to; offsets outside it are ignored.
	 */
	int scrollStart,scrollEnd;
	private ImageView arrowImage;
	boolean selectorVisible = true;
	View.OnClickListener scopeClickListener;
	private List<ScopeItem> data;
	TextView scopeText;
	/**
	 * Scroll distance over which fadeView takes a view from alpha 1 to alpha 0, e.g. with 100 a
	 * progress of 25 gives 0.75.
	 */
	int alphaRange;
	/**
	 * Used both as the fragment tag for the scope selector and as the cache key for the scope
	 * list.
	 */
	public static String TAG = "scopeSelector";
	
	private TextView searchKeyView;
	
	/**
	 * Both helpers are built once and hold this fragment, so every scope control shares one click
	 * listener.
	 */
	public HomeTabFragment(){
		scopeClickListener = new ScopeToggleClickListener(this);
		drawableCallback = new DrawableCallback(this);
	}
	
	/**
	 * Builds a new, not yet attached selector over the current scope list, with item clicks and
	 * refresh clicks routed back to this fragment.
	 */
	private BaseFragment createSelectorFragment(){
		ScopeSelectFragment selector = new ScopeSelectFragment();
		selector.setItems(data);
		selector.setOnItemClickListener(new ScopeItemClickListener(this));
		selector.setOnClickListener(new ScopeRefreshClickListener(this));
		return selector;
	}
	
	private boolean isSelectorAdded(BaseFragment fragment){
		Log.i("isSelectorAdded", "isSelectorAdded:" + fragment.isAdded());
		return fragment.isAdded();
	}
	
	private void applyParallax(int offset){ 
		// Clamps the offset to [0, bottom] and scales it to 0–255: with bottom 200, an offset of
		// 50 gives 63, -10 gives 0 and 300 gives 255. If bottom is 0, the float division gives
		// NaN, which casts to alpha 0.
		int alpha = (int) (Float.valueOf(Math.min(Math.max(offset, 0), bottom)) / bottom * 255);
		// mutate() gives this drawable its own state, so changing its alpha does not change other
		// drawables built from the same colour.
		this.backgroundDrawable.mutate().setAlpha(alpha);
		Log.i("applyParallax", "applyParallax " + offset + " alpha "+alpha);
	}
	
	// Fades the search field and slides the side icons while the offset is inside the scroll range
	private void handleScroll(int offset){
		// Outside the window nothing is updated, so the views keep whatever fade and shift they
		// last had.
		if(offset<scrollStart || offset>scrollEnd){
			return;
		}
		 
		// Measured from the start of the window: with scrollStart 100 and offset 130 this is 30,
		// so the left image moves -30, the scan button moves +30 and both text views fade by
		// 30/alphaRange.
		final int verticalOffset = offset - scrollStart;
		 
		fadeView(centerLayout, verticalOffset);
		fadeView(searchKeyView, verticalOffset);
		
		leftImageOffset = -verticalOffset;
		translateView(leftImage, leftImageOffset);
		
		rightImageOffset = verticalOffset;
		translateView(scanButton, rightImageOffset);
	}
	 
	/**
	 * Uses TAG as the tag so that getSelectorFragment can find this same instance later, and turns
	 * the arrow to point up while the selector is open.
	 */
	private void showSelector(BaseFragment selector){
		FragmentHelper.replaceFragment(selector, R.id.rl_select, TAG, AnimationType.ANIMATION_DOWN);
		arrowImage.setImageResource(R.drawable.fragment_login_up);
			 
	}
	
	/**
	 * Returns the attached selector if the manager has one under TAG. Otherwise it returns a fresh
	 * one that is not added yet, so isAdded on the result tells the caller which case it got.
	 */
	final BaseFragment getSelectorFragment(){
		BaseFragment selector = (BaseFragment) getFragmentManager().findFragmentByTag(TAG);
		if(selector==null){
			selector = createSelectorFragment();
		}
		return selector;
	}
	/**
	 * Pops the back stack at once and then commits the removal, and turns the arrow back to point
	 * down.
	 */
	private void hideSelector(BaseFragment fragment){
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.remove(fragment);
		getFragmentManager().popBackStackImmediate();
		ft.commit();
		arrowImage.setImageResource(R.drawable.fragment_login_down);
	}
	
	private void translateView(View view,int progress){
		ViewHelper.setTranslationX(view, progress);
	}
	
	private void fadeView(View view,int progress){
		float alpha = (float)(1.0f - 1.0f * Math.abs(progress) / alphaRange);
		ViewHelper.setAlpha(view, alpha);
	}
	
	@Override
	public void onScrollChanged2(int paramInt1, int paramInt2){
		// Only the first argument, taken as the scroll offset, is used.
		handleScroll(paramInt1);
	}
	
	@Override
	public void onTranslate(int paramInt1, int paramInt2){
		// Only the first argument, taken as the translation offset, drives the search bar
		// background opacity.
		applyParallax(paramInt1);
	}
	@Override
	public void onPageStarted(WebView paramWebView, String paramString) {
		super.onPageStarted(paramWebView, paramString);
		Uri uri = Uri.parse(paramString);
		// A file: URL carries no host to sync cookies for, so local pages use the domain from
		// CookieUtils, and remote pages sync for their own URL.
		if (TextUtils.equals(uri.getScheme(), "file")){
			AppInfo.getInstance().syncCookies(CookieUtils.getDomain());
		}else{
			AppInfo.getInstance().syncCookies(paramString);
		}
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.home_tab;
	}
	
	@Override
	public void doInitViews(View paramView) {
		super.doInitViews(paramView);
		
		searchBar = (RelativeLayout) paramView.findViewById(R.id.home_search_bar);
		leftImage = (SimpleDraweeView) searchBar.findViewById(R.id.leftImageView);
		scanButton = searchBar.findViewById(R.id.rightImageView);
		scanButton.setOnClickListener(this);
		
		centerLayout = searchBar.findViewById(R.id.center_rl);
		searchKeyView = (TextView) centerLayout.findViewById(R.id.search_key_value);
		searchKeyView.setOnClickListener(this);
		
		backgroundDrawable = new ColorDrawable(getResources().getColor(R.color.search_bar_color));
		// Below API 17 the drawable is not set as the bar's background; its invalidations go to
		// drawableCallback instead.
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR1){
			backgroundDrawable.setCallback(drawableCallback);
		}else{
			searchBar.setBackground(backgroundDrawable);
		}
		// Header measurements come from a layout listener, which runs once the bar has been laid
		// out.
		searchBar.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
		
		scopeText = (TextView) searchBar.findViewById(R.id.tv_search_scope);
		arrowImage = (ImageView) searchBar.findViewById(R.id.iv_choose_search_scope);
		arrowImage.setVisibility(View.VISIBLE);
		searchBar.findViewById(R.id.tv_search_scope).setVisibility(View.VISIBLE);
		searchBar.findViewById(R.id.btn_search_scope).setVisibility(View.VISIBLE);
		
		searchBar.findViewById(R.id.tv_search_scope).setOnClickListener(this.scopeClickListener);
		searchBar.findViewById(R.id.btn_search_scope).setOnClickListener(this.scopeClickListener);
		arrowImage.setOnClickListener(this.scopeClickListener);

		loadScopeData();
	}
	/**
	 * Holds the fragment weakly so the registered receiver does not keep a destroyed fragment in
	 * memory, and drops broadcasts once the fragment is gone or detached.
	 */
	private static class HomeUpdateReceiver extends BroadcastReceiver{

		WeakReference<TabFragment> fragmentRef;
		
		public HomeUpdateReceiver(TabFragment fragment){
			this.fragmentRef = new WeakReference<TabFragment>(fragment);
		}
		
		@Override
		public void onReceive(Context paramContext, Intent paramIntent) {
			if (fragmentRef == null)
				return;
			TabFragment fragment = fragmentRef.get();
			if (fragment == null || !fragment.isAdded()) {
				return;
			}
			if (paramIntent != null
					&& paramIntent.getAction().equals(
							"HOME_UPDATE")) {
				// The "name" extra is used as both unit arguments, with "index" as the page to
				// load.
				String unitName = paramIntent.getStringExtra("name");
				Log.i("copyUnitToDirectory4", "LocalBroadcast "+unitName);
				fragment.loadLocalUnit(unitName, unitName, "index");
			}
		}
		
	}
	
	@Override
	public void onInitialize() {
		super.onInitialize();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("HOME_UPDATE");
		broadcastReceiver = new HomeUpdateReceiver(this);
		localBroadcastManager.registerReceiver(broadcastReceiver,intentFilter);
	}

	@Override
	public void onLazyLoad() {
		Search search = (Search) CacheUtils.readCache("search");
		if(search!=null){
		}
		super.onLazyLoad();
	}

	/**
	 * Any failure, whether the cache is missing (toString on null) or the JSON is bad, falls
	 * through to the default list. On success scopeText shows each selected item in turn, so the
	 * last selected one is the one left shown.
	 */
	public void loadScopeData(){
		try{
			data = JSON.parseArray(CacheUtils.readCache(TAG).toString(), ScopeItem.class);
			for(ScopeItem item:data){
				if(item.getScopeSelected()){
					scopeText.setText(item.getScopeName());
				}
			}
		}catch(Exception ex){
			// Defaults are six items numbered 0–5 with only the first selected, and they are
			// cached so the next call parses them. scopeText is left unchanged on this path.
			data = new ArrayList<ScopeItem>();
			data.add(new ScopeItem("",true,0));
			data.add(new ScopeItem("",false,1));
			data.add(new ScopeItem("",false,2));
			data.add(new ScopeItem("当当",false,3));
			data.add(new ScopeItem("",false,4));
			data.add(new ScopeItem("",false,5));
			CacheUtils.writeCache(TAG, JSON.toJSONString(data));
			Log.e("homeTabFragment", "data is null");
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The check keeps repeated attaches from registering the same subscriber twice.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		
	}
	
	
	@Override
	public void onClick(View v) {
		// The scan button opens the capture screen, and the search field logs a click before
		// opening the search screen. Other view ids do nothing.
		switch (v.getId()) {
		case R.id.rightImageView:
			ActivityLauncher.startActivity(getActivity(), CaptureActivity.class);
			break;
		case R.id.search_key_value:
			EventLogger.sendEventLevels(EventType.EVENT_CLICK, "", "");
			ActivityLauncher.startActivity(getActivity(),SearchTopActivity.class);
			break;
		}

	}
	
	/**
	 * EventBus calls this by its method name for each posted CodeHolder.
	 */
	public void onEvent(CodeHolder event){
		loadCurrentUrl();
	}
	
}
