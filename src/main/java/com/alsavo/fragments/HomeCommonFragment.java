/*
 * Shows one category page of a home screen as a pull-down scroll view with stacked floors: a
 * banner pager, a grid of quick-entry icons, and three sections (brand, sale, new) that each pair
 * a header image with a grid. onCreateView builds the views and starts a GET request whose URL
 * depends on the category. The request carries a RequestCallback that is given this fragment, the
 * tag "all" and the retry flag. parseAllData2 feeds one response string through parseData3 once
 * per floor tag, and each pass reads its own JSON object under "val", fills the matching list or
 * link field and notifies its adapter. The category must be set through setCategory before the
 * view is created, because the request URL, the section label and every JSON key are built from
 * it.
 */
package com.alsavo.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.android.volley.Request.Method;
import com.b5m.core.image.ImageLoader;
import com.alsavo.R;
import com.alsavo.adapter.BrandAdapter;
import com.alsavo.adapter.GoodsGridAdapter;
import com.alsavo.adapter.IconAdapter;
import com.alsavo.entity.BannerItem2;
import com.alsavo.entity.GoodsItem2;
import com.alsavo.entity.IconItem;
import com.alsavo.net.UrlBuilder;
import com.alsavo.util.Logger;
import com.alsavo.views.NoScrollGridView;
import com.alsavo.views.pullDownScrollView.PullDownElastic;
import com.alsavo.views.pullDownScrollView.PullDownScrollView;
import com.alsavo.views.pullDownScrollView.PullDownScrollView.RefreshListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeCommonFragment extends Fragment implements OnClickListener, RefreshListener
{
	/**
	 * Matched case-insensitively against four values in loadHomeData and parseData3; any other
	 * value falls back to the first URL and label, but JSON keys are still built from the raw
	 * string as stored here.
	 */
	private String category = "";
	PullDownScrollView refreshScrollView;
	ViewPager bannerPager;
	Fragment selfFragment;
	
	ArrayList<Fragment> bannerFragments = new ArrayList<Fragment>();
	/**
	 * Number of pictures the server sent, not counting the looping copy, so 3 pictures give
	 * bannerSize 3 while bannerFragments holds 4 pages.
	 */
	int bannerSize = 0;
	int currentBanner = 0;
	
	private LinearLayout iconPackLayout;
	private GridView iconGrid;
	private List<IconItem> iconList = new ArrayList<IconItem>();
	private IconAdapter iconAdapter;
	
	private SimpleDraweeView brandImage;
	String brandLink = null;
	private NoScrollGridView brandGrid;
	private List<IconItem> brandItems = new ArrayList<IconItem>();
	private BrandAdapter brandAdapter;
	
	private SimpleDraweeView saleImage;
	String saleLink = null;
	private NoScrollGridView saleGrid;
	private List<GoodsItem2> saleList = new ArrayList<GoodsItem2>();
	private GoodsGridAdapter saleAdapter;
	
	private SimpleDraweeView newImage;
	String newLink = null;
	private NoScrollGridView newGrid;
	private List<GoodsItem2> newList = new ArrayList<GoodsItem2>();
	private GoodsGridAdapter newAdapter;
	
	int screenWidth = 0;
	int screenHeight = 0;
	
	String lastTag = "";
	
	/**
	 * Message 1 is posted 3500 ms after banners are parsed, and resetData removes any pending one;
	 * what BannerHandler does with it is handled in that class.
	 */
	Handler mHandler = new BannerHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		this.selfFragment = this;
		
		// Screen size is read once here and later drives the icon grid and header image heights in
		// parseData3, so those heights follow the display size at creation time.
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View layout = inflater.inflate(R.layout.home_common_fragment, container, false);

		initViews(layout);
		
        // Runs on each view creation, so a recreated view sends a fresh request and adds to
        // whatever the lists already hold.
        loadHomeData(false);
		
		return layout;
	}
	
	private void initViews(View root)
	{
		refreshScrollView = (PullDownScrollView)root.findViewById(R.id.refresh_root);
		refreshScrollView.setRefreshListener(this);
		refreshScrollView.setPullDownElastic(new PullDownElastic(getActivity()));
		
		bannerPager = (ViewPager)root.findViewById(R.id.banner_pager);	
		// The banner pager uses getChildFragmentManager in initBannerPager because its pages are
		// BannerFragments nested inside this fragment.
		initBannerPager();
		
		iconPackLayout = (LinearLayout) root.findViewById(R.id.icon_pack_layout);
		iconGrid = (GridView)root.findViewById(R.id.icon_list);
		// Each list field is handed to its adapter here; parseData3 later adds to the same fields
		// and then calls notifyDataSetChanged on the matching adapter.
		iconAdapter = new IconAdapter(getActivity(), iconList);
		iconGrid.setAdapter(iconAdapter);
		
		brandImage = (SimpleDraweeView)root.findViewById(R.id.brand_img);
		brandImage.setOnClickListener(new brandClickListener(this));
		
		brandGrid = (NoScrollGridView)root.findViewById(R.id.brand_grid);
		brandAdapter = new BrandAdapter(getActivity(), brandItems);
		brandGrid.setAdapter(brandAdapter);
		
		saleImage = (SimpleDraweeView)root.findViewById(R.id.sale_img);
		saleImage.setOnClickListener(new saleClickListener(this));
		
		saleGrid = (NoScrollGridView) root.findViewById(R.id.sale_grid);
		saleAdapter = new GoodsGridAdapter(getActivity(), saleList, null);
		saleGrid.setAdapter(saleAdapter);
		
		newImage = (SimpleDraweeView)root.findViewById(R.id.new_img);
		newImage.setOnClickListener(new newClickListener(this));
		
		newGrid = (NoScrollGridView) root.findViewById(R.id.new_grid);
		newAdapter = new GoodsGridAdapter(getActivity(), newList, null);
		newGrid.setAdapter(newAdapter);
		
		iconGrid.setFocusable(false);
		brandGrid.setFocusable(false);
		saleGrid.setFocusable(false);
		newGrid.setFocusable(false);
	}
	
	public void loadHomeData(boolean isRetry)
	{
		String url = "api/korea?action=ActivityListFloor&activitySign=home_page_meizhuang&is_assoc=1";
		
		// Picks the activitySign for the category; for example "MuYing" matches "muying" because
		// equalsIgnoreCase is used, and any unknown category keeps the default URL set above.
		if(category.equalsIgnoreCase("meizhuang"))
		{
			url = "api/korea?action=ActivityListFloor&activitySign=home_page_meizhuang&is_assoc=1";
		}
		else if(category.equalsIgnoreCase("muying"))
		{
			url = "api/korea?action=ActivityListFloor&activitySign=home_page_muying&is_assoc=1";
		}
		else if(category.equalsIgnoreCase("jiankang"))
		{
			url = "api/korea?action=ActivityListFloor&activitySign=home_page_jiankang&is_assoc=1";
		}
		else if(category.equalsIgnoreCase("jiaju"))
		{
			url = "api/korea?action=ActivityListFloor&activitySign=home_page_jiaju&is_assoc=1";
		}
		
		String urlFull = UrlBuilder.build(url, "http://shop-api.example");
		
		Logger.d("initData() : url = " + urlFull);
		
    	requestData(urlFull, "all", isRetry);
	}

	private void requestData(String url, final String tag, final boolean isRetry)
	{	
		// The response is handled by RequestCallback, which is given this fragment together with
		// the tag and the retry flag from loadHomeData.
		com.android.volley.a.RequestBuilder builder = new com.android.volley.a.RequestBuilder(new RequestCallback(this, tag, isRetry));
		builder.setRequestUrl(url).setRequestMethod(Method.GET).start();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			default:
				break;
		}
	}

	/**
	 * Returns the fragment to its empty state: stops the pending banner auto-advance, zeroes the
	 * banner counters, clears every list and header image and nulls the three links. It does not
	 * notify the adapters itself.
	 */
	final void resetData()
	{
		mHandler.removeMessages(1);
		
		bannerFragments.clear();
		bannerSize = 0;
		currentBanner = 0;
		
		iconList.clear();
		
		brandImage.setImageURI(null);
		brandLink = null;
		brandItems.clear();

		saleImage.setImageURI(null);
		saleLink = null;
		saleList.clear();
		
		newImage.setImageURI(null);
		newLink = null;
		newList.clear();
	}

	private void initBannerPager()
	{
		BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(this, getChildFragmentManager());
		bannerPager.setAdapter(bannerPagerAdapter);
		bannerPager.setOnPageChangeListener(new BannerPageListener(this));
	}
	
	/**
	 * Handles one floor per call, chosen by tag (case-insensitive). Each branch reads val.("home"
	 * + category + suffix).floorData, so category "muying" with tag "sale" reads
	 * "homemuyingsalepart". str1 is the category label written into each item's info. A tag
	 * matching no branch only computes the label. Any exception, such as a missing key or wrong
	 * type, is logged by the catch at the end; items added before the failing entry stay in their
	 * list, and that tag's notify call is skipped.
	 */
	final void parseData3(String response, String tag)
	{
		Logger.d("parseAllData() : tag = " + tag + ", str = " + response);
		
		String str1 = "美妆";
		
		if(category.equalsIgnoreCase("meizhuang"))
		{
			str1 = "美妆";
		}
		else if(category.equalsIgnoreCase("muying"))
		{
			str1 = "母婴";
		}
		else if(category.equalsIgnoreCase("jiankang"))
		{
			str1 = "健康生活";
		}
		else if(category.equalsIgnoreCase("jiaju"))
		{
			str1 = "家居";
		}
		
		try
		{
			if(tag.equalsIgnoreCase("banner"))
			{
				JSONObject jsonObj = new JSONObject(response);
				JSONObject jsonVal = jsonObj.getJSONObject("val").getJSONObject("home"+category+"banner").getJSONObject("floorData");
				JSONArray jsonArr = jsonVal.getJSONArray("picList");
				bannerSize = jsonArr.length();
				
				Logger.d("parseData() : mBannerSize = " + bannerSize);
				
				// One BannerFragment per picture, each carrying its image, its target link and a
				// BannerItem2 with page, category and section names.
				for (int i = 0; i < bannerSize ; i++)
				{
					BannerFragment newFragment = new BannerFragment();
					JSONObject objJson = jsonArr.getJSONObject(i);

					String img = objJson.getString("picUrl");
					String imglink = objJson.getString("picGoto");
					
					BannerItem2 bi = new BannerItem2();
					bi.pageName = "首页";
					bi.categoryName = str1;
					bi.sectionName = "轮播banner";
					bi.link = imglink;

					newFragment.setData(img, imglink, bi);
					
					bannerFragments.add(newFragment);
				}
				
				if(bannerSize > 0)
				{
					
				}
				
				// with two or more banners the first one is appended again at the end
				if(bannerSize >= 2)
				{
					BannerFragment newFragment = new BannerFragment();
					JSONObject objJson = jsonArr.getJSONObject(0);

					String img = objJson.getString("picUrl");
					String imglink = objJson.getString("picGoto");
					
					BannerItem2 bi = new BannerItem2();
					bi.pageName = "首页";
					bi.categoryName = str1;
					bi.sectionName = "轮播banner";
					bi.link = imglink;
					
					newFragment.setData(img, imglink, bi);
					
					bannerFragments.add(newFragment);
				}
				
				// The page count changes only once, after all fragments including the looping copy
				// are added.
				bannerPager.getAdapter().notifyDataSetChanged();
				
				// A single banner gets no auto-advance; two or more schedule message 1 after 3500
				// ms.
				if(bannerSize > 1)
				{
					mHandler.sendEmptyMessageDelayed(1, 3500);	
				}
			}
			else if(tag.equalsIgnoreCase("fast"))
			{
				JSONObject jsonObj = new JSONObject(response);
				JSONObject jsonVal = jsonObj.getJSONObject("val").getJSONObject("home"+category+"fast").getJSONObject("floorData");
				JSONArray jsonArr = jsonVal.getJSONArray("picList");
				int iconSize = jsonArr.length();
				
				// Each icon cell is screenWidth/4 square, and the number of rows rounds up. For
				// example, 8 icons at 1080 px give 270 * 2 = 540, and 6 icons give two rows too.
				LayoutParams lp = (LayoutParams) iconPackLayout.getLayoutParams();
				lp.height = (int) ((screenWidth * 0.25) * ((iconSize + 3)/4));
				iconPackLayout.setLayoutParams(lp);
				
				Logger.d("parseData() : iconSize = " + iconSize + ", lp.height = " + lp.height);
				
				for (int i = 0; i < iconSize; i++)
				{
					JSONObject obj = jsonArr.getJSONObject(i);
					String name = obj.getString("name");
					String img = obj.getString("picUrl");
					String url = obj.getString("picGoto");
					// Defaults to 2 when is_use_name is absent or not an int, since getInt throws
					// and the inner catch keeps the default.
					int useNameFlag = 2;
					
					try
					{
						useNameFlag = obj.getInt("is_use_name");
					}
					catch(Exception e)
					{
						
					}
					
					IconItem item = new IconItem();
					item.name = name;
					item.useNameFlag = useNameFlag;
					item.imageUrl = img;
					item.url = url;
					item.info.pageName = "首页";
					item.info.categoryName = str1;
					item.info.sectionName = "快速入口";
					item.info.link = name;
					iconList.add(item);
				}
				
				iconAdapter.notifyDataSetChanged();
			}
			else if(tag.equalsIgnoreCase("brand"))
			{
				JSONObject obj = new JSONObject(response);
				JSONObject jsonVal = obj.getJSONObject("val").getJSONObject("home"+category+"brand");
				String img2 = jsonVal.getJSONObject("floorData").getString("picUrl");
				
				LayoutParams lp = (LayoutParams) brandImage.getLayoutParams();
				// Header height is screenWidth / 6.25, for example 1080 px gives 172.8, truncated
				// to 172.
				lp.height = (int)(screenWidth / 6.25);
				
				brandImage.setLayoutParams(lp);
				
				ImageLoader.getInstance().display(brandImage, img2);

				// The link is read again by the same path; brandLink stays null unless this line
				// is reached.
				brandLink = obj.getJSONObject("val").getJSONObject("home"+category+"brand").getJSONObject("floorData").getString("picGoto");
			}
			else if(tag.equalsIgnoreCase("brand_grid"))
			{
				JSONObject jsonObj = new JSONObject(response);
				JSONObject jsonVal = jsonObj.getJSONObject("val").getJSONObject("home"+category+"brandshow").getJSONObject("floorData");
				JSONArray jsonArr = jsonVal.getJSONArray("picList");
				int brandSize = jsonArr.length();
				
				Logger.d("parseData() : brandSize = " + brandSize);
				
				// Brand items fill IconItem like the icon floor but leave useNameFlag unset, and
				// they are filed under the "热门品牌" section.
				for (int i = 0; i < brandSize; i++)
				{
					JSONObject obj = jsonArr.getJSONObject(i);
					String name = obj.getString("name");
					String img = obj.getString("picUrl");
					String url = obj.getString("picGoto");
					
					IconItem item = new IconItem();
					item.name = name;
					item.imageUrl = img;
					item.url = url;
					item.info.pageName = "首页";
					item.info.categoryName = str1;
					item.info.sectionName = "热门品牌";
					item.info.link = name;
					brandItems.add(item);
				}
				
				brandAdapter.notifyDataSetChanged();
			}
			else if(tag.equalsIgnoreCase("sale"))
			{
				JSONObject obj = new JSONObject(response);
				JSONObject jsonVal = obj.getJSONObject("val").getJSONObject("home"+category+"salepart");
				String img2 = jsonVal.getJSONObject("floorData").getString("picUrl");
				
				LayoutParams lp = (LayoutParams) saleImage.getLayoutParams();
				lp.height = (int)(screenWidth / 6.25);
				saleImage.setLayoutParams(lp);
				
				ImageLoader.getInstance().display(saleImage, img2);
				
				saleLink = obj.getJSONObject("val").getJSONObject("home"+category+"salepart").getJSONObject("floorData").getString("picGoto");
			}
			else if(tag.equalsIgnoreCase("sale_grid"))
			{
				JSONObject jsonObj = new JSONObject(response);
				JSONObject jsonVal = jsonObj.getJSONObject("val").getJSONObject("home"+category+"salelist").getJSONObject("floorData");
				// Product floors read "productList" instead of "picList", and each entry needs all
				// five product fields or getString throws and ends this tag.
				JSONArray jsonArr = jsonVal.getJSONArray("productList");
				int saleSize = jsonArr.length();
				
				Logger.d("parseData() : saleSize = " + saleSize);
				
				for (int i = 0; i < saleSize; i++)
				{
					JSONObject obj = jsonArr.getJSONObject(i);
					String img3 = obj.getString("productImg");
					String flag = obj.getString("productCountryIcon");
					String goodsName = obj.getString("productTitle");
					String price = obj.getString("productPrice");
					String gUrl = obj.getString("productUrl");
					
					GoodsItem2 goodsItem = new GoodsItem2();
					goodsItem.imageUrl = img3;
					goodsItem.countryIcon = flag;
					goodsItem.title = goodsName;
					goodsItem.salePrice = price;
					goodsItem.url = gUrl;
					goodsItem.info.pageName = "首页";
					goodsItem.info.categoryName = str1;
					goodsItem.info.sectionName = "销量排行";
					goodsItem.info.link = goodsName;
					saleList.add(goodsItem);
				}
				
				saleAdapter.notifyDataSetChanged();
			}
			else if(tag.equalsIgnoreCase("new"))
			{
				JSONObject obj = new JSONObject(response);
				JSONObject jsonVal = obj.getJSONObject("val").getJSONObject("home"+category+"newpart");
				String img2 = jsonVal.getJSONObject("floorData").getString("picUrl");
				
				LayoutParams lp = (LayoutParams) newImage.getLayoutParams();
				lp.height = (int)(screenWidth / 6.25);
				newImage.setLayoutParams(lp);

				
				ImageLoader.getInstance().display(newImage, img2);

				// newLink is set last, so a failure earlier in this branch leaves it null while
				// the image may already be loading.
				newLink = obj.getJSONObject("val").getJSONObject("home"+category+"newpart").getJSONObject("floorData").getString("picGoto");
			}
			else if(tag.equalsIgnoreCase("new_grid"))
			{
				JSONObject jsonObj = new JSONObject(response);
				JSONObject jsonVal = jsonObj.getJSONObject("val").getJSONObject("home"+category+"newlist").getJSONObject("floorData");
				JSONArray jsonArr = jsonVal.getJSONArray("productList");
				int newSize = jsonArr.length();
				
				Logger.d("parseData() : newSize = " + newSize);
				
				for (int i = 0; i < newSize; i++)
				{
					JSONObject obj = jsonArr.getJSONObject(i);
					String img3 = obj.getString("productImg");
					String flag = obj.getString("productCountryIcon");
					String goodsName = obj.getString("productTitle");
					String price = obj.getString("productPrice");
					String gUrl = obj.getString("productUrl");
					
					GoodsItem2 goodsItem = new GoodsItem2();
					goodsItem.imageUrl = img3;
					goodsItem.countryIcon = flag;
					goodsItem.title = goodsName;
					goodsItem.salePrice = price;
					goodsItem.url = gUrl;
					goodsItem.info.pageName = "首页";
					goodsItem.info.categoryName = str1;
					goodsItem.info.sectionName = "新品上架";
					goodsItem.info.link = goodsName;
					newList.add(goodsItem);
				}
				
				newAdapter.notifyDataSetChanged();
			}
		}
		catch (Exception e)
		{
			Logger.d("parseData() : exception = " + e);
		}
	}

	@Override
	public void onRefresh(PullDownScrollView view)
	{
		// Only closes the pull-down indicator after a fixed 2000 ms on a Handler tied to the
		// calling thread's looper; nothing in this method requests data.
		new Handler().postDelayed(new Runnable()
		{
			public void run()
			{
				refreshScrollView.onRefreshComplete();
			}
		}, 2000);
	}
	
	/**
	 * Must run before onCreateView, since loadHomeData is called there and reads this value to
	 * build the URL.
	 */
	public void setCategory(String category)
	{
		this.category = category;
		
		Logger.d("newInstance() : mCategory = " + this.category);
	}
	
	/**
	 * Parses one response into all eight floors in a fixed order; each parseData3 call logs its
	 * own failure and returns, so a missing floor leaves the later ones unaffected.
	 */
	public void parseAllData2(String str)
	{
		Logger.d("parseAllData() : str = " + str);
		
		try
		{
			parseData3(str, "banner");
			parseData3(str, "fast");
			parseData3(str, "brand");
			parseData3(str, "brand_grid");
			parseData3(str, "sale");
			parseData3(str, "sale_grid");
			parseData3(str, "new");
			parseData3(str, "new_grid");
		}
		catch(Exception e)
		{
			Logger.d("parseAllData() : exception = " + e);
		}
	}
}
