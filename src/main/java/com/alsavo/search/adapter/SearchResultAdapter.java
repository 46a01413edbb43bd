/*
 * Shows one header row for the latest search page's goodsModel, followed by goods rows gathered
 * from every page added. Position 0 binds a PlatformViewHolder from searchModel, and each later
 * position p binds goodsModels[p - 1] with a GoodsUrlClickListener that opens that goods url.
 * Nothing is bound until a non-null page has arrived.
 */
package com.alsavo.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b5m.core.image.ImageLoader2;
import com.alsavo.R;
import com.alsavo.search.model.GoodsModel;
import com.alsavo.search.model.SpuSearchModel;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends BaseSearchAdapter {

    private List<GoodsModel> goodsModels = new ArrayList<GoodsModel>();
    /**
     * Latest non-null page; it alone supplies the header, while its goods are appended to
     * goodsModels.
     */
    private SpuSearchModel searchModel;
    private final int headerViewType = 0;
    private final int goodsViewType = 1;
    Context mContext;
    private LayoutInflater mInflater;

    public SearchResultAdapter(Context context, List<GoodsModel> list) {
        if (list != null) {
            goodsModels.addAll(list);
        }
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public void addSearchModel(SpuSearchModel searchModel) {
        if (searchModel != null) {
            // Each call replaces the header source but appends its goods, so goods pages
            // accumulate.
            this.searchModel = searchModel;
            goodsModels.addAll(searchModel.goodsModels);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra slot is the header: 3 goods give 4 positions, and an empty list still gives 1.
        return goodsModels == null ? 0 : goodsModels.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 for the header position and 1 for all goods rows; onCreateViewHolder picks
        // the layout and holder from it.
        return position == 0 ? headerViewType : goodsViewType;
    }

    @Override
    public void clearItems() {
        // Only goods are removed; searchModel and its header stay, and no notification is sent.
        goodsModels.clear();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder genericHolder, int position) {
        // Until a page arrives, rows keep whatever their layouts show by default.
        if (searchModel == null) {
            return;
        }
        if (position == 0) {
            // A page without a goodsModel leaves the header unfilled.
            if (searchModel.goodsModel == null) {
                return;
            }
            PlatformViewHolder holder = (PlatformViewHolder) genericHolder;
            ImageLoader2.getInstance().loaderImage(holder.goodsImage, searchModel.goodsModel.goodsPicUrl);
            holder.goodsNameView.setText(searchModel.goodsModel.goodsName);
            holder.storeNumView.setText(searchModel.goodsModel.onSallStoreNum);
            holder.priceView.setText(searchModel.goodsModel.goodsPrice + "");
        } else {
            GoodsItemViewHolder holder = (GoodsItemViewHolder) genericHolder;
            // Shift by one for the header: position 1 reads goods index 0.
            GoodsModel model = goodsModels.get(position - 1);
            ImageLoader2.getInstance().loaderImage(holder.goodsImage, model.goodsPicUrl);
            ImageLoader2.getInstance().loaderImage(holder.platformLogo, model.goodsPlatFormLogo);
            holder.salledNumView.setText(model.goodsSalledNum);
            holder.goodsNameView.setText(model.goodsName);
            holder.goodsPriceView.setText(model.goodsPrice + "");
            // Set on every bind so a recycled row opens its current model's url.
            genericHolder.itemView.setOnClickListener(new GoodsUrlClickListener(this, model));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == headerViewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.paltform_view_item, null);
            holder = new PlatformViewHolder(view);
        } else {
            View view = mInflater.inflate(R.layout.activity_one_platform_result, null);
            holder = new GoodsItemViewHolder(view);
        }
        return holder;
    }

    /**
     * Holder for goods rows, with views looked up once from the activity_one_platform_result
     * layout.
     */
    public class GoodsItemViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView goodsImage;
        public TextView goodsNameView;
        public TextView goodsTypeView;
        public TextView goodsPriceView;
        public SimpleDraweeView platformLogo;
        public TextView salledNumView;

        public GoodsItemViewHolder(View itemView) {
            super(itemView);
            goodsImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_goods_pic);
            goodsNameView = (TextView) itemView.findViewById(R.id.tv_goods_name);
            goodsTypeView = (TextView) itemView.findViewById(R.id.tv_goods_type);
            goodsPriceView = (TextView) itemView.findViewById(R.id.tv_goods_price);
            platformLogo = (SimpleDraweeView) itemView.findViewById(R.id.iv_goods_platform_logo);
            salledNumView = (TextView) itemView.findViewById(R.id.tv_goods_salled_num);
        }

    }

    /**
     * Holder for the header row, with views looked up once from the paltform_view_item layout.
     */
    public class PlatformViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView goodsImage;
        public TextView goodsNameView;
        public TextView priceView;
        public TextView storeNumView;

        public PlatformViewHolder(View itemView) {
            super(itemView);
            goodsImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_goods_pic);
            goodsNameView = (TextView) itemView.findViewById(R.id.tv_goodsName);
            priceView = (TextView) itemView.findViewById(R.id.tv_goods_price);
            storeNumView = (TextView) itemView.findViewById(R.id.tv_goods_sall_num);
        }

    }
}
