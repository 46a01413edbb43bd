/*
 * Inflates a bar with a buy button that posts code 0 as a CodeValue event on the default EventBus,
 * plus a text field that formatRebate fills.
 */
package com.alsavo.views.bottom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alsavo.R;
import com.alsavo.events.CodeValue;
import de.greenrobot.event.EventBus;

public class RebateBottomView extends BottomView implements View.OnClickListener{

    private TextView rebateText;

    public RebateBottomView(){

    }
    /**
     * Must be called after createView, since rebateText is assigned only there. The %s format
     * copies the string into the text unchanged, and a null argument shows as "null".
     */
    public void formatRebate(String r){
        String formatRebate = String.format("%s", r);
        rebateText.setText(formatRebate);

    }
    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_detail_bottom_rebate, null);

        rebateText = (TextView)view.findViewById(R.id.rebate_tv);

        Button button;
        button = (Button) view.findViewById(R.id.detail_buy_now);
        button.setTag(0);
        button.setOnClickListener(this);


        return view;
    }

    @Override
    public void onClick(View view) {
        Integer code = (Integer) view.getTag();
        EventBus.getDefault().post(new CodeValue(code));
    }
}
