/*
 * Builds a scrolling tab with a self-advancing banner pager, an icon grid and five floors, each
 * made of a clickable header image over a goods grid, all filled from one GET reply. onCreate
 * stores the fragment in self and reads the screen size, and onCreateView wires views and adapters
 * through initViews and then calls loadData. The DataResponseListener passes the reply to
 * parseAllData under the tag "all", and parseAllData runs parseData6 once per floor tag. Each
 * floor's adapter holds the same list that parsing appends to, so a refresh must clear those lists
 * through resetData before parsing again. Message 1 on mHandler drives the banner cycle and is
 * removed on drag, on reset and when the view is destroyed.
 */
package com.alsavo.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.a.RequestBuilder;
import com.android.volley.a.d;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.image.ImageLoader;
import com.alsavo.R;
import com.alsavo.activity.ActionActivity;
import com.alsavo.adapter.GoodsGridAdapter;
import com.alsavo.adapter.IconAdapter;
import com.alsavo.analytics.event.EventTracker;
import com.alsavo.analytics.event.EventType;
import com.alsavo.model.BannerItem2;
import com.alsavo.model.GoodsItem2;
import com.alsavo.model.IconItem;
import com.alsavo.net.UrlBuilder;
import com.alsavo.util.Logger;
import com.alsavo.views.NoScrollGridView;
import com.alsavo.views.pullDownScrollView.PullDownElastic;
import com.alsavo.views.pullDownScrollView.PullDownScrollView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeHaiWaiFragment extends Fragment
    implements View.OnClickListener, PullDownScrollView.RefreshListener
{
	// UI
    PullDownScrollView pullDownScrollView;
    private GridView iconGrid;
    private IconAdapter iconAdapter;
    private GoodsGridAdapter goodsAdapter1;
    private NoScrollGridView goodsGrid1;
    private GoodsGridAdapter goodsAdapter2;
    private NoScrollGridView goodsGrid2;
    ViewPager bannerPager;
    private GoodsGridAdapter goodsAdapter3;
    private NoScrollGridView goodsGrid3;
    private GoodsGridAdapter goodsAdapter4;
    private NoScrollGridView goodsGrid4;
    private GoodsGridAdapter goodsAdapter5;
    private NoScrollGridView goodsGrid5;
    
    // data object
    Fragment self;
    /**
     * Pages handed out by BannerPagerAdapter by position; for two or more pictures, parsing also
     * appends a copy of the first picture after the others.
     */
    ArrayList<Fragment> bannerFragments = new ArrayList<Fragment>();
    /**
     * Page count the adapter reports and the bound at which the auto-advance wraps to page 0; set
     * to the picture count of the reply and back to 0 by resetData.
     */
    int bannerSize = 0;
    /**
     * Page the pager last came to rest on; the handler computes the next page from this value, not
     * from the pager's live position.
     */
    int currentBanner = 0;
    private List<IconItem> iconItems = new ArrayList<IconItem>();
    /**
     * Target of the first floor's header image, sent as "url" to ActionActivity on click; null
     * until parsed and again after resetData.
     */
    String navUrl1 = null;
    /**
     * The same list object is given to goodsAdapter1, so rows appended during parsing show once
     * the adapter is notified.
     */
    private List<GoodsItem2> goodsItems1 = new ArrayList<GoodsItem2>();
    String navUrl2 = null;
    private List<GoodsItem2> goodsItems2 = new ArrayList<GoodsItem2>();
    String navUrl3 = null;
    private List<GoodsItem2> goodsItems3 = new ArrayList<GoodsItem2>();
    String navUrl4 = null;
    private List<GoodsItem2> goodsItems4 = new ArrayList<GoodsItem2>();
    String navUrl5 = null;
    private List<GoodsItem2> goodsItems5 = new ArrayList<GoodsItem2>();
    private SimpleDraweeView navImage1;
    private SimpleDraweeView navImage2;
    private SimpleDraweeView navImage3;
    private SimpleDraweeView navImage4;
    private SimpleDraweeView navImage5;
    private LinearLayout iconPackLayout;
    /**
     * Display width in pixels, read in onCreate; parseData6 sizes the icon block and the header
     * images from it, so it must be set before a reply is parsed.
     */
    int screenWidth = 0;
    int screenHeight = 0;
    
    // analyze
    String pageTag = "";
    
    /* Set view */
    private void initViews(View view) {
    	// Must run before any parse or reset, since both write directly to the views and adapters
    	// created here.
    	pullDownScrollView = (PullDownScrollView)view.findViewById(R.id.refresh_root);
    	pullDownScrollView.setRefreshListener(this);
    	pullDownScrollView.setPullDownElastic(new PullDownElastic(getActivity()));
        bannerPager = (ViewPager)view.findViewById(R.id.banner_pager);
        // setupBanner sets the adapter and page listener on bannerPager, so the pager must be
        // looked up first.
        setupBanner();
        iconPackLayout = (LinearLayout)view.findViewById(R.id.icon_pack_layout);
        iconGrid = (GridView)view.findViewById(R.id.icon_list);
        // The adapter is given iconItems itself, so items appended later by parseData6 appear
        // after notifyDataSetChanged.
        iconAdapter = new IconAdapter(getActivity(), iconItems);
        iconGrid.setAdapter(iconAdapter);
        
        navImage1 = (SimpleDraweeView)view.findViewById(R.id.goods_nav_01);
        // Each header click logs an event and opens ActionActivity with the floor URL read at
        // click time, so a click before the reply arrives or after a reset sends a null URL.
        navImage1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/*analyze*/
				EventTracker.onEvent(EventType.EVENT_CLICK, "首页", "海外代购", "广告图路", navUrl1);
				Bundle b = new Bundle();
				b.putString("url", navUrl1);
				// self is set in onCreate, and the listener reaches the hosting activity through
				// it.
				ActivityLauncher.startActivity(self.getActivity(), ActionActivity.class, b);
			}
		});
        goodsGrid1 = (NoScrollGridView)view.findViewById(R.id.goods_list_01);
        goodsAdapter1 = new GoodsGridAdapter(getActivity(), goodsItems1, null);
        goodsGrid1.setAdapter(goodsAdapter1);
        
        navImage2 = (SimpleDraweeView)view.findViewById(R.id.goods_nav_02);
        navImage2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/*analyze*/
				EventTracker.onEvent(EventType.EVENT_CLICK, "首页", "海外代购", "广告图路", navUrl2);
				Bundle b = new Bundle();
				b.putString("url", navUrl2);
				ActivityLauncher.startActivity(self.getActivity(), ActionActivity.class, b);
			}
		});
        goodsGrid2 = (NoScrollGridView)view.findViewById(R.id.goods_list_02);
        goodsAdapter2 = new GoodsGridAdapter(getActivity(), goodsItems2, null);
        goodsGrid2.setAdapter(goodsAdapter2);

        navImage3 = (SimpleDraweeView)view.findViewById(R.id.goods_nav_03);
        navImage3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/*analyze*/
				EventTracker.onEvent(EventType.EVENT_CLICK, "首页", "海外代购", "广告图路", navUrl3);
				Bundle b = new Bundle();
				b.putString("url", navUrl3);
				ActivityLauncher.startActivity(self.getActivity(), ActionActivity.class, b);
			}
		});
        goodsGrid3 = (NoScrollGridView)view.findViewById(R.id.goods_list_03);
        goodsAdapter3 = new GoodsGridAdapter(getActivity(), goodsItems3, null);
        goodsGrid3.setAdapter(goodsAdapter3);

        navImage4 = (SimpleDraweeView)view.findViewById(R.id.goods_nav_04);
        navImage4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/*analyze*/
				EventTracker.onEvent(EventType.EVENT_CLICK, "首页", "海外代购", "广告图路", navUrl4);
				Bundle b = new Bundle();
				b.putString("url", navUrl4);
				ActivityLauncher.startActivity(self.getActivity(), ActionActivity.class, b);
			}
		});
        goodsGrid4 = (NoScrollGridView)view.findViewById(R.id.goods_list_04);
        goodsAdapter4 = new GoodsGridAdapter(getActivity(), goodsItems4, null);
        goodsGrid4.setAdapter(goodsAdapter4);

        navImage5 = (SimpleDraweeView)view.findViewById(R.id.goods_nav_05);
        navImage5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/*analyze*/
				EventTracker.onEvent(EventType.EVENT_CLICK, "首页", "海外代购", "广告图路", navUrl5);
				Bundle b = new Bundle();
				b.putString("url", navUrl5);
				ActivityLauncher.startActivity(self.getActivity(), ActionActivity.class, b);
			}
		});
        goodsGrid5 = (NoScrollGridView)view.findViewById(R.id.goods_list_05);
        goodsAdapter5 = new GoodsGridAdapter(getActivity(), goodsItems5, null);
        goodsGrid5.setAdapter(goodsAdapter5);
        
        // None of the six grids can take focus.
        iconGrid.setFocusable(false);
        goodsGrid1.setFocusable(false);
        goodsGrid2.setFocusable(false);
        goodsGrid3.setFocusable(false);
        goodsGrid4.setFocusable(false);
        goodsGrid5.setFocusable(false);
	}
	
	/**
	 * Builds and starts a GET through RequestBuilder; nothing is returned here, and all results
	 * come back through DataResponseListener.
	 */
	private void requestData(String url, String pageTag, boolean isRefresh) {
		// The listener carries pageTag and isRefresh to the response handler, which picks the
		// parseData6 branch (every branch for "all") and decides whether to reset first.
		new RequestBuilder(new DataResponseListener(pageTag, isRefresh)).setRequestUrl(url).setRequestMethod(Method.GET).start();
	}
	
	/**
	 * isRefresh is false on first view creation and true from onRefresh; it only decides whether
	 * resetData runs before the reply is parsed.
	 */
	final void loadData(final boolean isRefresh) {
    	// One request covers every floor; the response is handed to the listener under the tag
    	// "all", which parses every floor with parseAllData.
    	String url = UrlBuilder.buildUrl("api/korea?action=ActivityListFloor&activitySign=home_page_haiwai&is_assoc=1", "http://shop.example");
    	Logger.d("initData() : url = " + url);
    	requestData(url, "all", isRefresh);
	}
	
	/**
	 * Returns every floor to its empty state, because parsing only appends; the pending banner
	 * advance is removed first so the handler does not scroll a pager whose pages are being
	 * cleared. Adapters are not notified here, only by the parse that follows.
	 */
	final void resetData() {
		mHandler.removeMessages(1);
		bannerFragments.clear();
        bannerSize = 0;
        currentBanner = 0;
        iconItems.clear();
        navImage1.setImageURI(null);
        navUrl1 = null;
        goodsItems1.clear();
        navImage2.setImageURI(null);
        navUrl2 = null;
        goodsItems2.clear();
        navImage3.setImageURI(null);
        navUrl3 = null;
        goodsItems3.clear();
        navImage4.setImageURI(null);
        navUrl4 = null;
        goodsItems4.clear();
        navImage5.setImageURI(null);
        navUrl5 = null;
        goodsItems5.clear();
	}
	
	/**
	 * Dragging cancels the pending advance so the automatic scroll does not move the pager under
	 * the user's finger; when the pager settles, its position is saved and the next advance is
	 * scheduled 3.5 s later.
	 */
	private void setupBanner() {
		bannerPager.setAdapter(new BannerPagerAdapter(getChildFragmentManager()));
		bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
				switch (arg0) {
             case ViewPager.SCROLL_STATE_DRAGGING:
            	 mHandler.removeMessages(1);
            	 break;
             
             case ViewPager.SCROLL_STATE_IDLE:
            	 currentBanner = bannerPager.getCurrentItem();
            	 // The handler has already posted the next advance; only one may be pending.
            	 mHandler.removeMessages(1);
 		    	 mHandler.sendEmptyMessageDelayed(1, 3500);
            	 break;
           }
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
			}
			
		});
	}
	
	 // moves the banner pager to the next page every 3.5 seconds
	 Handler mHandler = new Handler()
	  {
	    // Only message 1 moves the pager, but message 1 is reposted after every message handled,
	    // so one posted message keeps the banner cycling every 3.5 s until removeMessages(1) is
	    // called.
	    public void handleMessage(Message msg)
	    {
	      switch (msg.what)
	      {
	      // Example: with bannerSize 3 and currentBanner 2, 2 + 1 is not below 3, so page 0 is
	      // shown; when the pager idles, currentBanner becomes 0 and the next advance goes to page
	      // 1.
	      case 1:
	    	  // Scrolls one page past the last idle position, animated, and from the last page back
	    	  // to the first; currentBanner itself is updated only when the pager goes idle again.
	    	  bannerPager.setCurrentItem(currentBanner + 1 < bannerSize ? currentBanner + 1 : 0, true);
	    	  break;
	          
      }
      this.sendEmptyMessageDelayed(1, 3500l);
	    }
	   };
	   
	    /**
	     * Serves banner pages straight from bannerFragments; it is built on the child fragment
	     * manager in setupBanner, so the pages are managed by this fragment.
	     */
	    class BannerPagerAdapter extends FragmentPagerAdapter
	    {

	      public BannerPagerAdapter(FragmentManager paramFragmentManager)
	      {
	        super(paramFragmentManager);
	      }

	      @Override
	      public Fragment getItem(int paramInt)
	      {
	        // Returns the stored instance for the position, so the pager shows exactly the
	        // fragments that parsing created.
	        return bannerFragments.get(paramInt);
	      }

	      @Override
	      public int getCount()
	      {
	        return bannerSize;
	      }

	      // Each banner fragment has its own id, so the fragments of a refresh are not taken for
	      // the cached ones of the same position.
	      @Override
	      public long getItemId(int paramInt)
	      {
	        return System.identityHashCode(bannerFragments.get(paramInt));
	      }

	      @Override
	      public int getItemPosition(Object paramObject)
	      {
	        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
	        // which is how a refreshed banner list replaces the old pages.
	        return POSITION_NONE;
	      }

	      @Override
	      public String getPageTitle(int paramInt)
	      {
	        // Titles depend only on the position, e.g. "tab0" for the first page.
	        return "tab" + paramInt;
	      }
	    }

	
	/**
	 * Parses one floor of the shared reply, chosen by pageTag compared without regard to case;
	 * each branch reads its own object under "val", appends to or sets that floor's data and
	 * notifies its adapter. Any exception in a branch is logged and dropped, keeping whatever was
	 * added before the error. A tag that matches no branch does nothing.
	 */
	final void parseData6(String str, String pageTag) {
		Logger.d("parseAllData() : tag = " + pageTag + ", str = " + str);
		try {
			if (pageTag.equalsIgnoreCase("banner")) {
				// 设置pictureList数据
				JSONArray pictureList = new JSONObject(str).getJSONObject("val")
						.getJSONObject("homehaiwaibanner").getJSONObject("floorData")
						.getJSONArray("picList");
				
				bannerSize = pictureList.length();
				Logger.d("parseData() : mBannerSize = " + bannerSize);
				for (int i = 0; i < bannerSize; i++) {
					BannerFragment p = new BannerFragment();
					// Every picture needs picUrl and picGoto; a missing one throws, ends the
					// banner branch and skips the notify and the auto-advance below.
					JSONObject pictureObject = pictureList.getJSONObject(i);
					String bannerImgUrl = pictureObject.getString("picUrl");
					String bannerGoto = pictureObject.getString("picGoto");
					BannerItem2 info = new BannerItem2();
					info.pageName = "首页";
					info.floorName = "海外代购";
					info.moduleName = "轮播banner";
					// Loop entries are labelled with their picGoto value.
					info.label = bannerGoto;
					p.setData(bannerImgUrl, bannerGoto, info);
					bannerFragments.add(p);
					}
					
					// 当banner数目不少于2张时，添加第一张在最后，以便能循环滚动
					if(bannerSize>=2){
						// The copy is labelled with the optional name field, which optString gives
						// as an empty string when absent.
						BannerFragment p = new BannerFragment();
						JSONObject pictureObject = pictureList.getJSONObject(0);
						String bannerImgUrl = pictureObject.getString("picUrl");
						String bannerGoto = pictureObject.getString("picGoto");
						String picTitle = pictureObject.optString("name");
						BannerItem2 info = new BannerItem2();
						info.pageName = "首页";
						info.floorName = "海外代购";
						info.moduleName = "轮播banner";
						info.label = picTitle;
						p.setData(bannerImgUrl, bannerGoto, info);
						bannerFragments.add(p);
					}
					// Because the adapter returns POSITION_NONE, this rebuilds the pages so the
					// new fragments appear.
					bannerPager.getAdapter().notifyDataSetChanged();
					// The auto-advance starts only when there is more than one picture, 3.5 s
					// after parsing.
					if (bannerSize > 1) {
					    mHandler.sendEmptyMessageDelayed(1, 3500);
					}
			} else if (pageTag.equalsIgnoreCase("fast")) {
				JSONArray pictureList = new JSONObject(str).getJSONObject("val")
						.getJSONObject("homehaiwaifast").getJSONObject("floorData")
						.getJSONArray("picList");
				int iconSize = pictureList.length();
				// resize the height
				LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) iconPackLayout.getLayoutParams();
				// One quarter of the screen width for each group of four icons, rounded up.
				// Example: width 1080 and 8 icons gives 1080 * 0.25 * 2 = 540. With 7 icons the
				// result is also 540, and with 1 to 3 it is 270.
				lp.height = (int)(screenWidth * 0.25 * ((iconSize + 3) / 4));
				iconPackLayout.setLayoutParams(lp);
				
				Logger.d("parseData() : iconSize = " + iconSize +  ", lp.height = " + lp.height);
				for (int i = 0; i < iconSize; i++) {
					JSONObject pictureObject = pictureList.getJSONObject(i);
					String name = pictureObject.getString("name");
					String imgUrl = pictureObject.getString("picUrl");
					String goto_ = pictureObject.getString("picGoto");
					// Falls back to 2 when is_use_name is missing or not an integer.
					int is_use_name = 2;
					try {
						is_use_name = pictureObject.getInt("is_use_name");
					} catch (Exception e) {
						// optional field, keep the default
					}
					IconItem currentItem = new IconItem();
					currentItem.name = name;
					currentItem.isUseName = is_use_name;
					currentItem.imgUrl = imgUrl;
					currentItem.url = goto_;
					/* analyze */
					currentItem.analyzeInfo.pageName = "首页";
					currentItem.analyzeInfo.floorName = "海外代购";
					currentItem.analyzeInfo.moduleName = "快速入口";
					currentItem.analyzeInfo.label = name;

					iconItems.add(currentItem);
				}
				iconAdapter.notifyDataSetChanged();
			} else if (pageTag.equalsIgnoreCase("nav_01")) {
				// The reply is parsed once for picUrl here and again for picGoto below; if picGoto
				// is missing, the image is already requested but navUrl1 keeps its previous value.
				JSONObject item = (JSONObject)new JSONObject(str).getJSONObject("val")
						.getJSONObject("homehaiwaigoodsnav_1").getJSONObject("floorData");
				String imgUrl = item.getString("picUrl");
				/*resize*/
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)navImage1.getLayoutParams();
				// Header height is width / 6.25, i.e. 16% of the width; width 1080 gives 172.8,
				// truncated to 172.
				lp.height = (int)(screenWidth / 6.25);
				navImage1.setLayoutParams(lp);
				ImageLoader.getInstance().displayImage(navImage1, imgUrl);
				navUrl1 = new JSONObject(str).getJSONObject("val").getJSONObject("homehaiwaigoodsnav_1")
						.getJSONObject("floorData").getString("picGoto");
			} else if (pageTag.equalsIgnoreCase("list_01")) {
				JSONArray goodsArray = new JSONObject(str).getJSONObject("val")
						.getJSONObject("homehaiwaigoodslist_1").getJSONObject("floorData")
						.getJSONArray("productList");
				// Each product needs all five fields; a missing field throws, keeps the items
				// added so far and skips the notifyDataSetChanged below.
				int goodSize = goodsArray.length();
				Logger.d("parseData() : goodSize = " + goodSize);
				for (int i = 0; i < goodSize; i++) {
					JSONObject pictureObject = goodsArray.getJSONObject(i);
					String currentImgUrl = pictureObject.getString("productImg");
					String currentGoodsNativeUrl = pictureObject.getString("productCountryIcon");
					String currentGoodsTitle = pictureObject.getString("productTitle");
					String currentGoodsSalePrice = pictureObject.getString("productPrice");
					String currentGoodsUrl = pictureObject.getString("productUrl");
					GoodsItem2 currentItem = new GoodsItem2();
					currentItem.imgUrl = currentImgUrl;
					currentItem.countryIconUrl = currentGoodsNativeUrl;
					currentItem.title = currentGoodsTitle;
					currentItem.salePrice = currentGoodsSalePrice;
					currentItem.url = currentGoodsUrl;
					goodsItems1.add(currentItem);
				}
				goodsAdapter1.notifyDataSetChanged();
			} else if (pageTag.equalsIgnoreCase("nav_02")) {
				JSONObject item = (JSONObject)new JSONObject(str).getJSONObject("val")
						.getJSONObject("homehaiwaigoodsnav_2").getJSONObject("floorData");
				String imgUrl = item.getString("picUrl");
				/*resize*/
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)navImage2.getLayoutParams();
				lp.height = (int)(screenWidth / 6.25);
				navImage2.setLayoutParams(lp);
				ImageLoader.getInstance().displayImage(navImage2, imgUrl);
				navUrl2 = new JSONObject(str).getJSONObject("val").getJSONObject("homehaiwaigoodsnav_2")
						.getJSONObject("floorData").getString("picGoto");
			} else if (pageTag.equalsIgnoreCase("list_02")) {
				JSONArray goodsArray = new JSONObject(str).getJSONObject("val")
						.getJSONObject("homehaiwaigoodslist_2").getJSONObject("floorData")
						.getJSONArray("productList");
				int goodSize = goodsArray.length();
				Logger.d("parseData() : goodSize = " + goodSize);
				for (int i = 0; i < goodSize; i++) {
					JSONObject pictureObject = goodsArray.getJSONObject(i);
					String currentImgUrl = pictureObject.getString("productImg");
					String currentGoodsNativeUrl = pictureObject.getString("productCountryIcon");
					String currentGoodsTitle = pictureObject.getString("productTitle");
					String currentGoodsSalePrice = pictureObject.getString("productPrice");
					String currentGoodsUrl = pictureObject.getString("productUrl");
					GoodsItem2 currentItem = new GoodsItem2();
					currentItem.imgUrl = currentImgUrl;
					currentItem.countryIconUrl = currentGoodsNativeUrl;
					currentItem.title = currentGoodsTitle;
					currentItem.salePrice = currentGoodsSalePrice;
					currentItem.url = currentGoodsUrl;
					goodsItems2.add(currentItem);
				}
				goodsAdapter2.notifyDataSetChanged();
			} else if (pageTag.equalsIgnoreCase("nav_03")) {
				JSONObject item = (JSONObject)new JSONObject(str).getJSONObject("val")
						.getJSONObject("homehaiwaigoodsnav_3").getJSONObject("floorData");
				String imgUrl = item.getString("picUrl");
				/*resize*/
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)navImage3.getLayoutParams();
				lp.height = (int)(screenWidth / 6.25);
				navImage3.setLayoutParams(lp);
				ImageLoader.getInstance().displayImage(navImage3, imgUrl);
				navUrl3 = new JSONObject(str).getJSONObject("val").getJSONObject("homehaiwaigoodsnav_3")
						.getJSONObject("floorData").getString("picGoto");
			} else if (pageTag.equalsIgnoreCase("list_03")) {
				JSONArray goodsArray = new JSONObject(str).getJSONObject("val")
						.getJSONObject("homehaiwaigoodslist_3").getJSONObject("floorData")
						.getJSONArray("productList");
				int goodSize = goodsArray.length();
				Logger.d("parseData() : goodSize = " + goodSize);
				for (int i = 0; i < goodSize; i++) {
					JSONObject pictureObject = goodsArray.getJSONObject(i);
					String currentImgUrl = pictureObject.getString("productImg");
					String currentGoodsNativeUrl = pictureObject.getString("productCountryIcon");
					String currentGoodsTitle = pictureObject.getString("productTitle");
					String currentGoodsSalePrice = pictureObject.getString("productPrice");
					String currentGoodsUrl = pictureObject.getString("productUrl");
					GoodsItem2 currentItem = new GoodsItem2();
					currentItem.imgUrl = currentImgUrl;
					currentItem.countryIconUrl = currentGoodsNativeUrl;
					currentItem.title = currentGoodsTitle;
					currentItem.salePrice = currentGoodsSalePrice;
					currentItem.url = currentGoodsUrl;
					goodsItems3.add(currentItem);
				}
				goodsAdapter3.notifyDataSetChanged();
			} else if (pageTag.equalsIgnoreCase("nav_04")) {
				JSONObject item = (JSONObject)new JSONObject(str).getJSONObject("val")
						.getJSONObject("homehaiwaigoodsnav_4").getJSONObject("floorData");
				String imgUrl = item.getString("picUrl");
				/*resize*/
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)navImage4.getLayoutParams();
				lp.height = (int)(screenWidth / 6.25);
				navImage4.setLayoutParams(lp);
				ImageLoader.getInstance().displayImage(navImage4, imgUrl);
				navUrl4 = new JSONObject(str).getJSONObject("val").getJSONObject("homehaiwaigoodsnav_4")
						.getJSONObject("floorData").getString("picGoto");
			} else if (pageTag.equalsIgnoreCase("list_04")) {
				JSONArray goodsArray = new JSONObject(str).getJSONObject("val")
						.getJSONObject("homehaiwaigoodslist_4").getJSONObject("floorData")
						.getJSONArray("productList");
				int goodSize = goodsArray.length();
				Logger.d("parseData() : goodSize = " + goodSize);
				for (int i = 0; i < goodSize; i++) {
					JSONObject pictureObject = goodsArray.getJSONObject(i);
					String currentImgUrl = pictureObject.getString("productImg");
					String currentGoodsNativeUrl = pictureObject.getString("productCountryIcon");
					String currentGoodsTitle = pictureObject.getString("productTitle");
					String currentGoodsSalePrice = pictureObject.getString("productPrice");
					String currentGoodsUrl = pictureObject.getString("productUrl");
					GoodsItem2 currentItem = new GoodsItem2();
					currentItem.imgUrl = currentImgUrl;
					currentItem.countryIconUrl = currentGoodsNativeUrl;
					currentItem.title = currentGoodsTitle;
					currentItem.salePrice = currentGoodsSalePrice;
					currentItem.url = currentGoodsUrl;
					goodsItems4.add(currentItem);
				}
				goodsAdapter4.notifyDataSetChanged();
			} else if (pageTag.equalsIgnoreCase("nav_05")) {
				JSONObject item = (JSONObject)new JSONObject(str).getJSONObject("val")
						.getJSONObject("homehaiwaigoodsnav_5").getJSONObject("floorData");
				String imgUrl = item.getString("picUrl");
				/*resize*/
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)navImage5.getLayoutParams();
				lp.height = (int)(screenWidth / 6.25);
				navImage5.setLayoutParams(lp);
				ImageLoader.getInstance().displayImage(navImage5, imgUrl);
				navUrl5 = new JSONObject(str).getJSONObject("val").getJSONObject("homehaiwaigoodsnav_5")
						.getJSONObject("floorData").getString("picGoto");
			} else if (pageTag.equalsIgnoreCase("list_05")) {
				JSONArray goodsArray = new JSONObject(str).getJSONObject("val")
						.getJSONObject("homehaiwaigoodslist_5").getJSONObject("floorData")
						.getJSONArray("productList");
				int goodSize = goodsArray.length();
				Logger.d("parseData() : goodSize = " + goodSize);
				for (int i = 0; i < goodSize; i++) {
					JSONObject pictureObject = goodsArray.getJSONObject(i);
					String currentImgUrl = pictureObject.getString("productImg");
					String currentGoodsNativeUrl = pictureObject.getString("productCountryIcon");
					String currentGoodsTitle = pictureObject.getString("productTitle");
					String currentGoodsSalePrice = pictureObject.getString("productPrice");
					String currentGoodsUrl = pictureObject.getString("productUrl");
					GoodsItem2 currentItem = new GoodsItem2();
					currentItem.imgUrl = currentImgUrl;
					currentItem.countryIconUrl = currentGoodsNativeUrl;
					currentItem.title = currentGoodsTitle;
					currentItem.salePrice = currentGoodsSalePrice;
					currentItem.url = currentGoodsUrl;
					goodsItems5.add(currentItem);
				}
				goodsAdapter5.notifyDataSetChanged();
			}
		} catch (Exception e) {
			Logger.d("parseData() : exception = " + e);
		}
	}
	
	/**
	 * Order is fixed: banner, icons, then each floor's header before its goods list; each call
	 * parses the whole reply string again, and because parseData6 catches its own exceptions, a
	 * broken floor does not stop the later ones.
	 */
	public void parseAllData(String str) {
		Logger.d("parseAllData() : str = " + str);
		try {
			parseData6(str, "banner");
			parseData6(str, "fast");
			parseData6(str, "nav_01");
			parseData6(str, "list_01");
			parseData6(str, "nav_02");
			parseData6(str, "list_02");
			parseData6(str, "nav_03");
			parseData6(str, "list_03");
			parseData6(str, "nav_04");
			parseData6(str, "list_04");
			parseData6(str, "nav_05");
			parseData6(str, "list_05");
		} catch (Exception e) {
			Logger.d("parseAllData() : exception = " + e);
		}
	}
	
	/**
	 * Carries the tag and refresh flag of one request from requestData to the reply handling.
	 */
	class DataResponseListener extends d<String> {
		String mTag;
		boolean isRefresh;

		DataResponseListener(String tag, boolean isRefresh) {
			this.mTag = tag;
			this.isRefresh = isRefresh;
		}

		public void a(Response<String> response) {
			// Replies are ignored until onCreate has set self.
			if ((self == null) || (!(self instanceof HomeHaiWaiFragment))) {
				return;
			}
			// A null response.a takes the data branch: reset first on a refresh, then parse by
			// tag.
			if (response.a == null) {
				if (isRefresh)
					resetData();
				if (mTag.equalsIgnoreCase("all"))
					parseAllData((String) response.a);
				else
					parseData6((String) response.a, mTag);
				return;
			}
			// Errors are only logged; nothing is reset or retried, so a failed refresh keeps the
			// page's previous content.
			switch (((VolleyError) response.a).a()) {
			case SERVER_DATA_ERROR_CODE:
				Logger.d("requestData() : 服务器异常 - SERVER_DATA_ERROR_CODE");
			case GATEWAY_TIMEOUT:
				Logger.d("requestData() : 服务器异常 - GATEWAY_TIMEOUT");
			default:
				return;
			case CLIENT_NET_WORK_ERROR:
				Logger.d("requestData() : CLIENT_NET_WORK_ERROR");
				return;
			}
		}
	}
	
	@Override
	public void onCreate(Bundle paramBundle)
	  {
	    super.onCreate(paramBundle);
	    // Must be set before a reply arrives, since the listener drops replies while self is null.
	    self = this;
	    Display localDisplay = getActivity().getWindowManager().getDefaultDisplay();
    	// Pixel size of the default display, read once; the sizing in parseData6 reads
    	// screenWidth.
    	this.screenWidth = localDisplay.getWidth();
    	this.screenHeight = localDisplay.getHeight();
	  }

	  @Override
	  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
	  {
		View localView = paramLayoutInflater.inflate(R.layout.home_haiwai_fragment, paramViewGroup, false);
		// initViews must precede loadData, because parsing writes to the views and adapters it
		// creates.
		initViews(localView);
		loadData(false);
		return localView;
	  }
	  
	  @Override
	  public void onDestroyView()
	  {
		// The banner cycle reposts itself, so it stops with the views that it scrolls.
		mHandler.removeMessages(1);
		super.onDestroyView();
	  }
	  
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onRefresh(PullDownScrollView view) {
    	 // After 2 s the pull-down indicator is closed and loadData(true) is called, so the page
    	 // is reset and reparsed when the reply arrives.
    	 new Handler().postDelayed(new Runnable() {
    	      public void run()
    	      {
    	    	  pullDownScrollView.finishRefresh();
    	    	  loadData(true);
    	      }
    	    }
    	    , 2000L);
	}
}
