/*
 * Inflates a bar with a buy button and a cart image, and posts a CodeValue event on the default
 * EventBus carrying the tag of whichever one was clicked.
 */
package com.alsavo.views.bottom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alsavo.R;
import com.alsavo.events.CodeValue;
import de.greenrobot.event.EventBus;

public class PropertyBottomView extends BottomView implements View.OnClickListener{

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_detail_bottom_property, null);

        Button button;
        ImageView img;

        button = (Button) view.findViewById(R.id.detail_buy_now);
        button.setTag(0);
        button.setOnClickListener(this);

        img = (ImageView)view.findViewById(R.id.detail_cart_img);
        // The cart image is code 1 here but code 2 in NormalBottomView, so a subscriber shared by
        // both bars must know which bar is showing.
        img.setTag(1);
        img.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        Integer code = (Integer)view.getTag();
        EventBus.getDefault().post(new CodeValue(code));
    }
}
