package com.alsavo.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alsavo.R;
import com.alsavo.model.OrderGoodsItem;
import com.b5m.core.image.ImageLoader2;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Grid cells of OrderGoodsFragment: the product picture with its name and platform below. The list
 * is the fragment's own, so its notifyDataSetChanged shows what parseData added. The fragment's
 * handler is taken but no cell sends it anything.
 */
public class OrderGoodsAdapter extends BaseAdapter {

    private Context context;
    private List<OrderGoodsItem> list;

    public OrderGoodsAdapter(Context context, List<OrderGoodsItem> list, Handler handler) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_goods_item, parent, false);
        }
        OrderGoodsItem item = list.get(position);
        ImageLoader2.getInstance().displayImage((SimpleDraweeView) convertView.findViewById(R.id.order_goods_img), item.goodsImg);
        ((TextView) convertView.findViewById(R.id.order_goods_name)).setText(item.goodsName);
        ((TextView) convertView.findViewById(R.id.order_goods_platform)).setText(item.platformId);
        return convertView;
    }
}
