/*
 * Shows the filter choices for one search keyword and turns the user's picks into a Bundle.
 * loadData registers this fragment with DataManager, fetches the FilterLoader for the keyword and
 * starts its load. onDataChanged then swaps the loading view for the scroll view, and
 * loadFilterData fills the brand, source and category adapters and adds one row per extra
 * attribute group. getBundle reads the clicked entries of every adapter plus the two price fields,
 * and clearSelection resets them; both rely on doInitViews having created the adapters.
 */
package com.alsavo.fragments.goodslist;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.b5m.core.data.DataListener;
import com.b5m.core.data.DataManager;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.LoadingAnimation;
import com.alsavo.R;
import com.alsavo.adapter.FilerItemAdapter;
import com.alsavo.adapter.FilterLinkAdapter;
import com.alsavo.adapter.FilterSourceAdapter;
import com.alsavo.category.FilterLoader;
import com.alsavo.modem.FilterEntity;
import com.alsavo.modem.FilterItem;
import com.alsavo.views.FilterView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果页筛选Fragment <br/>
 */
public class FilterFragment extends BaseFragment implements DataListener {

	/**
	 * Receives one extra FilterView per attribute group, added by loadFilterData.
	 */
	private LinearLayout container;

	/**
	 * Maps each attribute name to its adapter so getBundle and clearSelection can reach every
	 * group. A later group with the same name replaces the earlier adapter here.
	 */
	private HashMap<String, FilerItemAdapter> attrAdapters = new HashMap<String, FilerItemAdapter>();

	/**
	 * Local data manager.
	 */
	FilterLoader dataManager;

	private LoadingAnimation loadingView;
	private ScrollView scrollView;
	private FilterView sourceView;
	private FilterSourceAdapter sourceAdapter;
	private FilterView brandView;
	private FilerItemAdapter brandAdapter;
	private FilterView categoryView;
	private FilterLinkAdapter categoryAdapter;
	private EditText minPriceEdit;
	private EditText maxPriceEdit;
	private Button filterButton;
	private Button resetButton;

	/**
	 * Builds one titled filter row for an attribute group and registers its adapter under the
	 * group name before returning the view for the caller to add.
	 */
	private View createAttrView(String attrName, List<FilterEntity> filterEntityList) {
		FilterView attrItem = new FilterView(getActivity());
		FilerItemAdapter adapter = new FilerItemAdapter(getActivity());
		attrAdapters.put(attrName, adapter);
		attrItem.setAdapter(adapter);
		adapter.setFilters(filterEntityList);
		attrItem.setTitle(attrName + ":");
		attrItem.refresh();
		return attrItem;
	}

	/**
	 * 获取数据
	 * @return
	 */
	final Bundle getBundle() {
		Bundle b = new Bundle();
		String sourceValue = "";
		List<FilterItem.SourceTreeEntity> sourceTrees = sourceAdapter.getAllSources();
		for (FilterItem.SourceTreeEntity sourceTree : sourceTrees) {
			sourceValue += sourceTree.isClicked() ? String.format("", sourceTree.getText()) : "";
		}
		// The joined text loses its last character before it is stored. The key is left out
		// entirely when nothing was gathered, so a reader of the bundle gets null for an empty
		// section.
		if (sourceValue.length() > 0) {
			b.putString("sourceValue", sourceValue.substring(0, sourceValue.length() - 1));
		}

		String categoryValue = "";
		List<FilterEntity> categoryEntities = categoryAdapter.getAllFilters();
		for (FilterEntity CategoryTree : categoryEntities) {
			categoryValue += CategoryTree.isClicked() ? String.format("",CategoryTree.getParent(), CategoryTree.getText()) : "";
		}
		if (categoryValue.length() > 0) {
			b.putString("categoryValue", categoryValue.substring(0, categoryValue.length() - 1));
		}

		String brandValue = "";
		List<FilterEntity> brands = brandAdapter.getAllFilters();
		for (FilterEntity brand : brands) {
			brandValue += brand.isClicked() ? String.format("" + "", brand.getText())
					: "";
		}
		if (brandValue.length() > 0) {
			b.putString("brandValue", brandValue.substring(0, brandValue.length() - 1));
		}

		// Attribute groups come from a HashMap, so their order in the result follows the map's
		// iteration order, not the order in which the rows were added.
		String attrValue = "";
		HashMap<String, FilerItemAdapter> adapters = attrAdapters;
		Iterator iterator = adapters.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			String attrValueStr = String.format("", entry.getKey());
			FilerItemAdapter adapter = (FilerItemAdapter) entry.getValue();
			List<FilterEntity> list = adapter.getAllFilters();
			for (FilterEntity attr : list) {
				attrValueStr += attr.isClicked() ? String.format("", attr.getText()) : "";
			}
			if (attrValueStr.length() > 0) {
				attrValue += String.format("",
						attrValueStr.substring(0, attrValueStr.length() - 1));
			}
		}

