/*
 * Builds a home page floor made of a banner pager, a grid of quick-entry icons, a brand header
 * image and grid, a sales header image and grid, and a new-goods header image and list, all inside
 * one pull-to-refresh scroll view. onCreate records the screen size, and onCreateView binds views
 * and adapters over field-held lists, then initData3 issues one GET request for the whole floor.
 * parseData5 runs parseSection once per tag over the same response body, and each tag reads its
 * own key under val and either appends to a list or sets a header image and link. clearData
 * empties every list and link and cancels pending banner message 1, so a fresh parse starts from
 * nothing.
 */
package com.alsavo.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.android.volley.Request.Method;
import com.b5m.core.image.ImageLoader;
import com.alsavo.R;
import com.alsavo.adapter.BrandAdapter;
import com.alsavo.adapter.GoodsAdapter;
import com.alsavo.adapter.GoodsGridAdapter;
import com.alsavo.adapter.IconAdapter;
import com.alsavo.model.GoodsItem;
import com.alsavo.model.GoodsItem2;
import com.alsavo.model.IconItem;
import com.alsavo.model.TrackInfo2;
import com.alsavo.network.UrlBuilder;
import com.alsavo.util.Logger;
import com.alsavo.views.NoScrollGridView;
import com.alsavo.views.NoScrollListView;
import com.alsavo.views.ObservableScrollView;
import com.alsavo.views.pullDownScrollView.PullDownElastic;
import com.alsavo.views.pullDownScrollView.PullDownScrollView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFuShiFragment extends Fragment implements View.OnClickListener,
 PullDownScrollView.RefreshListener {
	
	PullDownScrollView refreshRoot;
	private ObservableScrollView scrollView;
	/**
	 * Set to this fragment in onCreate; nothing else in this file reassigns it.
	 */
	Fragment currentFragment;
	ViewPager bannerPager ;
	/**
	 * Holds one page per banner picture, plus one extra copy of the first picture when there are
	 * at least two. bannerCount holds only the picture count, so three pictures give four pages
	 * and a count of 3.
	 */
	ArrayList<Fragment> bannerFragments = new ArrayList<Fragment>();
	int bannerCount = 0;
	int fastIconCount = 0;
	
	private LinearLayout iconPackLayout;
	private GridView iconGrid;
	private List<IconItem> iconItems = new ArrayList<IconItem>();
	private IconAdapter iconAdapter;
    
    private SimpleDraweeView brandImg;
    String brandLink = null;
    private NoScrollGridView brandGrid;
    private List<IconItem> brandItems = new ArrayList<IconItem>();
    private BrandAdapter brandAdapter;
    
    private SimpleDraweeView saleImg;
    String saleLink = null;
    private NoScrollGridView saleGrid;
    private List<GoodsItem2> saleItems = new ArrayList<GoodsItem2>();
    private GoodsGridAdapter saleAdapter;
    
    private SimpleDraweeView newImg;
    String newLink = null;
    private NoScrollListView listView;
    List<GoodsItem> goodsItems = new ArrayList<GoodsItem>();
    private GoodsAdapter goodsAdapter;
    
	int newGoodsTotal = 0;
	int newGoodsPageSize = 0;
	
	boolean loading = false;
	
	/**
	 * Zero until onCreate reads the display, which runs before onCreateView starts the request, so
	 * sections that size views from this width see the real value.
	 */
	int screenWidth = 0;
	int screenHeight = 0;
	
	String emptyText = "";
    /**
     * Message what 1 is sent 3500 ms after banners load when there is more than one picture, and
     * removed in clearData.
     */
    Handler mHandler = new FuShiBannerHandler(this);
	
	private void initViews(View view) {
		refreshRoot = (PullDownScrollView)view.findViewById(R.id.refresh_root);
		refreshRoot.setRefreshListener(this);
		refreshRoot.setPullDownElastic(new PullDownElastic(getActivity()));
		scrollView = (ObservableScrollView)view.findViewById(R.id.scroll_view);
        scrollView.setOnScrollToBottomLintener(new FuShiScrollListener(this));
        
		bannerPager = (ViewPager)view.findViewById(R.id.banner_pager);
		// Must follow the findViewById above, because initBanner sets the adapter and listener on
		// bannerPager.
		initBanner();
		
		iconPackLayout = (LinearLayout)view.findViewById(R.id.icon_pack_layout);
		iconGrid = (GridView)view.findViewById(R.id.icon_list);
		iconAdapter = new IconAdapter(getActivity(), iconItems);
		iconGrid.setAdapter(iconAdapter);
        
		brandImg = (SimpleDraweeView)view.findViewById(R.id.brand_img);
		brandImg.setOnClickListener(new BrandClickListener2(this));
		brandGrid = (NoScrollGridView)view.findViewById(R.id.brand_grid);
		brandAdapter = new BrandAdapter(getActivity(), brandItems);
		brandGrid.setAdapter(brandAdapter);
		
		saleImg = (SimpleDraweeView)view.findViewById(R.id.sale_img);
		saleImg.setOnClickListener(new SaleClickListener2(this));
		saleGrid = (NoScrollGridView)view.findViewById(R.id.sale_grid);
		saleAdapter = new GoodsGridAdapter(getActivity(), saleItems, null);
		saleGrid.setAdapter(saleAdapter);
        
		newImg = (SimpleDraweeView)view.findViewById(R.id.new_img);
		newImg.setOnClickListener(new NewClickListener2(this));
		listView = (NoScrollListView)view.findViewById(R.id.list_view);
		goodsAdapter = new GoodsAdapter(getActivity(), goodsItems);
		listView.setAdapter(goodsAdapter);
		
		iconGrid.setFocusable(false);
		brandGrid.setFocusable(false);
		saleGrid.setFocusable(false);
		listView.setFocusable(false);
	}
	
	/**
	 * Both msg and refresh are captured by the callback object; this method only marks loading and
	 * starts the GET.
	 */
	final void requestData(String url, String msg, final boolean refresh) {
		
		loading = true;
		
		new com.android.volley.a.RequestBuilder(new FuShiRequestCallback(this, msg, refresh)).setRequestUrl(url).setRequestMethod(Method.GET).start();
	}
	
	/**
	 * Cancels the pending banner message before the banner list is emptied. Header images are
	 * reset to no URI and links to null, but no adapter is notified here.
	 */
	final void clearData() {
		mHandler.removeMessages(1);
		
		bannerFragments.clear();
		bannerCount = 0;
		fastIconCount = 0;

		iconItems.clear();
		
		brandImg.setImageURI(null);
		brandLink = null;
		brandItems.clear();
		
    	saleImg.setImageURI(null);
    	saleLink = null;
    	saleItems.clear();
    	
		newImg.setImageURI(null);
		newLink = null;
		goodsItems.clear();
	}
	
	/**
	 * The pages are fragments nested in this fragment, so the pager adapter is given the child
	 * fragment manager.
	 */
	private void initBanner() {
		bannerPager.setAdapter(new BannerPagerAdapter2(this, getChildFragmentManager()));
		bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));
	}
	
	/* 
	 * 解析服饰鞋包
	 */
	final void parseSection(String str, String tag) {

		Logger.d("parseAllData() : tag = " + tag + ", str = " + str);
		
		try {
			if(tag.equalsIgnoreCase("banner")) {
				JSONObject objData = new JSONObject(str);
				JSONObject objVal = objData.getJSONObject("val");
				JSONObject objFuShi = objVal.getJSONObject("homefushibanner");
				JSONObject objFloor = objFuShi.getJSONObject("floorData");
				JSONArray picArray = objFloor.getJSONArray("picList");
				
				bannerCount = picArray.length();
				
				Logger.d("parseData() : mBannerSize = " + bannerCount);
			
				for(int i = 0; i < bannerCount; i++) {
			        BannerFragment bannerFragment = new BannerFragment();
			        JSONObject objPicItem = picArray.getJSONObject(i);
			        String imageUrl = objPicItem.getString("picUrl");
			        String url = objPicItem.getString("picGoto");
			        
					TrackInfo2 trackInfo = new TrackInfo2();
					trackInfo.page = "首页";
					trackInfo.module = "服饰鞋包";
					trackInfo.action = "轮播banner";
					// For regular banners the tracking id is the link the banner opens.
					trackInfo.trackId = url;
				
			        bannerFragment.setData(imageUrl, url, trackInfo);
			        
			        bannerFragments.add(bannerFragment);
				}
				
		        if(bannerCount > 0) {
		        }
				
				// One picture gives a single page and no timer; three pictures add a fourth page
				// that repeats picture 0.
				if(bannerCount >= 2) {
					// 多要一张用于第一次无缝滚动
				    BannerFragment bannerFragment = new BannerFragment();
				    JSONObject objPicItem = picArray.getJSONObject(0);
				    String imageUrl = objPicItem.getString("picUrl");
				    String url = objPicItem.getString("picGoto");
				    // optString returns an empty string instead of throwing when name is missing,
				    // so this extra page is always added once the picture fields above are read.
				    String trackId = objPicItem.optString("name");
					
					TrackInfo2 trackInfo = new TrackInfo2();
					trackInfo.page = "首页";
					trackInfo.module = "服饰鞋包";
					trackInfo.action = "轮播banner";
					trackInfo.trackId = trackId;
					
				    bannerFragment.setData(imageUrl, url, trackInfo);
				    bannerFragments.add(bannerFragment);
				}
		        
			    // Notified once, after the whole list including the extra page is built.
			    bannerPager.getAdapter().notifyDataSetChanged();	
			    if(bannerCount > 1) {
	        		mHandler.sendEmptyMessageDelayed(1, 3500);
			    } 
			} else if(tag.equalsIgnoreCase("fast")) {
				JSONObject objData = new JSONObject(str);
				JSONObject objVal = objData.getJSONObject("val");
				JSONObject objFastEntrance = objVal.getJSONObject("homefushifast");
				JSONObject objFloor = objFastEntrance.getJSONObject("floorData");
				JSONArray picArray = objFloor.getJSONArray("picList");

				int iconSize = picArray.length();
				
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iconPackLayout.getLayoutParams();
				// The row count rounds up, and each row is a quarter of the screen
				// width tall. On a 1080 px screen, 8 icons give 2 rows and 540 px, 6 icons give 2
				// rows and 540 px, and 1 to 3 icons give 1 row and 270 px.
				lp.height = (int)(screenWidth * 0.25 * ((iconSize + 3) / 4));
				iconPackLayout.setLayoutParams(lp);
				
				Logger.d("parseData() : iconSize = " + iconSize + ", lp.height = " + lp.height);
				
				for(int i = 0; i < iconSize; i++) {
					JSONObject objPicItem = picArray.getJSONObject(i);
			        String name = objPicItem.getString("name");
			        String imageUrl = objPicItem.getString("picUrl");
			        String url = objPicItem.getString("picGoto");
			        // Defaults to 2 when is_use_name is missing or not an integer; the inner catch
			        // keeps the item instead of aborting the section.
			        int isUseName = 2;
			        try {
			        	isUseName = objPicItem.getInt("is_use_name");
			        }catch(Exception se) {}
			        
					IconItem iconItem = new IconItem();
					iconItem.name = name;
					iconItem.isUseName = isUseName;
					iconItem.imageUrl = imageUrl;
					iconItem.url = url;
					iconItem.trackInfo.page = "首页";
					iconItem.trackInfo.module = "服饰鞋包";
					iconItem.trackInfo.action = "快速入口";
					iconItem.trackInfo.trackId = name;
					
					iconItems.add(iconItem);
				}	
				iconAdapter.notifyDataSetChanged();
			} else if(tag.equalsIgnoreCase("brand")) {
				JSONObject objData = new JSONObject(str);
				JSONObject objVal = objData.getJSONObject("val");
				JSONObject objFuShi = objVal.getJSONObject("homefushibrand");
				JSONObject objFloor = objFuShi.getJSONObject("floorData");
		        
				String imageUrl = objFloor.getString("picUrl");
				
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) brandImg.getLayoutParams();
				// Header images are a fixed 6.25:1 width to height; on a 1080 px screen that is
				// 172.8, truncated to 172 px. The sale and new headers use the same ratio.
				lp.height = (int)(screenWidth / 6.25);
				brandImg.setLayoutParams(lp);
				ImageLoader.getInstance().display(brandImg, imageUrl);
		        
				// Reads the same floorData path again for the link. The field stays null until
				// this branch gets this far, and clearData sets it back to null.
				brandLink = objVal.getJSONObject("homefushibrand").getJSONObject("floorData")
						.getString("picGoto");
			} else if(tag.equalsIgnoreCase("brand_grid")) {
				JSONObject objData = new JSONObject(str);
				JSONObject objVal = objData.getJSONObject("val");
				JSONObject objFuShi = objVal.getJSONObject("homefushibrandshow");
				JSONObject objFloor = objFuShi.getJSONObject("floorData");
				JSONArray picArray = objFloor.getJSONArray("picList");

				int brandSize = picArray.length();
				
				Logger.d("parseData() : brandSize = " + brandSize);
				
				// Brand entries set no isUseName, unlike the quick-entry icons.
				for(int i = 0; i < brandSize; i++) {
					JSONObject objPicItem = picArray.getJSONObject(i);
			        String name = objPicItem.getString("name");
			        String imageUrl = objPicItem.getString("picUrl");
			        String url = objPicItem.getString("picGoto");
					IconItem iconItem = new IconItem();
					iconItem.name = name;
					iconItem.imageUrl = imageUrl;
					iconItem.url = url;
					iconItem.trackInfo.page = "首页";
					iconItem.trackInfo.module = "服饰鞋包";
					iconItem.trackInfo.action = "热门品牌";
					iconItem.trackInfo.trackId = name;
					
					brandItems.add(iconItem);
				}	
				brandAdapter.notifyDataSetChanged();
			} else if(tag.equalsIgnoreCase("sale")) {
				JSONObject objData = new JSONObject(str);
				JSONObject objVal = objData.getJSONObject("val");
				JSONObject objFuShi = objVal.getJSONObject("homefushisalepart");
				JSONObject objFloor = objFuShi.getJSONObject("floorData");
		        
				String imageUrl = objFloor.getString("picUrl");
				
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) saleImg.getLayoutParams();
				lp.height = (int)(screenWidth / 6.25);
				saleImg.setLayoutParams(lp);
				
				ImageLoader.getInstance().display(saleImg, imageUrl);
		        
				saleLink = objVal.getJSONObject("homefushisalepart").getJSONObject("floorData")
						.getString("picGoto");
			} else if(tag.equalsIgnoreCase("sale_grid")) {
				JSONObject objData = new JSONObject(str);
				JSONObject objVal = objData.getJSONObject("val");
				JSONObject objFuShi = objVal.getJSONObject("homefushisalelist");
				JSONObject objFloor = objFuShi.getJSONObject("floorData");
				JSONArray picArray = objFloor.getJSONArray("productList");

				int saleSize = picArray.length();
				
				Logger.d("parseData() : saleSize = " + saleSize);
				
				for(int i = 0; i < saleSize; i++) {
					JSONObject objPicItem = picArray.getJSONObject(i);
					String imageUrl = objPicItem.getString("productImg");
					// Every field is read with getString, so an entry missing any of them throws
					// and ends the section, keeping earlier entries but skipping the notify.
					String countryIcon = objPicItem.getString("productCountryIcon");
			        String title = objPicItem.getString("productTitle");
                    String price = objPicItem.getString("productPrice");
			        String url = objPicItem.getString("productUrl");
                    
					GoodsItem2 item = new GoodsItem2();
					item.imageUrl = imageUrl;
					item.countryIcon = countryIcon;
					item.title = title;
					item.salePrice = price;
					item.url = url;
					item.trackInfo.page = "首页";
					item.trackInfo.module = "服饰鞋包";
					item.trackInfo.action = "销量排行";
					// The tracking id for sales items is the product title.
					item.trackInfo.trackId = title;
					
					saleItems.add(item);
				}	
				saleAdapter.notifyDataSetChanged();
			} else if(tag.equalsIgnoreCase("new")) {
				JSONObject objData = new JSONObject(str);
				JSONObject objVal = objData.getJSONObject("val");
				JSONObject objFuShi = objVal.getJSONObject("homefushinewpart");
				JSONObject objFloor = objFuShi.getJSONObject("floorData");
		        
				String imageUrl = objFloor.getString("picUrl");
				
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) newImg.getLayoutParams();
				lp.height = (int)(screenWidth / 6.25);
				newImg.setLayoutParams(lp);
				
				ImageLoader.getInstance().display(newImg, imageUrl);
		        
				newLink = objVal.getJSONObject("homefushinewpart").getJSONObject("floorData")
						.getString("picGoto");
			} else if(tag.equalsIgnoreCase("new_grid")) {
				JSONObject objData = new JSONObject(str);
				JSONObject objVal = objData.getJSONObject("val");
				JSONObject objFuShi = objVal.getJSONObject("homefushinewlist");
				JSONObject objFloor = objFuShi.getJSONObject("floorData");
				
				JSONArray newArray = objFloor.getJSONArray("intoDataList");
				newGoodsTotal = objFloor.getInt("intoDataListCount");
				// As in the discover list, pageSize is a string parsed to int, and a bad value
				// aborts this section.
				newGoodsPageSize = Integer.parseInt(objFloor.getString("pageSize"));
				
				Logger.d("parseData() : mNewGoodsTotal = " + newGoodsTotal + ", mNewGoodsPageSize = " + newGoodsPageSize);
				Logger.d("parseData() : newArray.length() = " + newArray.length());
				
				for(int i = 0; i < newArray.length(); i++) {
					JSONObject objNewItem = newArray.getJSONObject(i);
					GoodsItem goodsItem = new GoodsItem();
					goodsItem.title = objNewItem.getString("descriptionTitle");
					goodsItem.description = objNewItem.getString("description");
					goodsItem.imageUrl = objNewItem.getString("productImg");
					// getDouble also accepts numeric strings, and appending "" gives the double's
					// text form, so 99 or "99" both become "99.0".
					goodsItem.price = objNewItem.getDouble("productPrice") + "";
					goodsItem.url = objNewItem.getString("productUrl");
					goodsItems.add(goodsItem);
				}
				
				goodsAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			Logger.d("parseData() : exception = " + e);
		}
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
        // The refresh task is given this fragment and posted 2000 ms later on the calling thread's
        // Looper.
        new Handler().postDelayed(new FuShiRefreshTask(this), 2000);

    }
	
	/**
	 * Sections are parsed in display order from top to bottom. Each one reparses the whole body
	 * and logs its own failures inside parseSection, so one bad section does not block the rest.
	 */
	public void parseData5(String str) {
		Logger.d("parseAllData() : str = " + str);
		
		try {
			parseSection(str, "banner");
			parseSection(str, "fast");
			parseSection(str, "brand");
			parseSection(str, "brand_grid");
			parseSection(str, "sale");
			parseSection(str, "sale_grid");
			parseSection(str, "new");
			parseSection(str, "new_grid");
			
		} catch (Exception e) {
			Logger.d("parseAllData() : exception = " + e);
		}
	}
	
	public void initData3(boolean refresh) {
		String url = UrlBuilder.build("api/korea?action=ActivityListFloor&activitySign=home_page_fushi&is_assoc=1",
				"http://api.shop.example");
		Logger.d("initData() : url = " + url);
		// Passes "all" as the message, marking this request as covering every section of the
		// floor.
		requestData(url, "all", refresh);
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentFragment = this;
        // Width and height are in pixels. Only the width is used, to size the icon pack and header
        // images.
        Display display = getActivity().getWindowManager().getDefaultDisplay(); 
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.home_fushi_fragment, container, false);
    	initViews(view);
    	// Runs after initViews so that every adapter and header view exists before any section is
    	// parsed.
    	initData3(false);
    	return view;
    }
}
