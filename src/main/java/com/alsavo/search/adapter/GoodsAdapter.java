/*
 * Shows a flat list of goods rows and appends each SpuSearchModel page, also writing the page's
 * total count into a caller-supplied TextView as HTML. Tapping a row opens the product's result
 * screen through GoodsClickListener, which reads mContext from here.
 */
package com.alsavo.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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

public class GoodsAdapter extends BaseSearchAdapter {

    /**
     * The constructor copies the given list's entries into this list, so later changes to the
     * caller's list do not show here.
     */
    private List<GoodsModel> goodsModels = new ArrayList<GoodsModel>();
    Context mContext;

    private LayoutInflater inflater;
    
    private TextView countTextView;

    public GoodsAdapter(Context context, List<GoodsModel> list, TextView countTextView) {
        mContext = context;
        if (list != null) {
            goodsModels.addAll(list);
        }
        inflater = LayoutInflater.from(mContext);
        this.countTextView = countTextView;
    }

    @Override
    public void addSearchModel(SpuSearchModel searchModel) {
        // A null model adds nothing and leaves the count text unchanged, but the list is still
        // told to refresh.
        if (searchModel != null) {
            goodsModels.addAll(searchModel.goodsModels);
            // A null totalCount fills the goods_number format with an empty string; the result is
            // parsed as HTML before display.
            String string = String.format(mContext.getResources().getString(R.string.goods_number), searchModel.totalCount == null ? "" : searchModel.totalCount);
            countTextView.setText(Html.fromHtml(string));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return goodsModels == null ? 0 : goodsModels.size();
    }

    @Override
    public void clearItems() {
        // No notification is sent here; the RecyclerView shows the cleared list after the next
        // notify, such as the one in addSearchModel.
        goodsModels.clear();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder genericHolder, int position) {
        GoodsViewHolder holder = (GoodsViewHolder) genericHolder;
        GoodsModel goodsModel = goodsModels.get(position);
        // A new listener on each bind ties a recycled row to the model at its current position.
        genericHolder.itemView.setOnClickListener(new GoodsClickListener(this,goodsModel));
        ImageLoader2.getInstance().loaderImage(holder.goodsImage, goodsModel.goodsPicUrl);
        holder.goodsNameView.setText(goodsModel.goodsName);
        holder.goodsTypeView.setText(goodsModel.goodsType);
        // Appending an empty string turns the price into text.
        holder.goodsPriceView.setText(goodsModel.goodsPrice + "");
        holder.storeNumView.setText(goodsModel.onSallStoreNum);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_all_result_item,null);
        GoodsViewHolder holder = new GoodsViewHolder(view);
        return holder;
    }
    
    public class GoodsViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView goodsImage;
        public TextView goodsNameView;
        public TextView goodsTypeView;
        public TextView goodsPriceView;
        public TextView storeNumView;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            goodsImage = (SimpleDraweeView)itemView.findViewById(R.id.iv_goods_pic);
            goodsNameView = (TextView) itemView.findViewById(R.id.tv_goodsName);
            goodsTypeView = (TextView)itemView.findViewById(R.id.tv_goodsType);
            goodsPriceView = (TextView)itemView.findViewById(R.id.tv_goods_price);
            storeNumView = (TextView)itemView.findViewById(R.id.tv_goods_sall_num);
        }

    }
}
