/*
 * Builds a fixed five-item horizontal menu in a popup. initView defines the targets, and addTab
 * inflates one view for each. Each tap goes to MainTabClickListener with either a tab index or -1
 * for items that open a URL.
 */
package com.alsavo.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b5m.core.image.ImageLoader2;
import com.alsavo.R;
import com.alsavo.modem.TargetsEntity;
import com.facebook.drawee.view.SimpleDraweeView;

public class MainTabsPopup extends BasePopup {
	/**
	 * Assigned in createContentView during the superclass constructor; having no initializer is
	 * what keeps that assignment.
	 */
	private LinearLayout tabContainer;

	public MainTabsPopup(Context context) {
		super(context);
		// Repeats the base setting, so a touch outside can close this popup.
		popupWindow.setOutsideTouchable(true);

		setPopupHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
		setPopupWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
	}

	private void addTab(TargetsEntity targets, int tabId) {
		View item = LayoutInflater.from(getContext()).inflate(R.layout.b5m_tabs_main_item, null);
		TextView tv = (TextView) item.findViewById(R.id.tab_tv);
		SimpleDraweeView img = (SimpleDraweeView) item.findViewById(R.id.tab_img);
		tv.setText(targets.title);

		ImageLoader2.getInstance().loaderImage(img, targets.drawable);
		// Weight 1 on every item splits the row equally, so with five items each takes a fifth of
		// the width.
		LinearLayout.LayoutParams lpItem = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
		item.setTag(targets);
		item.setOnClickListener(new MainTabClickListener(this, tabId, targets));

		tabContainer.addView(item, lpItem);
	}

	@Override
	public View createContentView(Context context) {
		tabContainer = new LinearLayout(context);
		// getContext() is already set by the superclass before this runs, so it returns the same
		// context as the parameter.
		tabContainer.setBackgroundColor(getContext().getResources().getColor(R.color.white));
		tabContainer.setAlpha(0.9f);

		return tabContainer;
	}

	/**
	 * Not called by the constructor. The container is not cleared here, so calling it twice adds a
	 * second set of five items.
	 */
	public void initView() {
		int count = 5;
		for (int i = 0; i < count; i++) {
			TargetsEntity target = new TargetsEntity();
			// -1 means the item opens a URL instead of switching to a tab
			int tabId = -1;

			switch (i) {
			case 0:
				target.title = "首页";
				target.drawable = R.drawable.home_pop_menu;
				tabId = 0;
				break;
			case 1:
				target.title = "搜索";
				target.drawable = R.drawable.search_popmenu;
				target.needLogin = false;
				// With tabId left at -1, a tap opens this URL in ActionActivity without any login
				// check.
				target.url = "http://m.shop.example/s/categorys";
				break;
			case 2:
				target.title = "购物车";
				target.drawable = R.drawable.shopping_car_popmenu;
				tabId = 2;
				break;
			case 3:
				target.title = "订单";
				target.drawable = R.drawable.order_popmenu;
				// needLogin is not set here, so it keeps whatever default TargetsEntity gives it.
				target.url = "http://m.shop.example/user/orderList";
				break;
			case 4:
				target.title = "我的";
				target.drawable = R.drawable.my_popmenu;
				// Items 0, 2 and 4 map to tab indexes 0, 2 and 3, so the tab index is not the item
				// position.
				tabId = 3;
				break;
			default:
				break;
			}
			addTab(target, tabId);
		}
	}
}
