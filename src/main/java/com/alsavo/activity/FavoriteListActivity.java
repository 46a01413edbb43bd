/*
 * Shows the signed-in user's favorites in a pull-to-refresh list, loaded in pages of 20, and lets
 * the user select and delete them in an edit mode. afterInitViews starts the first load. The two
 * pull gestures reuse requestFavorites, which either resets to page 1 or asks for the next page.
 * Responses go through handleResponse with the same isRefresh flag, and finishRefresh stops the
 * spinner and the pull indicator. The activity and its FavoriteAdapter share the selection and
 * edit state: the select-all box, the edit toggle and deletion all act on the adapter's item
 * lists.
 */
package com.alsavo.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.b5m.core.activity.CoreFragmentActivity;
import com.b5m.core.image.ImageLoader;
import com.b5m.core.commons.AppInfo;
import com.b5m.core.views.LoadingAnimation;
import com.b5m.core.views.pulltorefersh.PullToRefreshBase;
import com.b5m.core.views.pulltorefersh.PullToRefreshRecyclerView;
import com.alsavo.R;
import com.alsavo.api.DeleteFavoriteRequest;
import com.alsavo.api.FavoriteListRequest;
import com.alsavo.modem.FavoriteInfo;
import com.alsavo.util.view.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class FavoriteListActivity extends CoreFragmentActivity implements PullToRefreshBase.OnRefreshListener2 {

    /**
     * Activity-side edit flag; toggleEditMode flips it and pushes the new value into the adapter,
     * which keeps its own copy.
     */
    private boolean editMode = false;

    TextView editText;
    TextView emptyText;
    private PullToRefreshRecyclerView refreshView;
    private RecyclerView recyclerView;
    private CheckBox selectAllBox;
    private ViewGroup operateLayout;
    private LoadingAnimation loadingAnimation;
    FavoriteListActivity.FavoriteAdapter adapter;

    /**
     * Next page to fetch. A refresh resets it to 1 and each ok response adds one: a refresh asks
     * for page 1 and leaves 2, then a pull-up asks for page 2 and leaves 3.
     */
    private int pageNumber = 1;

    private FavoriteListRequest favoriteRequest;

    private View.OnClickListener clickListener = new FavoriteListClickListener(this);

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_favorite_list;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        // Pull-down reloads from the first page and replaces the list.
        requestFavorites(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        // Pull-up appends the page that pageNumber points at.
        requestFavorites(false);

    }

    @Override
    public void doInitViews(View mRootView) {
        super.doInitViews(mRootView);
        pageName = "收藏列表";
        adapter = new FavoriteAdapter(this);
        // findViewById returns null if the layout lacks this id, which is why showLoading and
        // hideLoading check it before use.
        loadingAnimation = (LoadingAnimation) findViewById(R.id.WebViewProgress);
        emptyText = (TextView) findViewById(R.id.tv_empty);
        editText = (TextView) findViewById(R.id.tv_edit);
        editText.setOnClickListener(clickListener);
        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.ly_refresh_view);
        refreshView.setOnRefreshListener(this);
        recyclerView = refreshView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        operateLayout = (ViewGroup) findViewById(R.id.ly_operate);
        selectAllBox = (CheckBox) findViewById(R.id.cb_check_all);
        selectAllBox.setOnCheckedChangeListener(new FavoriteSelectAllListener(this));
        findViewById(R.id.ib_goback).setOnClickListener(clickListener);
        findViewById(R.id.tv_delete).setOnClickListener(clickListener);
    }

    @Override
    public void afterInitViews() {
        super.afterInitViews();
        showLoading();
        requestFavorites(true);
    }

    public void showLoading() {
        if (loadingAnimation != null) {
            loadingAnimation.setVisibility(View.VISIBLE);
            loadingAnimation.start();
        }
    }

    public void hideLoading() {
        if (loadingAnimation != null) {
            loadingAnimation.setVisibility(View.GONE);
            loadingAnimation.cancel();
        }
    }

    /**
     * Page size 20 here must match the 20 used in handleResponse to detect the last page.
     */
    private void requestFavorites(boolean isRefresh) {
        if (isRefresh) {
            pageNumber = 1;
        }
        favoriteRequest = new FavoriteListRequest(AppInfo.getInstance().getUserId(), pageNumber, 20);
        // A new callback is made per request so the response is handled with this call's isRefresh
        // value.
        favoriteRequest.setCallback(new FavoriteListCallback(this, isRefresh));
        favoriteRequest.start();
    }

    /**
     * An empty or null response string is ignored, so nothing changes on screen.
     */
    final void handleResponse(String responseJsonString, boolean isRefresh) {
        if (!TextUtils.isEmpty(responseJsonString)) {
            JSONObject all = JSONObject.parseObject(responseJsonString);
            if (all.getBooleanValue("ok")) {
                FavoriteInfo favoriteInfo = JSONObject.parseObject(all.getString("data"), FavoriteInfo.class);
                List<FavoriteInfo.FavoriteItem> list = favoriteInfo.getList();
                // A page shorter than 20 is taken as the last one. For example, 13 items means
                // isEnd is true and the mode becomes pull-from-start only, so pull-up is disabled.
                // A null list gives isEnd false, and both directions stay enabled.
                boolean isEnd = list != null && list.size() < 20;
                refreshView.setMode(isEnd ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
                // Advanced on every ok response, even when the page came back empty.
                ++pageNumber;
                if (isRefresh) {
                    // 清空选择项
                    adapter.clearSelection();
                    // Selection is cleared before the items are replaced so no selected entry
                    // refers to an item no longer in the list.
                    selectAllBox.setChecked(false);
                    // 重新加载
                    adapter.setItems(list);
                    // setItems replaces the old items, so on an empty refresh the list is cleared
                    // and these counts reflect that.
                    ViewUtils.setVisible(editText, adapter.getItemCount() != 0);
                    ViewUtils.setVisible(emptyText, adapter.getItemCount() == 0);
                } else {
                    adapter.appendItems(list);
                }
            } else {
                // On a response that is not ok, the empty text appears only if nothing is loaded
                // yet, and the server's message is toasted.
                ViewUtils.setVisible(emptyText, adapter.getItemCount() == 0);
                Toast.makeText(this, all.getString("message"), Toast.LENGTH_SHORT).show();
            }
        }
    }

    final void finishRefresh() {
        hideLoading();
        refreshView.onRefreshComplete();
    }

    /**
     * Entering edit mode shows the operate bar. Leaving it also drops the selection. Select-all is
     * unchecked either way, and the adapter redraws to show or hide the checkboxes.
     */
    final void toggleEditMode() {
        editMode = !editMode;
        ViewUtils.setVisible(operateLayout, editMode);
        selectAllBox.setChecked(false);
        if (editMode) {
            editText.setText(getString(R.string.fav_complete));
        } else {
            editText.setText(getString(R.string.fav_edit));
            adapter.clearSelection();
        }
        adapter.setEditMode(editMode);
    }

    /**
     * The delete request is started without a callback, so the local list is not updated from its
     * result. The empty-text check uses the adapter count, which deleteSelected has already
     * reduced by this item.
     */
    private void deleteFavorite(String productUrl, String ugcId) {
        DeleteFavoriteRequest deleteRequest = new DeleteFavoriteRequest(productUrl, ugcId);
        deleteRequest.start();
        ViewUtils.setVisible(emptyText, adapter.getItemCount() == 0);
    }

    /**
     * Holds the loaded items and the subset the user has selected. Selected entries are the same
     * objects as in items, and contains and remove compare them with equals.
     */
    class FavoriteAdapter extends RecyclerView.Adapter<FavoriteViewHolder> {

        Context mContext;
        boolean editMode = false;
        List<FavoriteInfo.FavoriteItem> items;
        List<FavoriteInfo.FavoriteItem> selectedItems;

        public FavoriteAdapter(Context context) {
            mContext = context;
            items = new ArrayList<FavoriteInfo.FavoriteItem>();
            selectedItems = new ArrayList<FavoriteInfo.FavoriteItem>();
        }

        @Override
        public FavoriteViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new FavoriteViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activity_favorite_list_item,
                    viewGroup, false));
        }

        @Override
        public void onBindViewHolder(FavoriteViewHolder favoriteViewHolder, int i) {
            // The list position indexes directly into items, so items must not change without a
            // notify call.
            final FavoriteInfo.FavoriteItem item = items.get(i);
            ImageLoader.getInstance().displayImage(favoriteViewHolder.imageView, item.getPicUrl());
            favoriteViewHolder.descText.setText(item.getTitle());
            favoriteViewHolder.collectionPriceText.setText(String.format("%s %s",
                    getString(R.string.fav_collection_price), item.getCollectionPrice()));
            favoriteViewHolder.currentPriceText.setText(String.format("%s %s", getString(R.string.fav_current_price),
                    item.getPrice()));
            // The listener is set before setChecked. Any change event from restoring this row's
            // state then goes to this item's listener, not to the one left from the recycled
            // view's previous item.
            favoriteViewHolder.checkBox.setOnCheckedChangeListener(new FavoriteItemCheckListener(this, item));
            favoriteViewHolder.checkBox.setChecked(selectedItems.contains(item));
            ViewUtils.setVisible(favoriteViewHolder.checkBox, editMode);
            favoriteViewHolder.itemView.setOnClickListener(new FavoriteItemClickListener(this, favoriteViewHolder, item));

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setEditMode(boolean mode) {
            this.editMode = mode;
            notifyDataSetChanged();
        }

        /**
         * Rebuilds the selection from scratch: all current items when true, none when false.
         */
        public void selectAll(boolean isSelect) {
            selectedItems.clear();
            if (isSelect) {
                selectedItems.addAll(items);
            }
            notifyDataSetChanged();
        }

        /**
         * Does not redraw; callers either redraw afterwards or replace the items right after.
         */
        public void clearSelection() {
            selectedItems.clear();
        }

        /**
         * Turns off only the adapter's edit flag, so checkboxes hide on the next redraw. Each
         * selected item is removed locally and sent to deleteFavorite with its goods URL and ugc
         * id, one request per item.
         */
        public void deleteSelected() {
            editMode = false;
            if (selectedItems.size() == 0) {
                notifyDataSetChanged();
            } else {
                for (FavoriteInfo.FavoriteItem item : selectedItems) {
                    items.remove(item);
                    deleteFavorite(item.getGoodsUrl(), item.getUgcId());
                }
                selectedItems.clear();
                notifyDataSetChanged();
            }
        }

        public void appendItems(List<FavoriteInfo.FavoriteItem> list) {
            // A null or empty page is ignored and causes no redraw.
            if (list != null && list.size() != 0) {
                items.addAll(list);
                notifyDataSetChanged();
            }
        }

        /**
         * A null or empty list clears the current items.
         */
        public void setItems(List<FavoriteInfo.FavoriteItem> list) {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
            notifyDataSetChanged();
        }

    }

    /**
     * Caches the row's child views once per inflated row so binding does not repeat the lookups.
     */
    class FavoriteViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView imageView;

        TextView descText;

        TextView collectionPriceText;

        TextView currentPriceText;

        CheckBox checkBox;

        public FavoriteViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_checked);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.iv_goods_img);
            descText = (TextView) itemView.findViewById(R.id.tv_goods_des);
            collectionPriceText = (TextView) itemView.findViewById(R.id.tv_collection_price);
            currentPriceText = (TextView) itemView.findViewById(R.id.tv_current_price);
        }
    }

}
