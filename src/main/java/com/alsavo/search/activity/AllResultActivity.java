/*
 * Shows keyword search results in pages of ten and lets the user re-sort them by price or sales,
 * or narrow them by brand and category through a filter screen. Each sort tap builds a fresh
 * SpuSearchModel, clears the adapter and hands the model to a new SpuSearchPresenter. Later pages
 * come from createRequestModel, which reuses that model, so the chosen sort and filter carry over
 * while offset advances. The filter tap instead opens SpuFilterActivity with request code 5, and
 * onActivityResult copies the returned brand and category onto the same model before searching
 * again.
 */
package com.alsavo.search.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alsavo.R;
import com.alsavo.activity.SpuFilterActivity;
import com.alsavo.search.adapter.GoodsAdapter;
import com.alsavo.search.model.request_model.SpuBaseModel;
import com.alsavo.search.model.request_model.SpuSearchModel;
import com.alsavo.search.presenter.SpuGetPresenter;
import com.alsavo.search.presenter.SpuSearchPresenter;
import com.alsavo.search.presenter.SpuView;

import in.srain.cube.views.ptr.views.SortLineView;

import org.json.JSONException;

public class AllResultActivity extends BaseResultAllActivity implements
        SpuView, SortLineView.OnSortClickListener {

    private SpuSearchModel searchModel;
    private SpuGetPresenter searchTask;
    private SortLineView sortView;
    /**
     * Direction the next price tap will use: true sends DESC, false sends an empty sortType. It
     * flips on each price tap, and the sales and filter taps set it to false, so after them the
     * next price tap sends the empty sortType.
     */
    private Boolean priceDescending = true;

    /**
     * Puts the drawable on the right side of the label at its minimum size; setCompoundDrawables
     * draws only drawables whose bounds are set, hence setBounds first. A null view is skipped.
     */
    private void applyDrawable(TextView tv, int id) {
        if (tv != null) {
            Drawable drawable = getResources().getDrawable(id);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            tv.setCompoundDrawables(null, null, drawable, null);
        }
    }

    @Override
    public SpuBaseModel createRequestModel() {
        // The next page keeps the sort and filter that the user chose.
        SpuSearchModel searchModel = this.searchModel != null ? this.searchModel : new SpuSearchModel();
        // Keyword, limit and offset are rewritten on every call, so a reused model asks for the
        // page after the last loaded one: after two completed pages offset is 20 and this requests
        // items 20 to 29.
        searchModel.keyword = keyword;
        searchModel.limit = 10;
        searchModel.offset = offset;
        return searchModel;
    }

    @Override
    public void loadData(SpuBaseModel baseModel) {
        // Hands the model, the adapter and this activity as SpuView to a new SpuSearchPresenter;
        // nothing else is called on it here, and results come back through the SpuView callbacks.
        searchTask = new SpuSearchPresenter(adapter, this, baseModel);
    }

    /**
     * Search term from the launching intent, read by createRequestModel, onClick and
     * OpenGoodsListListener.
     */
    String keyword;

    @Override
    protected void initAdapter() {
        // goodsNumView must already be found; the base onCreate runs initView before initAdapter.
        adapter = new GoodsAdapter(this, null, goodsNumView);
    }

    // Re-runs the search with the brand and category picked in the filter screen, or without
    // them when the user backs out of it: the filter tap has cleared the list.
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without extras, brand and category stay as onClick left them, which is empty strings.
        if (data != null && data.getExtras() != null) {
            Bundle temp = data.getExtras();
            searchModel.brand = temp.getString("brandValue");
            searchModel.cat = temp.getString("categoryValue");

        }
        // Runs for any request and result code, reusing searchModel, whose offset onClick reset to
        // 0.
        searchTask = new SpuSearchPresenter(adapter, this, searchModel);
    }

    @Override
    public void onClick(View view) throws JSONException {
        // Each tap discards the old model, so sort and filter never combine: a brand or category
        // picked earlier is cleared here.
        searchModel = new SpuSearchModel();
        searchModel.keyword = keyword;
        searchModel.limit = 10;
        // Resets both the model and the shared base offset, so createRequestModel and
        // onLoadComplete count from the first page again.
        searchModel.offset = offset = 0;
        // The new sort or filter starts a new result set, which may have more pages.
        hasMoreData = false;
        searchModel.sortField = "";
        searchModel.sortType = "";
        searchModel.cat = "";
        searchModel.brand = "";

        // Cleared before the switch, so the filter tap also empties the list while the filter
        // screen is open.
        adapter.clearItems();
        // Each case recolors the three labels and swaps their icons to highlight the chosen one;
        // the two sort cases search right away, the filter case waits for onActivityResult.
        switch (view.getId()) {
            case R.id.price_tv:
                searchModel.sortField = "Price";
                sortView.salesView.setTextColor(getResources().getColor(R.color.color_666666));
                sortView.priceView.setTextColor(getResources().getColor(R.color.color_FF5e00));
                sortView.filterView.setTextColor(getResources().getColor(R.color.color_666666));
                applyDrawable(sortView.salesView, R.drawable.pop_default);
                applyDrawable(sortView.filterView, R.drawable.filter_default);

                // First price tap: true, so DESC with the down icon, then it flips to false; the
                // second tap sends an empty sortType with the up icon and flips it back.
                if (priceDescending) {
                    searchModel.sortType = "DESC";
                    applyDrawable(sortView.priceView, R.drawable.price_down);
                } else {
                    searchModel.sortType = "";
                    applyDrawable(sortView.priceView, R.drawable.price_up);
                }
                priceDescending = !priceDescending;
                searchTask = new SpuSearchPresenter(adapter, this, searchModel);
                break;
            case R.id.sales_tv:
                // Makes the next price tap send the empty sortType first.
                priceDescending = false;
                searchModel.sortField = "SalesAmount";
                searchModel.sortType = "DESC";
                sortView.salesView.setTextColor(getResources().getColor(R.color.color_FF5e00));
                sortView.priceView.setTextColor(getResources().getColor(R.color.color_666666));
                sortView.filterView.setTextColor(getResources().getColor(R.color.color_666666));
                applyDrawable(sortView.salesView, R.drawable.pop_pressed);
                applyDrawable(sortView.priceView, R.drawable.price_default);
                applyDrawable(sortView.filterView, R.drawable.filter_default);

                searchTask = new SpuSearchPresenter(adapter, this, searchModel);
                break;
            case R.id.filter_tv:
                priceDescending = false;
                Bundle bundle = new Bundle();
                // The filter screen receives the keyword under "key".
                bundle.putString("key", keyword);
                sortView.salesView.setTextColor(getResources().getColor(R.color.color_666666));
                sortView.priceView.setTextColor(getResources().getColor(R.color.color_666666));
                sortView.filterView.setTextColor(getResources().getColor(R.color.color_FF5e00));
                applyDrawable(sortView.salesView, R.drawable.pop_default);
                applyDrawable(sortView.filterView, R.drawable.filter_pressed);
                applyDrawable(sortView.priceView, R.drawable.price_default);
                Intent intent = new Intent(this, SpuFilterActivity.class);
                intent.putExtras(bundle);
                // onActivityResult does not check this request code.
                startActivityForResult(intent, 5);
                break;
            default:
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getExtras() is used without a null check, so the launching intent must carry the extras;
        // keyword is set here, before onPostCreate registers the load callback that calls
        // createRequestModel.
        keyword = getIntent().getExtras().getString("keyword");
        this.keywordView.setOnClickListener(new OpenSearchTopListener(this));
        this.setTitle(this.keyword);

        // sort_view_rl comes from the layout set in the base onCreate.
        sortView = (SortLineView) this.findViewById(R.id.sort_view_rl);
        sortView.setSortOnClickListener(this);

        goodsNumView.setOnClickListener(new OpenGoodsListListener(this));
    }

}