		if (attrValue.length() > 0) {
			b.putString("attrs", attrValue.substring(0, attrValue.length() - 1));
		}

		// Unlike the other sections, both price keys are always present and hold whatever text the
		// fields contain, even when blank.
		String minPrice ="";
		String maxPrice = "";
		minPrice += minPriceEdit.getText();
		maxPrice += maxPriceEdit.getText();
		b.putString("priceFrom", minPrice);
		b.putString("priceTo", maxPrice);

		return b;
	}

	/**
	 * 重置筛选
	 */
	final void clearSelection() {
		// Brand, source and category adapters clear their own selections; each attribute adapter
		// is only asked to redraw.
		brandAdapter.clearSelection();
		sourceAdapter.clearSelection();
		categoryAdapter.clearSelection();
		Iterator iterator = attrAdapters.entrySet().iterator();

		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			FilerItemAdapter adapter = (FilerItemAdapter) entry.getValue();
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * Fills every section from the loader's filter result. Any exception is printed and stops the
	 * remaining steps, so sections after the failing one stay as they were. container is not
	 * emptied first, so each call appends another set of attribute rows.
	 */
	private void loadFilterData() {
		try {

			brandAdapter.setFilters(dataManager.getFilter().getBrandTree());
            brandView.refresh();
            brandView.setTitle("");

			sourceAdapter.setSources(dataManager.getFilter().getSourceTree());
            sourceView.refresh();
            sourceView.setTitle("");

			categoryAdapter.setCategories(dataManager.getFilter().getCategoryTree());
			categoryView.setTitle("");
            categoryView.refresh();

			Iterator iterator = dataManager.getFilter().getMap().entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				String name = (String) entry.getKey();
				List<FilterEntity> filterEntityList = (List<FilterEntity>) entry.getValue();
				container.addView(createAttrView(name, filterEntityList));
			}


		} catch (Exception e) {
            e.printStackTrace();
        }


	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_filter;
	}

	@Override
	public void doInitViews(View rootView) {
		super.doInitViews(rootView);
		// The arguments must carry key, which serves both as the screen title and as the search
		// keyword used in loadData.
		setTitle(getArguments().getString("key"));
		scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
		loadingView = (LoadingAnimation) rootView.findViewById(R.id.WebViewProgress);

		sourceView = (FilterView) rootView.findViewById(R.id.sourceView);
		sourceAdapter = new FilterSourceAdapter(getActivity());
		sourceView.setAdapter(sourceAdapter);

		brandView = (FilterView) rootView.findViewById(R.id.brandView);
		brandAdapter = new FilerItemAdapter(getActivity());
		brandView.setAdapter(brandAdapter);

		container = (LinearLayout) rootView.findViewById(R.id.container);

		categoryAdapter = new FilterLinkAdapter(getActivity());
		categoryView = (FilterView) rootView.findViewById(R.id.categoryView);
		categoryView.setAdapter(categoryAdapter);

		filterButton = (Button) rootView.findViewById(R.id.filter_btn);
		minPriceEdit = (EditText) rootView.findViewById(R.id.minEditText);
		maxPriceEdit = (EditText) rootView.findViewById(R.id.maxEditText);
		// Both buttons receive the fragment itself, so their listeners see the adapters and fields
		// as they are at the moment of the click.
		filterButton.setOnClickListener(new FilterSubmitListener(this));
		resetButton = (Button) rootView.findViewById(R.id.reset);
		resetButton.setOnClickListener(new ClearFilterListener(this));

	}




	@Override
	public void onDataChanged() {
		// Called by DataManager when data changes. The loader fetched in loadData is read only
		// here, after the load reports back.
		scrollView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		loadFilterData();
	}


	@Override
	protected void loadData() {
		super.loadData();
		loadingView.setVisibility(View.VISIBLE);
		// The listener is registered before the load starts so a completion callback reaches this
		// fragment; onDestroy removes it again.
		DataManager.getInstance().addListener(this);
		String key = String.format("keyword=%s",getArguments().getString("key"));
		// The same key, keyword= followed by the argument, is used to fetch the loader and to
		// start the load, so both calls refer to one entry.
		dataManager = (FilterLoader) DataManager.getInstance().getData(key);
		DataManager.getInstance().loadData(key);
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
		// Balances the addListener in loadData so onDataChanged is not delivered to a destroyed
		// fragment.
		DataManager.getInstance().removeListener(this);
	}
}
