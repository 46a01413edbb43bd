/*
 * Routes clicks on the home screen's header and shortcut views to their actions: scanning, search,
 * a search-scope dialog, nine online-store shortcuts and four category entries. A store shortcut
 * reads a fixed position in the fragment's onlineStores list, records the query through
 * recordQuery and opens that store's url in B5TBrowserActivity. A category entry reads allStores
 * and opens LoveShoppingActivity. Nothing runs until onlineStores has been set, so every button
 * stays inert before the store list arrives.
 */
package com.alsavo.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.b5m.core.commons.ActivityLauncher;
import com.alsavo.R;
import com.alsavo.activity.B5TBrowserActivity;
import com.alsavo.activity.LoveShoppingActivity;
import com.alsavo.activity.SearchTopActivity;
import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;
import com.alsavo.modem.OnlineStore;
import com.alsavo.scan.scancode.CaptureActivity;

/**
 * Holds the home fragment so each click reads its store lists, lastPosition and urlList as they
 * are at click time, not at construction.
 */
class HomeFragmentClickListener implements View.OnClickListener {
	final NewHomeFragment homeFragment;

	HomeFragmentClickListener(NewHomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void onClick(View v) {
		// A fresh intent and bundle are built per click. Store cases hand only the bundle to
		// ActivityLauncher, while category cases attach the bundle to the intent and start it from
		// the fragment.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// A null onlineStores skips the whole switch, including scan and search, not only the
		// store shortcuts.
		if (homeFragment.onlineStores != null) {
			switch (v.getId()) {
			case R.id.top_center_scan:// 扫描
				// Scan opens the code scanner with no extras and logs a click event.
				ActivityLauncher.start(homeFragment.getActivity(), CaptureActivity.class, null);
				EventLogger.sendEventWithLabel(EventType.EVENT_CLICK, "", "","",
						"");
				break;
			// History only logs a click event; it opens no screen.
			case R.id.history_record:// 历史记录
				EventLogger.sendEventWithLabel(EventType.EVENT_CLICK, "", "","",
						"");
				break;
			case R.id.search_all:// 搜索选择弹框
				homeFragment.showCategoryDialog();
				break;
			case R.id.seatch_item:// 站内搜索
				// lastPosition is the scope last picked in the store dialog, from 0 for all stores
				// up to 5, and is handed to SearchTopActivity under the key Currentpage.
				bundle.putInt("Currentpage", homeFragment.lastPosition);
				ActivityLauncher.start(homeFragment.getActivity(), SearchTopActivity.class, bundle);
				break;
			// Each store shortcut owns one fixed slot in onlineStores, in switch order from 0 here
			// to 8 for the last. The size test keeps a short list from throwing
			// IndexOutOfBoundsException, and the null test skips empty slots.
			case R.id.jd:// 京东

				if (homeFragment.onlineStores.size() > 0 && null != homeFragment.onlineStores.get(0)) {
					// The visit is recorded with the store's title and url before that url is
					// passed to the browser under B5TFragment.PAGE_KEY.
					homeFragment.recordQuery(
							((OnlineStore) homeFragment.onlineStores.get(0)).title,
							((OnlineStore) homeFragment.onlineStores.get(0)).url);
					bundle.putString(B5TFragment.PAGE_KEY,
							((OnlineStore) homeFragment.onlineStores.get(0)).url);
					ActivityLauncher.start(homeFragment.getActivity(), B5TBrowserActivity.class, bundle);
				}
				break;
			case R.id.taobao:// 淘宝
				if (homeFragment.onlineStores.size() > 1 && null != homeFragment.onlineStores.get(1)) {
					homeFragment.recordQuery(
							((OnlineStore) homeFragment.onlineStores.get(1)).title,
							((OnlineStore) homeFragment.onlineStores.get(1)).url);
					bundle.putString(B5TFragment.PAGE_KEY,
							((OnlineStore) homeFragment.onlineStores.get(1)).url);
					ActivityLauncher.start(homeFragment.getActivity(), B5TBrowserActivity.class, bundle);
				}
				break;
			case R.id.tamll:// 天猫

				if (homeFragment.onlineStores.size() > 2 && null != homeFragment.onlineStores.get(2)) {
					homeFragment.recordQuery(
							((OnlineStore) homeFragment.onlineStores.get(2)).title,
							((OnlineStore) homeFragment.onlineStores.get(2)).url);
					bundle.putString(B5TFragment.PAGE_KEY,
							((OnlineStore) homeFragment.onlineStores.get(2)).url);
					ActivityLauncher.start(homeFragment.getActivity(), B5TBrowserActivity.class, bundle);
				}
				break;
			case R.id.dangdang:// 当当

				// Example: with three entries in onlineStores (size 3) this test is false and
				// tapping this shortcut does nothing, while the first three shortcuts still work.
				if (homeFragment.onlineStores.size() > 3 && null != homeFragment.onlineStores.get(3)) {
					homeFragment.recordQuery(
							((OnlineStore) homeFragment.onlineStores.get(3)).title,
							((OnlineStore) homeFragment.onlineStores.get(3)).url);
					bundle.putString(B5TFragment.PAGE_KEY,
							((OnlineStore) homeFragment.onlineStores.get(3)).url);
					ActivityLauncher.start(homeFragment.getActivity(), B5TBrowserActivity.class, bundle);
				}
				break;
			case R.id.weipinhui:// 唯品会

				if (homeFragment.onlineStores.size() > 4 && null != homeFragment.onlineStores.get(4)) {
					homeFragment.recordQuery(
							((OnlineStore) homeFragment.onlineStores.get(4)).title,
							((OnlineStore) homeFragment.onlineStores.get(4)).url);
					bundle.putString(B5TFragment.PAGE_KEY,
							((OnlineStore) homeFragment.onlineStores.get(4)).url);
					ActivityLauncher.start(homeFragment.getActivity(), B5TBrowserActivity.class, bundle);
				}
				break;
			case R.id.mogujie:// 蘑菇街
				if (homeFragment.onlineStores.size() > 5 && null != homeFragment.onlineStores.get(5)) {
					homeFragment.recordQuery(
							((OnlineStore) homeFragment.onlineStores.get(5)).title,
							((OnlineStore) homeFragment.onlineStores.get(5)).url);
					bundle.putString(B5TFragment.PAGE_KEY,
							((OnlineStore) homeFragment.onlineStores.get(5)).url);
					ActivityLauncher.start(homeFragment.getActivity(), B5TBrowserActivity.class, bundle);
				}
				break;
			case R.id.yhd:// 1号店
				if (homeFragment.onlineStores.size() > 6 && null != homeFragment.onlineStores.get(6)) {
					homeFragment.recordQuery(
							((OnlineStore) homeFragment.onlineStores.get(6)).title,
							((OnlineStore) homeFragment.onlineStores.get(6)).url);
					bundle.putString(B5TFragment.PAGE_KEY,
							((OnlineStore) homeFragment.onlineStores.get(6)).url);
					ActivityLauncher.start(homeFragment.getActivity(), B5TBrowserActivity.class, bundle);
				}
				break;
			case R.id.guomei:// 国美
				if (homeFragment.onlineStores.size() > 7 && null != homeFragment.onlineStores.get(7)) {
					homeFragment.recordQuery(
							((OnlineStore) homeFragment.onlineStores.get(7)).title,
							((OnlineStore) homeFragment.onlineStores.get(7)).url);
					bundle.putString(B5TFragment.PAGE_KEY,
							((OnlineStore) homeFragment.onlineStores.get(7)).url);
					ActivityLauncher.start(homeFragment.getActivity(), B5TBrowserActivity.class, bundle);
				}
				break;
			case R.id.suning:// 苏宁

				// Suning reads slot 8, so it needs at least nine entries.
				if (homeFragment.onlineStores.size() > 8 && null != homeFragment.onlineStores.get(8)) {
					homeFragment.recordQuery(
							((OnlineStore) homeFragment.onlineStores.get(8)).title,
							((OnlineStore) homeFragment.onlineStores.get(8)).url);
					bundle.putString(B5TFragment.PAGE_KEY,
							((OnlineStore) homeFragment.onlineStores.get(8)).url);
					ActivityLauncher.start(homeFragment.getActivity(), B5TBrowserActivity.class, bundle);
				}
				break;
			// Category entries read allStores at positions 0 to 3 with only a null check. Each
			// passes the entry's url, the whole urlList and that same position as index.
			case R.id.women_clothes:// 女装
				if (null != homeFragment.allStores.get(0)) {
					bundle.putString("url", ((OnlineStore) homeFragment.allStores.get(0)).url);
					bundle.putStringArrayList("list", homeFragment.urlList);
					bundle.putInt("index", 0);
					// Unlike the store shortcuts, these start the activity through the fragment
					// with an explicit Intent and log the click afterwards.
					intent.putExtras(bundle);
					intent.setClass(homeFragment.getActivity(),
							LoveShoppingActivity.class);
					homeFragment.startActivity(intent);
					EventLogger.sendEventWithLabel(EventType.EVENT_CLICK, "", "","",
							"");
				}
				break;

			case R.id.men_clothes:// 男装
				if (null != homeFragment.allStores.get(1)) {
					bundle.putString("url", ((OnlineStore) homeFragment.allStores.get(1)).url);
					bundle.putStringArrayList("list", homeFragment.urlList);
					bundle.putInt("index", 1);
					intent.putExtras(bundle);
					intent.setClass(homeFragment.getActivity(),
							LoveShoppingActivity.class);
					homeFragment.startActivity(intent);
					EventLogger.sendEventWithLabel(EventType.EVENT_CLICK,
							"", "","", "");
				}
				break;
			case R.id.mom_baby:// 母婴服饰
				if (null != homeFragment.allStores.get(2)) {
					bundle.putString("url", ((OnlineStore) homeFragment.allStores.get(2)).url);
					bundle.putStringArrayList("list", homeFragment.urlList);
					bundle.putInt("index", 2);
					intent.putExtras(bundle);
					intent.setClass(homeFragment.getActivity(),
							LoveShoppingActivity.class);
					homeFragment.startActivity(intent);
					EventLogger.sendEventWithLabel(EventType.EVENT_CLICK, "", "","",
							"");
				}
				break;
			case R.id.digital:// 数码设备
				if (null != homeFragment.allStores.get(3)) {
					bundle.putString("url", ((OnlineStore) homeFragment.allStores.get(3)).url);
					bundle.putStringArrayList("list", homeFragment.urlList);
					bundle.putInt("index", 3);
					intent.putExtras(bundle);
					intent.setClass(homeFragment.getActivity(),
							LoveShoppingActivity.class);
					homeFragment.startActivity(intent);
					EventLogger.sendEventWithLabel(EventType.EVENT_CLICK,
							"", "","", "");
				}
				break;
			default:

				break;
			}
		}
	}
}
