/*
 * Inflates a bar with a TimerView and a buy button. Clicking the button posts code 0 as a
 * CodeValue event on the default EventBus, and setTime hands a time value to the timer.
 */
package com.alsavo.views.bottom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.b5m.core.views.TimerView;
import com.alsavo.R;
import com.alsavo.events.CodeValue;
import de.greenrobot.event.EventBus;

public class TimeBottomView extends BottomView implements View.OnClickListener{

    private TimerView timerView;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_detail_bottom_time, null);

        timerView = (TimerView)view.findViewById(R.id.timerView);

        Button button = (Button) view.findViewById(R.id.detail_buy_now);
        button.setTag(0);
        button.setOnClickListener(this);

        return view;
    }

    /**
     * Valid only after createView, which assigns timerView; the value is passed to the TimerView
     * as is.
     */
    public void setTime(final long time){
        timerView.setTime(time);
    }

    @Override
    public void onClick(View view) {
        Integer code = (Integer) view.getTag();
        EventBus.getDefault().post(new CodeValue(code));
    }
}
