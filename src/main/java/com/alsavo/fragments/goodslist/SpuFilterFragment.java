/*
 * Filter screen offering brand and category choices for one search key. onActivityReady shows
 * loading, registers this fragment with the shared DataManager and requests data under
 * "key=<key>". onDataChanged then hides loading, reveals the content and fills both FilterViews
 * from the loader. getBundle turns clicked entries into comma-joined strings, and refreshFilters
 * clears both adapters' selections. doInitViews creates the adapters these use, so it has to run
 * before them.
 */
package com.alsavo.fragments.goodslist;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.b5m.core.data.DataListener;
import com.b5m.core.data.DataManager;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.LoadingAnimation;
import com.alsavo.R;
import com.alsavo.adapter.FilerItemAdapter;
import com.alsavo.category.SpuFilterLoader;
import com.alsavo.modem.FilterEntity;
import com.alsavo.views.FilterView;

import java.util.HashMap;
import java.util.Map;

public class SpuFilterFragment extends BaseFragment implements DataListener {

    /**
     * Fetched from DataManager under the same url that is later passed to loadData;
     * loadFilterItems reads its spu filter.
     */
    SpuFilterLoader filterSource;

    private FilterView brandView;
    private FilterView categoryView;

    /**
     * refreshFilters redraws every adapter held in this map.
     */
    private HashMap<String, FilerItemAdapter> adapterMap = new HashMap<>();
    private FilerItemAdapter brandAdapter;
    private FilerItemAdapter categoryAdapter;
    private LoadingAnimation loadingAnimation;
    private LinearLayout contentLayout;
    private Button filterButton;
    private Button resetButton;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_spu_filter;
    }

    /**
     * Clicked entries become comma-joined text, e.g. category entries "A" (clicked), "B" and "C"
     * (clicked) build "A,C,", and the trailing comma is cut to give "A,C".
     */
    final Bundle getBundle() {
        Bundle bundle = new Bundle();
        String categoryValue = "";
        for (FilterEntity entity : categoryAdapter.getAllFilters()) {
            categoryValue = entity.isClicked() ? categoryValue + String.format("%s,", entity.getText()) : categoryValue;
        }
        // The key is added only when at least one entry is clicked, so with nothing selected
        // "categoryValue" is absent from the bundle.
        if (categoryValue.length() > 0) {
            categoryValue = categoryValue.substring(0, categoryValue.length() - 1);
            bundle.putString("categoryValue", categoryValue);
        }
        String brandValue = "";
        for (FilterEntity entity : brandAdapter.getAllFilters()) {
            brandValue = entity.isClicked() ? brandValue + String.format("%s,", entity.getText()) : brandValue;
        }
        // Brands follow the same rule under "brandValue".
        if (brandValue.length() > 0) {
            brandValue = brandValue.substring(0, brandValue.length() - 1);
            bundle.putString("brandValue", brandValue);
        }
        return bundle;
    }

    final void refreshFilters() {
        // Clears the selections in both adapters before the redraw.
        brandAdapter.clearSelection();
        categoryAdapter.clearSelection();
        for (Map.Entry<String, FilerItemAdapter> entry : adapterMap.entrySet()) {
            entry.getValue().notifyDataSetChanged();
        }
    }

    private void loadFilterItems() {
        // A failure, such as a null loader or spu filter, is caught and logged, and the remaining
        // steps are skipped.
        try {
            brandAdapter.setFilters(filterSource.getSpuFilter().getBrand());
            brandView.refreshItems();
            brandView.setTitle("品牌:");
            categoryAdapter.setFilters(filterSource.getSpuFilter().getCat());
            categoryView.setTitle("类别:");
            categoryView.refreshItems();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityReady() {
        super.onActivityReady();
        // Loading stays visible until onDataChanged hides it.
        loadingAnimation.setVisibility(View.VISIBLE);
        // The listener is added before loadData, so a change reported during loading reaches this
        // fragment.
        DataManager.getInstance().addListener(this);
        // The "key" argument is required; e.g. key "shoes" gives the url "key=shoes".
        String url = String.format("key=%s", getArguments().getString("key"));
        filterSource = (SpuFilterLoader) DataManager.getInstance().getData(url);
        DataManager.getInstance().loadData(url);
    }

    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);
        setTitle("筛选");
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_centent);
        loadingAnimation = (LoadingAnimation) view.findViewById(R.id.WebViewProgress);
        brandView = (FilterView) view.findViewById(R.id.brandView);
        brandAdapter = new FilerItemAdapter(getActivity());
        brandView.setAdapter(brandAdapter);
        categoryAdapter = new FilerItemAdapter(getActivity());
        categoryView = (FilterView) view.findViewById(R.id.categoryView);
        categoryView.setAdapter(categoryAdapter);
        filterButton = (Button) view.findViewById(R.id.filter_btn);
        filterButton.setOnClickListener(new SearchResetClickListener(this));
        resetButton = (Button) view.findViewById(R.id.reset);
        resetButton.setOnClickListener(new SearchClearClickListener(this));
    }

    @Override
    public void onDataChanged() {
        // Called through DataManager for this listener; the items come from the filterSource
        // fetched in onActivityReady.
        loadingAnimation.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        loadFilterItems();
    }
}
