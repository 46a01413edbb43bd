/*
 * Two-pane category browser. loadData requests the category list with a GET, and
 * populateCategories inflates one row per category into the left column. selectIndex moves the
 * selection from the previous row to the new one. Selecting a row shows, in the right pane, an
 * ItemListFragment tagged with that category's id. lastIndex and currentFragment hold the
 * selection state shared by these methods.
 */
package com.alsavo.fragments.category;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.b5m.core.fragments.B5MFragment;
import com.alsavo.R;
import com.alsavo.activity.SearchTopActivity;
import com.alsavo.network.UrlBuilder;

import java.util.List;

public class SearchFragment extends B5MFragment implements android.view.View.OnClickListener {
	/**
	 * Per-row state, stored as the row view's tag. selected drives both the state icon's
	 * visibility and the name view's selected state.
	 */
	class CategoryViewHolder {
		public SearchCategory category;
		public TextView nameView;
		public ImageView stateIcon;
		public boolean selected;
	}

	private LinearLayout leftContent;
	private final int rightContentId = R.id.search_right_content;

	private void updateItemState(CategoryViewHolder viewHolder) {
		viewHolder.stateIcon.setVisibility(viewHolder.selected ? View.VISIBLE : View.GONE);
		viewHolder.nameView.setSelected(viewHolder.selected);
	}

	private B5MFragment currentFragment;

	/**
	 * Reattaches a child fragment already registered under the tag, or else instantiates one with
	 * args into the right pane. The current fragment is detached first, so only the newest stays
	 * attached. commitAllowingStateLoss lets the commit run after state is saved, but such a
	 * change can be lost on restore.
	 */
	private void switchFragment(Class<?> clazz, String tag, Bundle args) {
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		B5MFragment fragment = (B5MFragment) fm.findFragmentByTag(tag);
		if (null != currentFragment) {
			ft.detach(currentFragment);
		}
		if (null != fragment) {
			ft.attach(fragment);
		} else {
			fragment = (B5MFragment) Fragment.instantiate(getActivity(), clazz.getName(), args);
			ft.add(rightContentId, fragment, tag);
		}
		currentFragment = fragment;
		ft.commitAllowingStateLoss();
	}

	/**
	 * -1 means nothing is selected yet. getChildAt(-1) returns null, so the first deselect step is
	 * skipped.
	 */
	private int lastIndex = -1;

	/**
	 * The order matters. toggleItem(lastIndex) runs while lastIndex still names the old row, so it
	 * deselects that row. toggleItem(index) then selects the new row and updates lastIndex. For
	 * example, going from 0 to 3 deselects row 0, selects row 3, shows its fragment and sets
	 * lastIndex to 3. Selecting the current index again does nothing.
	 */
	final void selectIndex(int index) {
		if (lastIndex != index) {
			toggleItem(lastIndex);
			toggleItem(index);
		}
	}

	private void toggleItem(int index) {
		View view = leftContent.getChildAt(index);
		if (null != view) {
			CategoryViewHolder viewHolder = (CategoryViewHolder) view.getTag();
			// Equal to lastIndex means this is the old row, so it is deselected. Any other index
			// is selected, and its fragment is switched in.
			if (lastIndex == index) {
				viewHolder.selected = false;
				updateItemState(viewHolder);
			} else {
				Bundle args = new Bundle();
				args.putParcelable("content", viewHolder.category);
				viewHolder.selected = true;
				updateItemState(viewHolder);
				// Using the category id as the tag gives each category its own fragment, which is
				// reattached on later selections instead of being rebuilt.
				switchFragment(ItemListFragment.class, viewHolder.category.id, args);
				lastIndex = index;
			}
		}
	}

	private void loadCategories() {
		com.android.volley.a.RequestBuilder request = new com.android.volley.a.RequestBuilder(new CategoryResponseListener(this));
		request.setRequestUrl(UrlBuilder.buildUrl("api/home?action=getCategory")).setRequestMethod(Method.GET).start();
	}

	final void populateCategories(List<SearchCategory> datas) {
		for (int i = 0, length = datas.size(); i < length; i++) {
			SearchCategory category = datas.get(i);
			// A skipped null still uses up an index. A row's view id is therefore its position in
			// datas, which matches its child index in leftContent only if no earlier entry was
			// null.
			if (null == category) {
				continue;
			}
			CategoryViewHolder viewHolder = new CategoryViewHolder();
			viewHolder.category = category;
			// 创建一级分类栏目数据
			View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.search_category_list_item, null);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.search_category_item_name);
			viewHolder.stateIcon  = (ImageView) convertView.findViewById(R.id.list_group_item_state);
			viewHolder.nameView.setText(category.name);
			convertView.setId(i);
			convertView.setTag(viewHolder);
			convertView.setOnClickListener(new CategoryClickListener(this));
			leftContent.addView(convertView);
		}
	}

	@Override
	public int getLayoutResId() {
		return R.layout.b5m_app_search;
	}

	@Override
	public void doInitViews(View view) {
		leftContent = (LinearLayout) view.findViewById(R.id.leftContent);
	}

	@Override
	public void loadData() {
		loadCategories();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		// Only this view id is handled; it opens SearchTopActivity.
		case R.id.search_key_value:
			Intent intent = new Intent();
			intent.setClass(getActivity(), SearchTopActivity.class);
			startActivity(intent);
			break;
		}
	}
}
