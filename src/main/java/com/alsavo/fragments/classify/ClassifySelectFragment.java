/*
 * Shows a grid of first-level categories. The host must call setClassifyList and
 * setOnItemClickListener before the views are built, because doInitViews reads both fields only
 * once.
 */
package com.alsavo.fragments.classify;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.b5m.core.fragments.BaseFragment;
import com.alsavo.R;
import com.alsavo.adapter.ClassifySelectorAdapter;
import com.alsavo.modem.ClassifyItem;

import java.util.List;

/**
 * 分类选择浮层：一级分类的网格，点击选中对应的tab
 */
public class ClassifySelectFragment extends BaseFragment {

	private GridView gridView;
	private List<ClassifyItem> list;
	private AdapterView.OnItemClickListener itemClickListener;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_scope_select;
	}

	@Override
	public void doInitViews(View view) {
		super.doInitViews(view);

		gridView = (GridView) view.findViewById(R.id.gridView);

		// If setClassifyList was never called, the adapter is given a null list.
		ClassifySelectorAdapter adapter = new ClassifySelectorAdapter(getActivity(), list);
		gridView.setAdapter(adapter);

		// A listener set after doInitViews has run is stored but never reaches the grid.
		if (itemClickListener != null) {
			gridView.setOnItemClickListener(itemClickListener);
		}
	}

	public void setClassifyList(List<ClassifyItem> list) {
		this.list = list;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		itemClickListener = listener;
	}
}
