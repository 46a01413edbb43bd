/*
 * Row delegate that inflates goods cards and fills them from the shared adapter's items. createRow
 * builds a holder that sizes the picture as a square half the screen wide. bindRow reads the
 * GoodsList at the position, sets the title, price, optional tags and source icon, loads the
 * picture, and attaches the goods as the click payload. Each view whose visibility a row can
 * change is set in both branches, so a recycled row does not keep the state of the goods it showed
 * before.
 */
package com.alsavo.fragments.goodslist.a;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b5m.core.commons.ScreenUtils;
import com.b5m.core.image.ImageLoader2;
import com.alsavo.R;
import com.alsavo.modem.GoodsList;
import com.facebook.drawee.view.SimpleDraweeView;

public class GoodsAdapter extends in.srain.cube.views.ptr.a.RowDelegate<GoodsAdapter.GoodsViewHolder> {

    public GoodsAdapter(in.srain.cube.views.ptr.b.DelegateAdapter refreshRecyclerView, in.srain.cube.views.ptr.a.RowDelegate.OnRowClickListener onLoadMoreListener) {
        super(refreshRecyclerView, onLoadMoreListener);
    }

    @Override
    public GoodsViewHolder createRow(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_item, parent, false);
        return new GoodsViewHolder(view);
    }

    @Override
    public void bindRow(GoodsViewHolder holder, int position) {
        // Items are cast without a check, so every item handed to this delegate must be a
        // GoodsList.
        GoodsList goods = (GoodsList) adapter.getItems().get(position);
        holder.titleView.setText(goods.Title);
        holder.priceView.setText(goods.Price);
        // Source must be non-null here; tags are considered only when Source is empty and the
        // attribute text exists.
        if (goods.Source.equals("") && goods.korea_attribute_text != null) {
            // A text without commas gives a one-element array, which is why the second tag checks
            // the length first.
            String[] attributes = goods.korea_attribute_text.split(",");
            // A recycled row must not keep the tags of the goods it showed before.
            holder.tagView.setVisibility(View.GONE);
            holder.tag2View.setVisibility(View.GONE);

            if (attributes[0] != null && ("").equals(attributes[0])) {
                holder.tagView.setText(attributes[0]);
                holder.tagView.setVisibility(View.VISIBLE);
            }

            if (attributes.length > 1 && attributes[1] != null && ("").equals(attributes[1])) {
                holder.tag2View.setText(attributes[1]);
                holder.tag2View.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tag2View.setVisibility(View.GONE);
            holder.tagView.setVisibility(View.GONE);
        }

        // The source icon is hidden when the URL is null or empty, so recycled rows never show a
        // stale icon.
        String fromImageurl = goods.good_source_img;
        if (!TextUtils.isEmpty(fromImageurl)) {
            holder.sourceView.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loaderImage(holder.sourceView, fromImageurl);
        } else {
            holder.sourceView.setVisibility(View.GONE);
        }


        ImageLoader2.getInstance().loaderImage(holder.picView, goods.Picture);

        // A new bundle per bind keeps each row's click payload tied to its current goods under the
        // "GoodsList" key.
        Bundle mItemData = new Bundle();
        mItemData.putParcelable("GoodsList", goods);
        bindClick(mItemData, holder.itemView);
    }

    /**
     * Caches the row's child views once per inflation, so binding does no view lookups.
     */
    static final class GoodsViewHolder extends in.srain.cube.views.ptr.e.BaseViewHolder {
        SimpleDraweeView picView;
        TextView titleView;
        TextView priceView;
        ImageView salesNullView;
        SimpleDraweeView sourceView;
        TextView tagView, tag2View;


        public GoodsViewHolder(View itemView) {
            super(itemView);
            // Two columns with 20 px of total spacing: a 1080 px screen gives (1080 - 20) / 2 =
            // 530 px per side.
            int mPicWidth = (ScreenUtils.getScreenWidth() - 20) / 2;
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            picView = (SimpleDraweeView) itemView.findViewById(R.id.iv_image);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            salesNullView = (ImageView) itemView.findViewById(R.id.iv_image_sales_null);
            sourceView = (SimpleDraweeView) itemView.findViewById(R.id.source_from);
            tagView = (TextView) itemView.findViewById(R.id.goods_tag);
            tag2View = (TextView) itemView.findViewById(R.id.goods_tag2);

            // The cast requires the picture's parent in goods_item to be a RelativeLayout; the 10
            // px margins on every side go with the 20 px subtracted above.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) picView.getLayoutParams();
            params.setMargins(10, 10, 10, 10);
            params.height = mPicWidth;
            params.width = mPicWidth;
            picView.setLayoutParams(params);
        }
    }
}
