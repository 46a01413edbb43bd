/*
 * Builds a scrolling home page from several sections: a banner pager, an icon grid, an activity
 * banner, a vertical pager of paired hot messages, five activity tiles, a today-field list, a
 * hot-sale list and a new-goods grid. Each section's list is shared by reference with its adapter,
 * so every change to a list is followed by notifyDataSetChanged. onCreateView binds the views,
 * then initData fills the sections from content-provider tables through loadAllFromDB and posts a
 * delayed LoadDataTask. A response is handled by parseAllData, which empties every section through
 * clearData and then runs parseData once per section tag; each section fills its lists, refreshes
 * its adapter and rewrites its own table through saveDataToDB, using the type numbers 1 to 8 that
 * loadFromDB also uses. When the banner or hot-message pager has at least two pages, message 1 or
 * 2 is posted to mHandler after 4000 ms, and clearData removes messages 1 to 3 before the lists
 * are emptied.
 */
package com.alsavo.fragments;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.android.volley.Request.Method;
import com.b5m.core.b.ImageLoader;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.ScreenConfig;
import com.alsavo.R;
import com.alsavo.activity.ActionActivity;
import com.alsavo.activity.KoreaDetailActivity;
import com.alsavo.activity.ScannerActivity;
import com.alsavo.activity.SearchTopActivity;
import com.alsavo.adapter.GoodsGridAdapter;
import com.alsavo.adapter.HotSaleAdapter;
import com.alsavo.adapter.IconAdapter;
import com.alsavo.adapter.TodayFieldAdapter;
import com.alsavo.b.UrlBuilder;
import com.alsavo.c.b.EventTracker;
import com.alsavo.c.b.EventType;
import com.alsavo.h.ActivityItem;
import com.alsavo.h.BannerItem;
import com.alsavo.h.BannerItem2;
import com.alsavo.h.FieldProductItem;
import com.alsavo.h.GoodsItem2;
import com.alsavo.h.HotSaleItem;
import com.alsavo.h.IconItem;
import com.alsavo.h.HotMessageItem;
import com.alsavo.h.TodayFieldItem;
import com.alsavo.j.Logger;
import com.alsavo.j.a.AppPreferences;
import com.alsavo.j.b.AsyncImageLoader;
import com.alsavo.provider.HomeDataContract;
import com.alsavo.views.NoScrollGridView;
import com.alsavo.views.NoScrollListView;
import com.alsavo.views.ObservableScrollView;
import com.alsavo.views.VerticalViewPager;
import com.alsavo.views.pullDownScrollView.PullDownElastic;
import com.alsavo.views.pullDownScrollView.PullDownScrollView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.message.UmengRegistrar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomePageFragment extends Fragment implements
		View.OnClickListener, PullDownScrollView.RefreshListener {
	/**
	 * Fifth activity tile. bindViews adds it last to todayActivityViews, so it pairs with index 4
	 * of todayActivityUrls and todayActivityNames.
	 */
	private SimpleDraweeView todayActivity05;

	/**
	 * Target of the delayed messages 1 and 2 that the banner and hot-message loaders post. It is
	 * also handed to the new-goods adapter, and clearData removes messages 1, 2 and 3 from it
	 * before a reload.
	 */
	Handler mHandler = new HomeMessageHandler(this);
	/**
	 * Set to this in onCreate.
	 */
	Fragment homeFragment;
	/**
	 * Created in onCreate with a size of 3 and the LIFO queue type.
	 */
	private AsyncImageLoader imageLoader;
	// Banner
	private ObservableScrollView scrollView;
	/**
	 * Banner pager; its adapter and page listener are attached in initBannerPager.
	 */
	ViewPager bannerPager;
	/**
	 * Pages of the banner pager. With two or more banners, a copy of the first banner is appended,
	 * so 3 banners give 4 pages.
	 */
	ArrayList<Fragment> bannerFragments = new ArrayList<Fragment>();
	/**
	 * Number of real banners, excluding the appended copy of the first. It comes from the cursor
	 * count or the JSON array length and decides whether message 1 is scheduled.
	 */
	int bannerCount = 0;
	/**
	 * Reset to 0 by clearData together with the page list.
	 */
	int bannerIndex = 0;
	/**
	 * Banner rows parsed from a response and waiting to be written to the banner table.
	 * saveBannersToDB empties this list after the write.
	 */
	private List<BannerItem> bannerItems = new ArrayList<BannerItem>();
	/**
	 * Backing list of iconAdapter, filled from the icon table or from the home_fast floor.
	 */
	private List<IconItem> iconItems = new ArrayList<IconItem>();

	/**
	 * Pull-down container whose refresh callback is onRefresh.
	 */
	PullDownScrollView refreshRoot;

	// icon list
	private GridView iconGrid;
	/**
	 * Adapter over iconItems.
	 */
	private IconAdapter iconAdapter;
	/**
	 * List of today-field sections, backed by todayFieldItems.
	 */
	private NoScrollListView todayFieldList;
	private TodayFieldAdapter todayFieldAdapter;
	/**
	 * List of hot-sale products, backed by hotSaleItems.
	 */
	private NoScrollListView hotSaleList;
	private HotSaleAdapter hotSaleAdapter;

	/**
	 * Vertical pager in which each page holds two hot messages.
	 */
	VerticalViewPager hotMessagePager;
	/**
	 * Pages of the hot-message pager. When there are more than two messages, one extra page
	 * repeating the first two messages is appended.
	 */
	ArrayList<Fragment> hotMessageFragments = new ArrayList<Fragment>();
	/**
	 * Reset to 0 by clearData.
	 */
	int hotMessageIndex = 0;
	int hotMessageOffset = 0;
	/**
	 * Flat list of parsed messages, two per page, waiting to be written to the hot-message table.
	 * saveHotMessagesToDB empties it.
	 */
	private List<HotMessageItem> hotMessageItems = new ArrayList<HotMessageItem>();
	/**
	 * The five tile views in on-screen order. Index i of this list pairs with index i of
	 * todayActivityUrls and todayActivityNames, which onClick relies on.
	 */
	private List<SimpleDraweeView> todayActivityViews = new ArrayList<SimpleDraweeView>();
	/**
	 * Target URLs of the tiles, appended in tile order by the loaders.
	 */
	private List<String> todayActivityUrls = new ArrayList<String>();
	/**
	 * Tracking labels of the tiles: the activity name and another field joined by an underscore,
	 * in tile order.
	 */
	private List<String> todayActivityNames = new ArrayList<String>();;
	/**
	 * Activities parsed from app_activity and waiting to be written to the activity table.
	 * saveActivitiesToDB empties the list after the write.
	 */
	private List<ActivityItem> activityItems = new ArrayList<ActivityItem>();

	/**
	 * Backing list of todayFieldAdapter. Each item carries its own product list.
	 */
	private List<TodayFieldItem> todayFieldItems = new ArrayList<TodayFieldItem>();
	/**
	 * Backing list of hotSaleAdapter.
	 */
	private List<HotSaleItem> hotSaleItems = new ArrayList<HotSaleItem>();
	/**
	 * Backing list of newGoodsAdapter. Unlike the banner and message staging lists, it is also the
	 * source that saveNewGoodsToDB writes from.
	 */
	List<GoodsItem2> newGoodsItems = new ArrayList<GoodsItem2>();
	// new goods
	private NoScrollGridView newGoodsGrid;
	private GoodsGridAdapter newGoodsAdapter;
	private List<GoodsItem2> newGoodsBackup = new ArrayList<GoodsItem2>();
	/**
	 * Total count reported by the new-goods floor as intoDataListCount.
	 */
	int newGoodsTotal = 0;
	/**
	 * Page size reported by the new-goods floor. When positive, it limits how many rows
	 * saveNewGoodsToDB writes.
	 */
	int newGoodsPageSize = 0;
	/**
	 * Set to true by requestData for the tag "all", compared ignoring case, or for the empty tag.
	 */
	boolean refreshAll = false;

	/**
	 * Upper bound on new-goods items taken from one response; an array of 300 items is cut to 240.
	 */
	int maxNewGoodsCount = 240;

	private int lastBannerPosition = -1;
	private int lastScrollPosition = -1;
	private SimpleDraweeView activityBanner;
	private LinearLayout iconPackLayout;

	private LinearLayout hotMessageLayout;
	private SimpleDraweeView todayActivity01;
	private SimpleDraweeView todayActivity02;
	private SimpleDraweeView todayActivity03;
	private SimpleDraweeView todayActivity04;
	/**
	 * Photo URL, target URL and name of the activity banner, kept from parseData so
	 * saveActivityBannerToDB can write them as one row.
	 */
	private String activityBannerPhotoUrl;
	private String activityBannerUrl;

	private String activityBannerName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before onCreateView, so imageLoader and homeFragment are set before any view
		// binding.
		super.onCreate(savedInstanceState);
		homeFragment = this;

		// Three as the first argument with a LIFO queue.
		imageLoader = AsyncImageLoader.create(3, AsyncImageLoader.QueueType.LIFO);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container.
		View view = inflater.inflate(R.layout.home_page_fragment, container,
				false);

		// Views and adapters must exist before initData, because the loaders write into these
		// adapters and views.
		bindViews(view);

		initData();

		return view;
	}

	private void bindViews(View view) {
		scrollView = (ObservableScrollView) view.findViewById(R.id.scroll_view);
		// Registers a listener that is called when the scroll view reaches its bottom.
		scrollView.setOnScrollToBottomLintener(new ScrollToBottomListener(this));

		// Banner相关
		bannerPager = (ViewPager) view.findViewById(R.id.banner_pager);
		// Needs bannerPager assigned just above, since it sets the pager's adapter and page
		// listener.
		initBannerPager();
		iconPackLayout = (LinearLayout) view
				.findViewById(R.id.icon_pack_layout);
		iconGrid = (GridView) view.findViewById(R.id.icon_list);
		// The adapter holds iconItems itself, so later clears and adds to that list show up after
		// notifyDataSetChanged.
		iconAdapter = new IconAdapter(getActivity(), iconItems);
		iconGrid.setAdapter(iconAdapter);

		activityBanner = (SimpleDraweeView) view
				.findViewById(R.id.activity_banner);

		hotMessageLayout = (LinearLayout) view
				.findViewById(R.id.hot_message_layout);

		hotMessagePager = (VerticalViewPager) view
				.findViewById(R.id.hot_message_pager);
		// Needs hotMessagePager assigned just above.
		initHotMessagePager();

		// A view made again drops the tiles of the view before it.
		todayActivityViews.clear();
		// The five tiles are added in layout order, so tile n pairs with index n-1 of the URL and
		// name lists used in onClick.
		todayActivity01 = (SimpleDraweeView) view
				.findViewById(R.id.today_activity_01);
		todayActivityViews.add(todayActivity01);
		todayActivity01.setOnClickListener(this);

		todayActivity02 = (SimpleDraweeView) view
				.findViewById(R.id.today_activity_02);
		todayActivityViews.add(todayActivity02);
		todayActivity02.setOnClickListener(this);

		todayActivity03 = (SimpleDraweeView) view
				.findViewById(R.id.today_activity_03);
		todayActivityViews.add(todayActivity03);
		todayActivity03.setOnClickListener(this);

		todayActivity04 = (SimpleDraweeView) view
				.findViewById(R.id.today_activity_04);
		todayActivityViews.add(todayActivity04);
		todayActivity04.setOnClickListener(this);

		todayActivity05 = (SimpleDraweeView) view
				.findViewById(R.id.today_activity_05);
		todayActivityViews.add(todayActivity05);
		todayActivity05.setOnClickListener(this);

		todayFieldList = (NoScrollListView) view
				.findViewById(R.id.today_field_list);
		todayFieldAdapter = new TodayFieldAdapter(getActivity(), todayFieldItems);
		todayFieldList.setAdapter(todayFieldAdapter);

		hotSaleList = (NoScrollListView) view.findViewById(R.id.hot_sale_list);
		hotSaleAdapter = new HotSaleAdapter(getActivity(), hotSaleItems);
		hotSaleList.setAdapter(hotSaleAdapter);

		newGoodsGrid = (NoScrollGridView) view.findViewById(R.id.new_goods_grid);
		// The new-goods adapter is given mHandler as well as its list.
		newGoodsAdapter = new GoodsGridAdapter(getActivity(), newGoodsItems, mHandler);
		newGoodsGrid.setAdapter(newGoodsAdapter);

		// Takes focus away from the nested lists and grids so that they do not take focus inside
		// the scroll view.
		iconGrid.setFocusable(false);
		todayFieldList.setFocusable(false);
		hotSaleList.setFocusable(false);
		newGoodsGrid.setFocusable(false);

		refreshRoot = (PullDownScrollView) view.findViewById(R.id.refresh_root);
		// Pull-to-refresh calls back into onRefresh.
		refreshRoot.setRefreshListener(this);
		refreshRoot.setPullDownElastic(new PullDownElastic(getActivity()));
		// Logs the push registration id of the device.
		Logger.d("initViews() : deviceToken = "
				+ UmengRegistrar.getRegistrationId(getActivity()));
	}

	/**
	 * Parses a full response. clearData runs first so each section starts empty and stale pages
	 * are not mixed in. The sections are then parsed in a fixed order from the same string.
	 */
	final void parseAllData(String str) {
		clearData();
		Logger.d("parseAllData() : str = " + str);
		// parseData catches its own exceptions, so a broken section is logged and the next tag
		// still runs. The outer catch covers failures such as clearData throwing.
		try {
			parseData(str, "home_banner");
			parseData(str, "home_fast");
			parseData(str, "home_activitybanner");
			parseData(str, "home_news");
			parseData(str, "app_activity");
			parseData(str, "app_spetoday");
			parseData(str, "app_beautyhotsale");
			parseData(str, "");
		} catch (Exception e) {
			Logger.d("parseAllData() : exception = " + e);
		}
	}

	/**
	 * Maps a section type to its table writer: 1 banners, 2 icons, 3 activity banner, 4 hot
	 * messages, 5 activities, 6 today field, 7 hot sale, 8 new goods. Any other number writes
	 * nothing.
	 */
	private void saveDataToDB(int dataType) {
		Logger.d("saveDataToDB() : type = " + dataType);

		if (dataType == 1) {
			saveBannersToDB();
		} else if (dataType == 2) {
			saveIconsToDB();
		} else if (dataType == 3) {
			saveActivityBannerToDB();
		} else if (dataType == 4) {
			saveHotMessagesToDB();
		} else if (dataType == 5) {
			saveActivitiesToDB();
		} else if (dataType == 6) {
			saveTodayFieldToDB();
		} else if (dataType == 7) {
			saveHotSaleToDB();
		} else if (dataType == 8) {
			saveNewGoodsToDB();
		}
	}

	/**
	 * The && chain stops at the first section that returns false. If the banner table is empty,
	 * loadFromDB(1) is false and sections 2 to 7 are not loaded. Types 3 and 6 always report true.
	 * New goods (type 8) is not part of this chain.
	 */
	private boolean loadAllFromDB() {
		return loadFromDB(1)
				&& loadFromDB(2)
				&& loadFromDB(3)
				&& loadFromDB(4)
				&& loadFromDB(5)
				&& loadFromDB(6)
				&& loadFromDB(7);
	}

	/**
	 * Builds one banner page per row of the banner table and reports whether the table had any
	 * rows. A null cursor or a missing column throws, and loadFromDB turns that into false.
	 */
	private boolean loadBannersFromDB() {
		boolean result;
		Cursor cursor = getActivity().getContentResolver().query(
				HomeDataContract.BannerTable.CONTENT_URI, null, null, null,
				null);
		Logger.d("getHomeBannerFromDB() : cursor.getCount() = "
				+ cursor.getCount());
		// Counts real banners only; the appended copy below is not included.
		bannerCount = cursor.getCount();
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				String photoUrl = cursor
						.getString(cursor
								.getColumnIndexOrThrow("photo_url"));
				String url = cursor.getString(cursor
						.getColumnIndexOrThrow("url"));
				Logger.d("getHomeBannerFromDB() : photoUrl = " + photoUrl
						+ ", url = " + url);
				BannerFragment bannerFragment = new BannerFragment();
				BannerItem2 bannerItem = new BannerItem2();
				bannerItem.ext1 = "";
				bannerItem.ext2 = "";
				bannerItem.ext3 = "";
				// The page title is set to the row URL.
				bannerItem.title = url;
				bannerFragment.setData(photoUrl, url, bannerItem);
				bannerFragments.add(bannerFragment);
			}
			// With two or more rows, a page copying the first row is appended. For example, 3 rows
			// give 4 pages whose last page matches the first.
			if (cursor.getCount() >= 2) {
				cursor.moveToFirst();
				String photoUrl = cursor
						.getString(cursor
								.getColumnIndexOrThrow("photo_url"));
				String url = cursor.getString(cursor
						.getColumnIndexOrThrow("url"));
				BannerFragment bannerFragment = new BannerFragment();
				BannerItem2 bannerItem = new BannerItem2();
				bannerItem.ext1 = "";
				bannerItem.ext2 = "";
				bannerItem.ext3 = "";
				bannerItem.title = url;
				bannerFragment.setData(photoUrl, url, bannerItem);
				bannerFragments.add(bannerFragment);
			}
			// The pager adapter is refreshed after bannerFragments has changed.
			bannerPager.getAdapter().notifyDataSetChanged();
			// Posts message 1 after 4000 ms only when at least two real banners exist.
			if (bannerCount >= 2) {
				mHandler.sendEmptyMessageDelayed(1,
						4000);
			}
			result = true;
			// The cursor is closed on both the filled and the empty branch.
			cursor.close();
		} else {
			cursor.close();
			result = false;
		}
		return result;
	}

	/**
	 * Rebuilds iconItems from the icon table and reports whether it had rows. The name becomes
	 * both the label and the detail title.
	 */
	private boolean loadIconsFromDB() {
		boolean result;
		Cursor cursor = getActivity().getContentResolver().query(
				HomeDataContract.IconTable.CONTENT_URI, null, null, null, null);
		Logger.d("getHomeFastFromDB() : cursor.getCount() = "
				+ cursor.getCount());
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				String name = cursor
						.getString(cursor
								.getColumnIndexOrThrow("name"));
				String photoUrl = cursor
						.getString(cursor
								.getColumnIndexOrThrow("photo_url"));
				String url = cursor.getString(cursor
						.getColumnIndexOrThrow("url"));
				Logger.d("getHomeFastFromDB() : photoUrl = " + photoUrl
						+ ", url = " + url + ", name = " + name);
				IconItem iconItem = new IconItem();
				iconItem.name = name;
				iconItem.photoUrl = photoUrl;
				iconItem.url = url;
				iconItem.detail.ext1 = "";
				iconItem.detail.ext2 = "";
				iconItem.detail.ext3 = "";
				iconItem.detail.title = name;
				iconItems.add(iconItem);
			}
			// The grid is refreshed after all rows are added.
			iconAdapter.notifyDataSetChanged();
			result = true;
			cursor.close();
		} else {
			cursor.close();
			result = false;
		}
		return result;
	}

	/**
	 * Applies the activity-banner table to the single activityBanner view. Each row loads its
	 * image into the same view and replaces the click listener, so the last row read is the one
	 * that stays. saveActivityBannerToDB writes a single row.
	 */
	private boolean loadActivityBannerFromDB() {
		boolean result;
		Cursor cursor = getActivity().getContentResolver().query(
				HomeDataContract.ActivityBannerTable.CONTENT_URI, null, null, null, null);
		Logger.d("getHomeActivityBannerFromDB() : cursor.getCount() = "
				+ cursor.getCount());
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				String name = cursor
						.getString(cursor
								.getColumnIndexOrThrow("name"));
				String photoUrl = cursor
						.getString(cursor
								.getColumnIndexOrThrow("photo_url"));
				String url = cursor.getString(cursor
						.getColumnIndexOrThrow("url"));
				Logger.d("getHomeActivityBannerFromDB() : photoUrl = " + photoUrl
						+ ", url = " + url + ", name = " + name);
				ImageLoader.getInstance().load(activityBanner, photoUrl);
				activityBanner.setOnClickListener(new ActivityBannerClickListener(this, name, url));
			}
			result = true;
			cursor.close();
		} else {
			cursor.close();
			result = false;
		}
		return result;
	}

	/**
	 * Reads the hot-message table two rows per page. The loop body moves the cursor a second time,
	 * so 5 rows give pages (1,2), (3,4) and (5, empty), because title2 and url2 stay empty strings
	 * when no row follows.
	 */
	private boolean loadHotMessagesFromDB() {
		boolean result;
		Cursor cursor = getActivity().getContentResolver().query(
				HomeDataContract.HotMessageTable.CONTENT_URI, null, null, null, null);
		Logger.d("getHomeBannerFromDB() : cursor.getCount() = " + cursor.getCount());
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				String title = cursor.getString(cursor
						.getColumnIndexOrThrow("title"));
				String url = cursor.getString(cursor
						.getColumnIndexOrThrow("url"));
				HotMessageFragment hotMessageFragment = new HotMessageFragment();
				String title2 = "";
				String url2 = "";
				if (cursor.moveToNext()) {
					title2 = cursor.getString(cursor
							.getColumnIndexOrThrow("title"));
					url2 = cursor.getString(cursor
							.getColumnIndexOrThrow("url"));
				}
				BannerItem2 bannerItem1 = new BannerItem2();
				bannerItem1.ext1 = "";
				bannerItem1.ext2 = "";
				bannerItem1.ext3 = "";
				bannerItem1.title = title;

				BannerItem2 bannerItem2 = new BannerItem2();
				bannerItem2.ext1 = "";
				bannerItem2.ext2 = "";
				bannerItem2.ext3 = "";
				bannerItem2.title = title2;

				hotMessageFragment.setData(title, url, title2, url2, bannerItem1, bannerItem2);
				hotMessageFragments.add(hotMessageFragment);
			}
			// With more than two rows, a page repeating rows 1 and 2 is appended. For example, 4
			// rows give 2 pages plus the repeat, 3 in all.
			if (cursor.getCount() > 2) {
				HotMessageFragment hotMessageFragment = new HotMessageFragment();
				String title;
				String url;
				String title2;
				String url2;
				cursor.moveToFirst();
				title = cursor.getString(cursor
						.getColumnIndexOrThrow("title"));
				url = cursor.getString(cursor
						.getColumnIndexOrThrow("url"));
				cursor.moveToNext();
				title2 = cursor.getString(cursor
						.getColumnIndexOrThrow("title"));
				url2 = cursor.getString(cursor
						.getColumnIndexOrThrow("url"));
				BannerItem2 bannerItem1 = new BannerItem2();
				bannerItem1.ext1 = "";
				bannerItem1.ext2 = "";
				bannerItem1.ext3 = "";
				bannerItem1.title = title;

				BannerItem2 bannerItem2 = new BannerItem2();
				bannerItem2.ext1 = "";
				bannerItem2.ext2 = "";
				bannerItem2.ext3 = "";
				bannerItem2.title = title2;

				hotMessageFragment.setData(title, url, title2, url2, bannerItem1, bannerItem2);
				hotMessageFragments.add(hotMessageFragment);
			}
			hotMessagePager.getAdapter().notifyDataSetChanged();
			// Posts message 2 after 4000 ms when the pager has at least two pages.
			if (hotMessageFragments.size() >= 2) {
				mHandler.sendEmptyMessageDelayed(2, 4000);
			}
			result = true;
			cursor.close();
		} else {
			cursor.close();
			result = false;
		}
		return result;
	}

	/**
	 * Fills the activity tiles from the activity table in row order. Row n loads its image into
	 * tile n and appends its URL and its underscore-joined name, which keeps the three lists
	 * aligned by index for onClick.
	 */
	private boolean loadTodayActivitiesFromDB() {
		boolean result;
		Cursor cursor = getActivity().getContentResolver().query(
				HomeDataContract.ActivityTable.CONTENT_URI, null, null, null,
				null);
		Logger.d("getHomeActivityFromDB() : cursor.getCount() = "
				+ cursor.getCount());
		if (cursor.getCount() > 0) {
			// Set before the loop because any row count above zero counts as a successful load.
			result = true;
			int position = 0;
			while (cursor.moveToNext()) {
				String name = cursor
						.getString(cursor
								.getColumnIndexOrThrow("name"));
				String id = cursor
						.getString(cursor
								.getColumnIndexOrThrow(""));
				String photoUrl = cursor
						.getString(cursor
								.getColumnIndexOrThrow("photo_url"));
				String url = cursor.getString(cursor
						.getColumnIndexOrThrow("url"));
				ImageLoader.getInstance().load(todayActivityViews.get(position), photoUrl);
				todayActivityUrls.add(url);
				todayActivityNames.add(name + "_" + id);
				position++;
			}
			cursor.close();
		} else {
			cursor.close();
			result = false;
		}
		return result;
	}

	/**
	 * Rebuilds hotSaleItems from the hot-sale table, with the title reused as the detail title,
	 * and reports whether the table had rows.
	 */
	private boolean loadHotSaleFromDB() {
		boolean result;
		Cursor cursor = getActivity().getContentResolver().query(
				HomeDataContract.HotSaleTable.CONTENT_URI, null, null, null,
				null);
		Logger.d("getHomeHotSaleFromDB() : cursor.getCount() = "
				+ cursor.getCount());
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {

				String photoUrl = cursor
						.getString(cursor
								.getColumnIndexOrThrow("photo_url"));
				String countryUrl = cursor
						.getString(cursor
								.getColumnIndexOrThrow("country_url"));

				String title = cursor
						.getString(cursor
								.getColumnIndexOrThrow("title"));

				String lowPrice = cursor
						.getString(cursor
								.getColumnIndexOrThrow("low_price"));
				String highPrice = cursor
						.getString(cursor
								.getColumnIndexOrThrow("high_price"));
				String priceDiscount = cursor
						.getString(cursor
								.getColumnIndexOrThrow("price_discount"));

				String url = cursor
						.getString(cursor
								.getColumnIndexOrThrow("url"));

				HotSaleItem hotSaleItem = new HotSaleItem();
				hotSaleItem.photoUrl = photoUrl;
				hotSaleItem.countryUrl = countryUrl;
				hotSaleItem.title = title;
				hotSaleItem.lowPrice = lowPrice;
				hotSaleItem.highPrice = highPrice;
				hotSaleItem.priceDiscount = priceDiscount;
				hotSaleItem.url = url;
				hotSaleItem.detail.ext1 = "";
				hotSaleItem.detail.ext2 = "";
				hotSaleItem.detail.ext3 = "";
				hotSaleItem.detail.title = title;
				hotSaleItems.add(hotSaleItem);
			}
			hotSaleAdapter.notifyDataSetChanged();
			result = true;
			cursor.close();
		} else {
			cursor.close();
			result = false;
		}
		return result;
	}

	/**
	 * Rebuilds newGoodsItems from the new-goods table. It is reachable only through loadFromDB(8),
	 * which loadAllFromDB does not call.
	 */
	private boolean loadNewGoodsFromDB() {
		boolean result;
		Cursor cursor = getActivity().getContentResolver().query(
				HomeDataContract.NewGoodsTable.CONTENT_URI, null, null, null,
				null);
		Logger.d("getHomeHotSaleFromDB() : cursor.getCount() = "
				+ cursor.getCount());
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {

				String photoUrl = cursor
						.getString(cursor
								.getColumnIndexOrThrow("photo_url"));
				String countryUrl = cursor
						.getString(cursor
								.getColumnIndexOrThrow("country_url"));

				String title = cursor
						.getString(cursor
								.getColumnIndexOrThrow("title"));

				String salePrice = cursor
						.getString(cursor
								.getColumnIndexOrThrow("sale_price"));

				String url = cursor
						.getString(cursor
								.getColumnIndexOrThrow("url"));

				GoodsItem2 goodsItem = new GoodsItem2();
				goodsItem.photoUrl = photoUrl;
				goodsItem.countryUrl = countryUrl;
				goodsItem.title = title;
				goodsItem.salePrice = salePrice;
				goodsItem.url = url;
				goodsItem.detail.ext1 = "";
				goodsItem.detail.ext2 = "";
				goodsItem.detail.ext3 = "";
				goodsItem.detail.title = title;
				newGoodsItems.add(goodsItem);
			}
			newGoodsAdapter.notifyDataSetChanged();
			result = true;
			cursor.close();
		} else {
			cursor.close();
			result = false;
		}
		return result;
	}



	/**
	 * Empties every section before a fresh parse. Pending messages 1 to 3 are removed first, so no
	 * delayed step runs against the emptied lists. Each list is cleared and its adapter notified,
	 * so the views stay in step. bannerItems and hotMessageItems are not touched here; their save
	 * methods empty them.
	 */
	final void clearData() {
		mHandler.removeMessages(1);
		mHandler.removeMessages(2);
		mHandler.removeMessages(3);
		bannerFragments.clear();
		bannerCount = 0;
		bannerIndex = 0;
		bannerPager.getAdapter().notifyDataSetChanged();
		// The banner pager is hidden while it is empty. ClearBannerTask is posted 1000 ms later on
		// a new Handler, which needs the calling thread to have a Looper.
		bannerPager.setVisibility(View.INVISIBLE);
		new Handler().postDelayed(new ClearBannerTask(this), 1000);
		iconItems.clear();
		iconAdapter.notifyDataSetChanged();
		// Setting a null URI removes the activity-banner image.
		activityBanner.setImageURI(null);
		hotMessageFragments.clear();
		hotMessageIndex = 0;
		hotMessageOffset = 0;
		hotMessagePager.getAdapter().notifyDataSetChanged();
		// removeAll with the list itself as the argument empties it.
		activityItems.removeAll(activityItems);
		todayActivityUrls.clear();
		todayActivityNames.clear();
		todayFieldItems.clear();
		todayFieldItems.removeAll(todayFieldItems);
		todayFieldAdapter.notifyDataSetChanged();
		hotSaleItems.clear();
		hotSaleAdapter.notifyDataSetChanged();
		newGoodsItems.clear();
		newGoodsAdapter.notifyDataSetChanged();
	}

		/**
		 * Banner pages are fragments nested in this fragment, so the adapter uses the child
		 * fragment manager.
		 */
		private void initBannerPager() {
		bannerPager.setAdapter(new BannerAdapter(this,
				getChildFragmentManager()));
		bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));
	}


	// Fetches the home page floors from the server.
	final void refreshData() {
		// The tag "all" makes requestData set refreshAll, and the callback receives the same tag.
		String url = UrlBuilder
				.build("api/korea?action=ActivityListFloor&activitySign=home_page&is_assoc=1",
						"");
		Logger.d("refreshData() : url = " + url);
		requestData(url, "all");
	}

	/**
	 * Same setup as the banner pager: the adapter uses the child fragment manager, and a page
	 * listener is attached.
	 */
	private void initHotMessagePager() {
		hotMessagePager.setAdapter(new HotMessagePagerAdapter(this,
				getChildFragmentManager()));
		hotMessagePager
				.setOnPageChangeListener(new HotMessagePageScrollListener(this));
	}

	/**
	 * save home page data in separate db tables.
	 */
	private void saveBannersToDB() {
		// Each save method clears its table first, so the table holds only the latest response.
		// One ContentValues object is reused; the puts overwrite the same keys, so each insert
		// carries the current row.
		HomeDataContract.clearBannerTable(getActivity());
		ContentValues values = new ContentValues();
		for (int i = 0; i < bannerItems.size(); i++) {
			values.put("photo_url",
					bannerItems.get(i).photoUrl);
			values.put("url",
					bannerItems.get(i).url);
			getActivity().getContentResolver().insert(
					HomeDataContract.BannerTable.CONTENT_URI, values);
		}
		// Empties the staging list so the next parse does not write these banners again.
		bannerItems.removeAll(bannerItems);
	}

	/**
	 * Writes iconItems, which stays filled because it also backs the icon grid.
	 */
	private void saveIconsToDB() {
		HomeDataContract.clearIconTable(getActivity());
		ContentValues values = new ContentValues();
		for (int i = 0; i < iconItems.size(); i++) {
			values.put("name",
					iconItems.get(i).name);
			values.put("photo_url",
					iconItems.get(i).photoUrl);
			values.put("url",
					iconItems.get(i).url);
			getActivity().getContentResolver().insert(
					HomeDataContract.IconTable.CONTENT_URI, values);
		}
	}

	/**
	 * Writes the three activity-banner fields from the last home_activitybanner parse as one row.
	 */
	private void saveActivityBannerToDB() {
		HomeDataContract.clearActivityBannerTable(getActivity());
		ContentValues values = new ContentValues();
		values.put("name",
				activityBannerName);
		values.put("photo_url",
				activityBannerPhotoUrl);
		values.put("url",
				activityBannerUrl);
		getActivity().getContentResolver().insert(
				HomeDataContract.ActivityBannerTable.CONTENT_URI, values);
	}

	/**
	 * One row per message, in pair order, so loadHotMessagesFromDB can pair them again two at a
	 * time.
	 */
	private void saveHotMessagesToDB() {
		HomeDataContract.clearHotMessageTable(getActivity());
		ContentValues values = new ContentValues();
		for (int i = 0; i < hotMessageItems.size(); i++) {
			values.put("title",
					hotMessageItems.get(i).title);
			values.put("url",
					hotMessageItems.get(i).url);
			getActivity().getContentResolver().insert(
					HomeDataContract.HotMessageTable.CONTENT_URI, values);
		}
		hotMessageItems.removeAll(hotMessageItems);
	}

	/**
	 * One row per activity in tile order, from the first activity through the others. The list is
	 * emptied afterwards.
	 */
	private void saveActivitiesToDB() {
		HomeDataContract.clearActivityTable(getActivity());
		ContentValues values = new ContentValues();
		for (int i = 0; i < activityItems.size(); i++) {
			values.put("name",
					activityItems.get(i).name);
			values.put("",
					activityItems.get(i).id);
			values.put("photo_url",
					activityItems.get(i).photoUrl);
			values.put("url",
					activityItems.get(i).url);
			getActivity().getContentResolver().insert(
					HomeDataContract.ActivityTable.CONTENT_URI, values);
		}
		activityItems.removeAll(activityItems);
	}

	/**
	 * Stores the number of fields in preferences and writes one row per product. Each row repeats
	 * its parent field's photo URL and URL and carries the field index i. For example, fields with
	 * 3 and 4 products store 2 and write 7 rows. loadFromDB(6) does not read this table back.
	 */
	private void saveTodayFieldToDB() {
		HomeDataContract.clearTodayFieldTable(getActivity());
		AppPreferences.put("home_spe_today_size",
				todayFieldItems.size());
		ContentValues values = new ContentValues();
		for (int i = 0; i < todayFieldItems.size(); i++) {
			TodayFieldItem todayFieldItem = todayFieldItems.get(i);
			List<FieldProductItem> fieldProductItems = todayFieldItem.products;
			for (int j = 0; j < fieldProductItems.size(); j++) {
				values.put(
						"",
						i);
				values.put(
						"parent_photo_url",
						todayFieldItem.photoUrl);
				values.put(
						"parent_url",
						todayFieldItem.url);
				values.put(
						"photo_url",
						fieldProductItems.get(j).photoUrl);
				values.put("url",
						fieldProductItems.get(j).url);
				values.put("title",
						fieldProductItems.get(j).title);
				values.put("price",
						fieldProductItems.get(j).price);
				values.put("price_old",
						fieldProductItems.get(j).oldPrice);
				getActivity().getContentResolver().insert(
						HomeDataContract.TodayFieldTable.CONTENT_URI, values);
			}
		}
	}

	private void saveHotSaleToDB() {
		HomeDataContract.clearHotSaleTable(getActivity());
		ContentValues values = new ContentValues();
		for (int i = 0; i < hotSaleItems.size(); i++) {
			values.put("photo_url",
					hotSaleItems.get(i).photoUrl);
			values.put("country_url",
					hotSaleItems.get(i).countryUrl);
			values.put("title",
					hotSaleItems.get(i).title);
			values.put("low_price",
					hotSaleItems.get(i).lowPrice);
			values.put("high_price",
					hotSaleItems.get(i).highPrice);
			values.put("price_discount",
					hotSaleItems.get(i).priceDiscount);
			values.put("url",
					hotSaleItems.get(i).url);
			getActivity().getContentResolver().insert(
					HomeDataContract.HotSaleTable.CONTENT_URI, values);
		}
	}

	/**
	 * Writes new goods up to the page size when one is known, and all items otherwise.
	 */
	private void saveNewGoodsToDB() {
		HomeDataContract.clearNewGoodsTable(getActivity());
		ContentValues values = new ContentValues();
		int totalSize = newGoodsItems.size();
		// For example, a page size of 20 with 240 items writes 20 rows, and a page size of 0
		// writes all 240.
		int saveSize = newGoodsPageSize > 0 ? newGoodsPageSize : totalSize;
		for (int i = 0; i < saveSize; i++) {
			values.put("photo_url",
					newGoodsItems.get(i).photoUrl);
			values.put("country_url",
					newGoodsItems.get(i).countryUrl);
			values.put("title",
					newGoodsItems.get(i).title);
			values.put("sale_price",
					newGoodsItems.get(i).salePrice);
			values.put("url",
					newGoodsItems.get(i).url);
			getActivity().getContentResolver().insert(
					HomeDataContract.NewGoodsTable.CONTENT_URI, values);
		}
	}


	// show cached data first, then load fresh data shortly after
	private void initData() {
		// The boolean from loadAllFromDB is ignored; LoadDataTask is posted 100 ms later either
		// way.
		loadAllFromDB();
		new Handler().postDelayed(new LoadDataTask(this), 100);
	}

	// send request
	final void requestData(String url, String tag) {
		// Any other tag leaves refreshAll as it was.
		if (tag.equalsIgnoreCase("all") || tag.equalsIgnoreCase("")) {
			refreshAll = true;
		}
		// Sends a GET request; the tag travels with RequestCallback so the response can be routed
		// back.
		new com.android.volley.a.RequestBuilder(new RequestCallback(this, tag))
				.setRequestUrl(url).setRequestMethod(Method.GET).start();
	}


	// 解析数据
	final void parseData(String str, String tag) {
		// Fills one section from the response. Every tag reads the path val → tag name →
		// floorData. An exception anywhere stops only that section, which is left as far as it
		// got.
		Logger.d("parseData() : tag = " + tag + ", str = " + str);
		try {
			// Banners: each array element becomes a page plus a staged BannerItem for the table.
			if (tag.equalsIgnoreCase("home_banner")) {
				JSONArray bannerArray = new JSONObject(str).getJSONObject("val")
								.getJSONObject("home_banner")
								.getJSONObject("floorData")
								.getJSONArray("");
				bannerCount = bannerArray.length();
				Logger.d("parseData() : mBannerSize = " + bannerCount);
				for (int i = 0; i < bannerCount; i++) {
					BannerFragment bannerFragment = new BannerFragment();
					JSONObject object = bannerArray.getJSONObject(i);
					String photoUrl = object.getString("");
					String url = object.getString("");
					BannerItem2 bannerItem = new BannerItem2();
					bannerItem.ext1 = "";
					bannerItem.ext2 = "";
					bannerItem.ext3 = "";
					bannerItem.title = url;
					bannerFragment.setData(photoUrl, url, bannerItem);
					bannerFragments.add(bannerFragment);
					BannerItem bannerItem1 = new BannerItem();
					bannerItem1.photoUrl = photoUrl;
					bannerItem1.url = url;
					bannerItems.add(bannerItem1);
				}
				// The table is rewritten only when the array is non-empty, so an empty banner
				// floor keeps the previous rows.
				if (bannerCount > 0) {
					saveDataToDB(1);
				}
				// With two or more banners, a copy of element 0 is appended as the last page. This
				// copy takes its title from name, while the other pages use the URL as title.
				if (bannerCount >= 2) {
					BannerFragment bannerFragment = new BannerFragment();
					JSONObject object = bannerArray.getJSONObject(0);
					String photoUrl = object.getString("");
					String url = object.getString("");
					String name = object.getString("name");
					BannerItem2 bannerItem = new BannerItem2();
					bannerItem.ext1 = "";
					bannerItem.ext2 = "";
					bannerItem.ext3 = "";
					bannerItem.title = name;
					bannerFragment.setData(photoUrl, url, bannerItem);
					bannerFragments.add(bannerFragment);
				}
				bannerPager.getAdapter().notifyDataSetChanged();
				// Posts message 1 after 4000 ms when there is more than one banner.
				if (bannerCount > 1) {
					mHandler.sendEmptyMessageDelayed(1, 4000);
				}
			} else if (tag.equalsIgnoreCase("home_fast")) {
				// Icons: the icon area is sized before the items are added.
				JSONArray iconArray = new JSONObject(str).getJSONObject("val")
						.getJSONObject("home_fast")
						.getJSONObject("floorData")
						.getJSONArray("");
				int iconCount = iconArray.length();
				LinearLayout.LayoutParams params =
						(LinearLayout.LayoutParams) iconPackLayout.getLayoutParams();
				// Height is a quarter of the screen width per row of four icons, and (iconCount +
				// 3) / 4 rounds the row count up. For example, 7 icons on a 1080-pixel-wide screen
				// give 2 rows, so 1080 × 0.25 × 2 = 540 pixels; 0 icons give a height of 0.
				params.height = (int) (ScreenConfig.screenWidth * 0.25 * ((iconCount + 3) / 4));
				iconPackLayout.setLayoutParams(params);
				Logger.d("parseData() : iconSize = " + iconCount);
				for (int j = 0; j < iconCount; j++) {
					JSONObject object = iconArray.getJSONObject(j);
					String name = object.getString("name");
					String photoUrl = object.getString("");
					String url = object.getString("");
					IconItem iconItem = new IconItem();
					iconItem.name = name;
					iconItem.photoUrl = photoUrl;
					iconItem.url = url;
					iconItem.detail.ext1 = "";
					iconItem.detail.ext2 = "";
					iconItem.detail.ext3 = "";
					iconItem.detail.title = name;
					iconItems.add(iconItem);
				}
				iconAdapter.notifyDataSetChanged();
				if (iconItems.size() > 0) {
					saveDataToDB(2);
				}
			} else if (tag.equalsIgnoreCase("home_activitybanner")) {
				// Activity banner: only element 0 of the array is used.
				JSONObject object = new JSONObject(str).getJSONObject("val")
						.getJSONObject("home_activitybanner")
						.getJSONObject("floorData")
						.getJSONArray("")
						.getJSONObject(0);
				String photoUrl = object.getString("");
				String url = object.getString("");
				String name = object.getString("name");
				// Kept in fields because saveDataToDB(3) reads them instead of taking arguments.
				activityBannerPhotoUrl = photoUrl;
				activityBannerUrl = url;
				activityBannerName = name;
				ImageLoader.getInstance().load(activityBanner, photoUrl);
				// Responses use ActivityBannerClickListener2, while rows loaded from the table use
				// ActivityBannerClickListener.
				activityBanner.setOnClickListener(new ActivityBannerClickListener2(this, name, url));
				saveDataToDB(3);
			} else if (tag.equalsIgnoreCase("home_news")) {
				// Hot messages come from newList, two per page.
				JSONArray hotMessageArray = new JSONObject(str).getJSONObject("val")
						.getJSONObject("home_news")
						.getJSONObject("floorData")
						.getJSONArray("newList");
				int hotSize = hotMessageArray.length();
				Logger.d("parseData() : hotSize = " + hotSize);
				// Pairs are taken while a second element exists, so an odd last element is
				// dropped. For example, 5 messages give pairs (0,1) and (2,3), and element 4 is
				// skipped.
				for (int j = 0; j + 1 < hotSize; j += 2) {
					HotMessageFragment hotMessageFragment = new HotMessageFragment();
					JSONObject object = hotMessageArray.getJSONObject(j);
					String title = object.getString("title");
					String url = object.getString("url");
					object = hotMessageArray.getJSONObject(j + 1);
					String title2 = object.getString("title");
					String url2 = object.getString("url");
					HotMessageItem hotMessageItem = new HotMessageItem();
					hotMessageItem.title = title;
					hotMessageItem.url = url;
					hotMessageItems.add(hotMessageItem);
					hotMessageItem = new HotMessageItem();
					hotMessageItem.title = title2;
					hotMessageItem.url = url2;
					hotMessageItems.add(hotMessageItem);

					BannerItem2 bannerItem1 = new BannerItem2();
					bannerItem1.ext1 = "";
					bannerItem1.ext2 = "";
					bannerItem1.ext3 = "";
					bannerItem1.title = title;

					BannerItem2 bannerItem2 = new BannerItem2();
					bannerItem2.ext1 = "";
					bannerItem2.ext2 = "";
					bannerItem2.ext3 = "";
					bannerItem2.title = title2;

					hotMessageFragment.setData(title, url, title2, url2, bannerItem1, bannerItem2);
					hotMessageFragments.add(hotMessageFragment);
				}

				// The section is shown only when at least one pair was built; otherwise the layout
				// is removed.
				if (hotMessageItems.size() > 0) {
					saveDataToDB(4);
					hotMessageLayout.setVisibility(View.VISIBLE);
				} else {
					hotMessageLayout.setVisibility(View.GONE);
				}

				// With more than two messages, a page repeating elements 0 and 1 is appended. For
				// example, 4 messages give 2 pages plus the repeat.
				if (hotSize > 2) {
					HotMessageFragment hotMessageFragment = new HotMessageFragment();
					JSONObject object = hotMessageArray.getJSONObject(0);
					String title = object.getString("title");
					String url = object.getString("url");
					object = hotMessageArray.getJSONObject(1);
					String title2 = object.getString("title");
					String url2 = object.getString("url");
					BannerItem2 bannerItem1 = new BannerItem2();
					bannerItem1.ext1 = "";
					bannerItem1.ext2 = "";
					bannerItem1.ext3 = "";
					bannerItem1.title = title;

					BannerItem2 bannerItem2 = new BannerItem2();
					bannerItem2.ext1 = "";
					bannerItem2.ext2 = "";
					bannerItem2.ext3 = "";
					bannerItem2.title = title2;

					hotMessageFragment.setData(title, url, title2, url2, bannerItem1, bannerItem2);
					hotMessageFragments.add(hotMessageFragment);
				}
				hotMessagePager.getAdapter().notifyDataSetChanged();
				// Posts message 2 after 4000 ms when there are at least two pages.
				if (hotMessageFragments.size() >= 2) {
					mHandler.sendEmptyMessageDelayed(2, 4000);
				}
			} else if (tag.equalsIgnoreCase("app_activity")) {

				// Activities: first fills tile 0 and the other array fills tiles 1 onward, with
				// URLs and names appended in the same order so onClick finds them by index.
				JSONObject intoObject = new JSONObject(str).getJSONObject("val")
						.getJSONObject("app_activity")
						.getJSONObject("floorData")
						.getJSONObject("intoDataList");
				JSONObject objFirst = intoObject.getJSONObject("first");
				JSONArray otherArray = intoObject.getJSONArray("other");

				Logger.d("parseData(app_activity) : objFirst.toString() = "
						+ objFirst.toString()
						+ ", otherArray.toString() = " + otherArray.toString());

				Logger.d("parseData(app_activity) : mTodayActivityList.size() = "
						+ todayActivityViews.size());
				// Fills the tile list again from the bound tile fields when it is empty.
				if (todayActivityViews.size() == 0) {
					todayActivityViews.add(todayActivity01);
					todayActivityViews.add(todayActivity02);
					todayActivityViews.add(todayActivity03);
					todayActivityViews.add(todayActivity04);
					todayActivityViews.add(todayActivity05);
				}
				ImageLoader.getInstance().load(todayActivityViews.get(0),
						objFirst.getString("imgUrl"));
				todayActivityUrls.add(objFirst.getString("sourceUrl"));
				todayActivityNames.add(objFirst.getString("name")
						+ "_" + objFirst.getString(""));
				ActivityItem activityItem = new ActivityItem();
				activityItem.id = objFirst.getString("");
				activityItem.name = objFirst.getString("name");
				activityItem.url = objFirst.getString("sourceUrl");
				activityItem.photoUrl = objFirst.getString("imgUrl");
				activityItems.add(activityItem);
				// At most four other activities are taken, because tiles 1 to 4 are all that
				// remain. For example, 6 others give 4.
				int otherCount = otherArray.length() > 4 ? 4 : otherArray
						.length();
				for (int i = 0; i < otherCount; i++) {
					JSONObject object = otherArray.getJSONObject(i);
					ImageLoader.getInstance().load(todayActivityViews.get(i + 1),
									object.getString("imgUrl"));
					todayActivityUrls.add(object.getString("sourceUrl"));
					todayActivityNames.add(object.getString("name") + "_"
							+ object.getString(""));

					ActivityItem otherActivityItem = new ActivityItem();
					otherActivityItem.id = object.getString("");
					otherActivityItem.name = object.getString("name");
					otherActivityItem.url = object.getString("sourceUrl");
					otherActivityItem.photoUrl = object.getString("imgUrl");
					activityItems.add(otherActivityItem);
				}
				if (activityItems.size() > 0) {
					saveDataToDB(5);
				}
			} else if (tag.equalsIgnoreCase("app_spetoday")) {
				// Today fields come from the first array. Each field has its own other_products
				// array, which becomes its product list.
				JSONArray fieldArray = new JSONObject(str).getJSONObject("val")
						.getJSONObject("app_spetoday")
						.getJSONObject("floorData")
						.getJSONObject("intoDataList")
						.getJSONArray("first");
				int fieldSize = fieldArray.length();
				Logger.d("parseData() : fieldSize = " + fieldSize);
				for (int i = 0; i < fieldSize; i++) {
					JSONObject object = fieldArray.getJSONObject(i);
					String photoUrl = object.getString("imgUrl");
					String url = object.getString("sourceUrl");
					TodayFieldItem fieldItem = new TodayFieldItem();
					fieldItem.photoUrl = photoUrl;
					fieldItem.url = url;
					fieldItem.detail.ext1 = "";
					fieldItem.detail.ext2 = "";
					fieldItem.detail.ext3 = "";
					// The detail title joins the field name and another field with an underscore.
					fieldItem.detail.title = object.getString("name") + "_"
							+ object.getString("");
					JSONArray specialGoodsArray = object
							.getJSONArray("other_products");
					Logger.d("parseData() : specialGoodsArray.length() = "
							+ specialGoodsArray.length());
					for (int j = 0; j < specialGoodsArray.length(); j++) {
						JSONObject obj = specialGoodsArray.getJSONObject(j);
						FieldProductItem productItem = new FieldProductItem();
						productItem.photoUrl = obj.getString("photourl");
						productItem.url = obj.getString("url");
						productItem.title = obj
								.getString("copyWriter");
						productItem.price = obj.getString("salePrice");
						productItem.oldPrice = obj
								.getString("high_price");
						productItem.detail.ext1 = "";
						productItem.detail.ext2 = "";
						productItem.detail.ext3 = "";
						productItem.detail.title = obj
								.getString("copyWriter");
						fieldItem.products.add(productItem);
					}
					todayFieldItems.add(fieldItem);
					Logger.d("parseData() : mTodayFieldList.size() = "
							+ todayFieldItems.size());
				}
				todayFieldAdapter.notifyDataSetChanged();
				if (todayFieldItems.size() > 0) {
					saveDataToDB(6);
				}
			} else if (tag.equalsIgnoreCase("app_beautyhotsale")) {
				// Hot sale: the table is written before the adapter is notified.
				JSONArray hotSaleArray = new JSONObject(str).getJSONObject("val")
						.getJSONObject("app_beautyhotsale")
						.getJSONObject("floorData")
						.getJSONArray("intoDataList");
				int hotSaleSize = hotSaleArray.length();
				Logger.d("parseData() : hotSaleSize = " + hotSaleSize);
				for (int i = 0; i < hotSaleSize; i++) {
					JSONObject object = hotSaleArray.getJSONObject(i);
					String photoUrl = object.getString("photourl");
					String countryUrl = object.getString("countryurl");
					String title = object.getString("title");
					String lowPrice = object.getString("low_price");
					String highPrice = object.getString("high_price");
					String priceDiscount = object.getString("price_discount");
					String url = object.getString("url");
					HotSaleItem hotSaleItem = new HotSaleItem();
					hotSaleItem.photoUrl = photoUrl;
					hotSaleItem.countryUrl = countryUrl;
					hotSaleItem.title = title;
					hotSaleItem.lowPrice = lowPrice;
					hotSaleItem.highPrice = highPrice;
					hotSaleItem.priceDiscount = priceDiscount;
					hotSaleItem.url = url;
					hotSaleItem.detail.ext1 = "";
					hotSaleItem.detail.ext2 = "";
					hotSaleItem.detail.ext3 = "";
					hotSaleItem.detail.title = title;
					hotSaleItems.add(hotSaleItem);
				}
				if (hotSaleItems.size() > 0) {
					saveDataToDB(7);
				}
				hotSaleAdapter.notifyDataSetChanged();
			} else if (tag.equalsIgnoreCase("")) {
				// New goods: the total and the page size are read before the items.
				JSONObject newGoodsObject = new JSONObject(str).getJSONObject("val")
						.getJSONObject("")
						.getJSONObject("floorData");
				JSONArray newGoodsArray = newGoodsObject.getJSONArray("intoDataList");
				newGoodsTotal = newGoodsObject.getInt("intoDataListCount");
				// pageSize arrives as a string. A value that is not a number throws here, before
				// any item is added, and the catch below leaves the grid empty.
				newGoodsPageSize = Integer.parseInt(newGoodsObject
						.getString("pageSize"));
				Logger.d("parseData(app_newup) : mNewGoodsTotal = " + newGoodsTotal
						+ ", mNewGoodsPageSize = " + newGoodsPageSize);
				int newGoodsSize = newGoodsArray.length();
				Logger.d("parseData(app_newup) : newGoodsSize = " + newGoodsSize);
				// Caps the loop at maxNewGoodsCount.
				if (newGoodsSize > maxNewGoodsCount) {
					newGoodsSize = maxNewGoodsCount;
				}
				Logger.d("parseData(app_newup) : newGoodsSize final = " + newGoodsSize);
				for (int i = 0; i < newGoodsSize; i++) {
					JSONObject object = newGoodsArray.getJSONObject(i);
					String photoUrl = object.getString("photourl");
					String countryUrl = object.getString("countryurl");
					String title = object.getString("title");
					String salePrice = object.getString("salePrice");
					String url = object.getString("url");
					GoodsItem2 goodsItem = new GoodsItem2();
					goodsItem.photoUrl = photoUrl;
					goodsItem.countryUrl = countryUrl;
					goodsItem.title = title;
					goodsItem.salePrice = salePrice;
					goodsItem.url = url;
					goodsItem.detail.ext1 = "";
					goodsItem.detail.ext2 = "";
					goodsItem.detail.ext3 = "";
					goodsItem.detail.title = title;
					newGoodsItems.add(goodsItem);
				}
				Logger.d("parseData(app_newup) : mNewGoodsAdapter.getCount() = " + newGoodsAdapter.getCount());
				// The grid is refreshed once after the loop.
				newGoodsAdapter.notifyDataSetChanged();
				if (newGoodsItems.size() > 0) {}
			}
		} catch (Exception e) {
			Logger.d("parseData() : exception = " + e);
			// A failed hot-message parse hides that section instead of leaving an empty pager on
			// screen.
			if (tag.equalsIgnoreCase("home_news")) {
				hotMessageLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Loads one section by type number and reports success. Any exception, such as a null cursor
	 * or a missing column, is logged and reported as false. An unknown type number also returns
	 * false.
	 */
	private boolean loadFromDB(int dataType) {
		try {
			boolean result = true;
			if (dataType == 1) {
				result = loadBannersFromDB();
			} else if (dataType == 2) {
				result = loadIconsFromDB();
			} else if (dataType == 3) {
				// the activity banner never blocks the other sections
				loadActivityBannerFromDB();
			} else if (dataType == 4) {
				result = loadHotMessagesFromDB();
			} else if (dataType == 5) {
				result = loadTodayActivitiesFromDB();
			} else if (dataType == 6) {
				// The today-field table is not read back; this type always counts as loaded.
				result = true;
			} else if (dataType == 7) {
				result = loadHotSaleFromDB();
			} else if (dataType == 8) {
				result = loadNewGoodsFromDB();
			} else {
				result = false;
			}
			Logger.d("getDataFromDB() : type = " + dataType + ", result = " + result);
			return result;
		} catch (Exception e) {
			Logger.d("getDataFromDB() : type = " + dataType + ", exception = " + e);
			return false;
		}
	}

	// Pull down refresh
	@Override
	public void onRefresh(PullDownScrollView view) {
		// PullRefreshTask is posted 2000 ms after the pull.
		new Handler().postDelayed(new PullRefreshTask(this), 2000);
	}

	@Override
	public void onClick(View view) {
		// Tile clicks log an event with the tile's name and open its URL. URLs containing
		// "item.html?tid=" after position 0 open KoreaDetailActivity with a source_dr extra, and
		// the rest open ActionActivity. For example, a URL with that text at position 20 opens the
		// detail screen.
		Bundle bundle;
		// A tile with no activity loaded for it does nothing.
		if (todayActivityViews.indexOf(view) >= todayActivityUrls.size())
			return;
		switch (view.getId()) {
			case R.id.rightImageView:
				ActivityLauncher.launch(getActivity(), ScannerActivity.class);
				break;
			case R.id.search_key_value:
				ActivityLauncher.launch(getActivity(), SearchTopActivity.class);
				break;
			case R.id.today_activity_01:
				EventTracker.track(EventType.EVENT_CLICK,
						"",
						"",
						"", todayActivityNames.get(0));
				bundle = new Bundle();
				bundle.putString("url", todayActivityUrls.get(0));
				if (todayActivityUrls.get(0).indexOf("item.html?tid=") > 0) {
					bundle.putString("source_dr", "");
					ActivityLauncher.launch(getActivity(), KoreaDetailActivity.class, bundle);
				} else {
					ActivityLauncher.launch(getActivity(), ActionActivity.class, bundle);
				}
				break;
			case R.id.today_activity_02:
				EventTracker.track(EventType.EVENT_CLICK,
						"",
						"",
						"", todayActivityNames.get(1));
				bundle = new Bundle();
				bundle.putString("url", todayActivityUrls.get(1));
				if (todayActivityUrls.get(1).indexOf("item.html?tid=") > 0) {
					bundle.putString("source_dr", "");
					ActivityLauncher.launch(getActivity(), KoreaDetailActivity.class, bundle);
				} else {
					ActivityLauncher.launch(getActivity(), ActionActivity.class, bundle);
				}
				break;
			case R.id.today_activity_03:
				EventTracker.track(EventType.EVENT_CLICK,
						"",
						"",
						"", todayActivityNames.get(2));
				bundle = new Bundle();
				bundle.putString("url", todayActivityUrls.get(2));
				if (todayActivityUrls.get(2).indexOf("item.html?tid=") > 0) {
					bundle.putString("source_dr", "");
					ActivityLauncher.launch(getActivity(), KoreaDetailActivity.class, bundle);
				} else {
					ActivityLauncher.launch(getActivity(), ActionActivity.class, bundle);
				}
				break;
			case R.id.today_activity_04:
				EventTracker.track(EventType.EVENT_CLICK,
						"",
						"",
						"", todayActivityNames.get(3));
				bundle = new Bundle();
				bundle.putString("url", todayActivityUrls.get(3));
				if (todayActivityUrls.get(3).indexOf("item.html?tid=") > 0) {
					bundle.putString("source_dr", "");
					ActivityLauncher.launch(getActivity(), KoreaDetailActivity.class, bundle);
				} else {
					ActivityLauncher.launch(getActivity(), ActionActivity.class, bundle);
				}
				break;
			case R.id.today_activity_05:
				EventTracker.track(EventType.EVENT_CLICK,
						"",
						"",
						"", todayActivityNames.get(4));
				bundle = new Bundle();
				bundle.putString("url", todayActivityUrls.get(4));
				if (todayActivityUrls.get(4).indexOf("item.html?tid=") > 0) {
					bundle.putString("source_dr", "");
					ActivityLauncher.launch(getActivity(), KoreaDetailActivity.class, bundle);
				} else {
					ActivityLauncher.launch(getActivity(), ActionActivity.class, bundle);
				}
				break;
		}
	}
}
