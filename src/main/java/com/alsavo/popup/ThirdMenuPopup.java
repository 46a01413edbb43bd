/*
 * Shows a row of menu items from a supplied list. setData clears the container and inflates one
 * equally weighted item per entity. Each item is tagged with its entity, and a
 * ThirdMenuClickListener reads that tag to open the URL.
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
import com.alsavo.modem.ThirdMenuEntity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ThirdMenuPopup extends BasePopup {
	private LinearLayout tabContainer;

	public ThirdMenuPopup(Context context) {
		super(context);
		// Overrides the base setting to false, so touches outside are not sent to this popup.
		popupWindow.setOutsideTouchable(false);

		setPopupHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
		setPopupWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
	}

	private void addItem(ThirdMenuEntity targets) {
		View item = LayoutInflater.from(getContext()).inflate(R.layout.b5m_tabs_main_item, null);
		TextView tv = (TextView) item.findViewById(R.id.tab_tv);
		SimpleDraweeView img = (SimpleDraweeView) item.findViewById(R.id.tab_img);
		tv.setText(targets.getTitle());

		ImageLoader2.getInstance().loaderImage(img, targets.getNormal_img());
		LinearLayout.LayoutParams lpItem = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
		item.setTag(targets);
		item.setOnClickListener(new ThirdMenuClickListener(this));

		tabContainer.addView(item, lpItem);
	}

	@Override
	public View createContentView(Context context) {
		tabContainer = new LinearLayout(context);
		tabContainer.setBackgroundColor(getContext().getResources().getColor(R.color.white));
		return tabContainer;
	}

	/**
	 * Same result as isShowing, but returned as a primitive boolean.
	 */
	public boolean isMenuShowing() {
		return isShowing();
	}

	public void setData(List<ThirdMenuEntity> datas) {
		// Clearing first makes setData replace the items rather than append; an empty list leaves
		// an empty row.
		tabContainer.removeAllViews();
		for (ThirdMenuEntity entity : datas) {
			addItem(entity);
		}
	}
}
