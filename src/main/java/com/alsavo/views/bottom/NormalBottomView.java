/*
 * Inflates a bar with two buttons and a cart image, and turns each click into a CodeValue event on
 * the default EventBus. Each clickable view carries its integer code as its tag. The single
 * onClick handler reads that tag back, so subscribers tell the actions apart by code alone.
 */
package com.alsavo.views.bottom;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alsavo.R;
import com.alsavo.events.CodeValue;
import de.greenrobot.event.EventBus;

public class NormalBottomView extends BottomView implements View.OnClickListener {

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_detail_bottom_normal, null);

        Button button;
        ImageView img;

        button = (Button) view.findViewById(R.id.detail_buy_now);
        // Codes: 0 for detail_buy_now, 1 for detail_cart, 2 for detail_cart_img.
        button.setTag(0);
        button.setOnClickListener(this);

        button = (Button) view.findViewById(R.id.detail_cart);
        button.setTag(1);
        button.setOnClickListener(this);

        img = (ImageView) view.findViewById(R.id.detail_cart_img);
        img.setTag(2);
        img.setOnClickListener(this);

        return view;
    }


    @Override
    public void onClick(View view) {
        Integer code = (Integer) view.getTag();
        Log.d("[NormalBottom]", "onClick() : tag = " + code);
        EventBus.getDefault().post(new CodeValue(code));
    }
}
