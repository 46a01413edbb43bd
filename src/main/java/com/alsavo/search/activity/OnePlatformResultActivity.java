/*
 * Lists the products of one platform item in pages of ten, with the sort bar and goods count
 * hidden. onCreate reads the SpuItem extra, shows its title and stores its pid, which
 * createRequestModel puts on each SpuGetModelSpu along with offset. loadData hands each model to a
 * new SpuGetPresenter with the adapter and this activity.
 */
package com.alsavo.search.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.alsavo.R;
import com.alsavo.modem.SpuItem;
import com.alsavo.search.adapter.SearchResultAdapter;
import com.alsavo.search.model.request_model.SpuBaseModel;
import com.alsavo.search.model.request_model.SpuGetModelSpu;
import com.alsavo.search.presenter.SpuGetPresenter;
import com.alsavo.search.presenter.SpuView;
import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;

import in.srain.cube.views.ptr.views.SortLineView;

public class OnePlatformResultActivity extends BaseResultAllActivity implements
        SpuView {

    private View view;
    private SpuItem spuItem;
    private int pid;

    private SortLineView sortView;
    @Override
    public SpuBaseModel createRequestModel() {
        SpuGetModelSpu createModel = new SpuGetModelSpu();
        createModel.offset = offset;
        createModel.limit = 10;
        createModel.pid = pid;
        return createModel;
    }

    @Override
    public void loadData(SpuBaseModel baseModel) {
        new SpuGetPresenter(adapter, this, baseModel);
    }

    @Override
    protected void initAdapter() {
        adapter = new SearchResultAdapter(this, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate; the intent must carry this extra, since spuItem is
        // dereferenced just below.
        spuItem = (SpuItem) this.getIntent().getExtras().getParcelable("");
        super.onCreate(savedInstanceState);
        // pid is set here, before onPostCreate registers the load callback that calls
        // createRequestModel.
        pid = Integer.valueOf(spuItem.pid);
        view = LayoutInflater.from(this).inflate(R.layout.paltform_view_item,
                null);
        this.setTitle(spuItem.Title);
        centerLayout.setBackground(null);
        keywordView.setGravity(Gravity.CENTER);
        EventLogger.sendEventLevels(EventType.EVENT_REVEAL, "", "");

        sortView = (SortLineView) this.findViewById(R.id.sort_view_rl);
        // The shared layout shows a sort bar and goods count; this screen hides both.
        sortView.setVisibility(View.GONE);
        goodsNumView.setVisibility(View.GONE);

    }

}
