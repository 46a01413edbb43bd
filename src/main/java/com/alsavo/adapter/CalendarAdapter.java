/*
 * Supplies the numbers for a month, day or year picker, chosen by the Calendar field constant
 * passed as type, and highlights one position. fillValues rebuilds the value array and must be
 * called before any rows appear, because the constructor leaves it empty. setSelected moves the
 * highlight. getView shows each value as text and paints the selected row in the app color with a
 * visible indicator; other rows are dark gray with the indicator hidden.
 */
package com.alsavo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsavo.R;

import java.util.Calendar;

public class CalendarAdapter extends BaseAdapter {

    private Context context;
    private int[] values;
    /**
     * This is the position of the highlighted row, not its value; it starts at the first row.
     */
    private int selected = 0;
    private int type = 0;
    private String selectedColor = "";

    public CalendarAdapter(Context context, int type) {
        this.context = context;
        values = new int[0];
        this.type = type;
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    public void fillValues(int count) {
        int startValue;
        // A type other than MONTH, DAY_OF_MONTH or YEAR leaves count zeros here, as no case fills
        // them.
        values = new int[count];
        switch (type) {
            // month
            case Calendar.MONTH:
                values = new int[count];
                for (int i = 0; i < values.length; i++) {
                    values[i] = i + 1;
                }
                selectedColor = "";
                break;
            // day
            case Calendar.DAY_OF_MONTH:
                for (int i = 0; i < count; i++) {
                    values[i] = i + 1;
                }
                selectedColor = "";
                // This keeps the highlight in range when fewer days are filled: selected 30 with
                // count 28 resets to 0, which is day 1.
                if(selected >= count){
                    selected = 0;
                }
                break;
            // year: the last count years up to the current one
            case Calendar.YEAR:
                // If the current year is Y and count is 3, the values become Y-2, Y-1 and Y,
                // ending at the current year.
                startValue = Calendar.getInstance().get(Calendar.YEAR)-count + 1;
                for(int i = 0; i < count; i++){
                    values[i] = startValue;
                    startValue++;
                }
                selectedColor = "";
                break;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return values.length;
    }

    @Override
    public Object getItem(int position) {
        return values[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getType() {
        return type;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_calendar, null);
            CalendarViewHolder holder = new CalendarViewHolder(view);
            view.setTag(holder);
        }

        CalendarViewHolder holder = (CalendarViewHolder)view.getTag();
        if (type == Calendar.MONTH) {
            holder.label.setText(values[i] + "");
        } else {
            holder.label.setText("" + values[i]);
        }

        // Because selected is a position, a YEAR picker highlights the oldest year until
        // setSelected moves it.
        if (selected == i) {
            holder.label.setTextColor(context.getResources().getColor(R.color.default_b5m_color));
            holder.indicator.setVisibility(View.VISIBLE);
        } else {
            holder.label.setTextColor(Color.DKGRAY);
            holder.indicator.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    private class CalendarViewHolder {
        public TextView label;
        public ImageView indicator;

        public CalendarViewHolder(View view) {
            label = (TextView) view.findViewById(R.id.calendar_tv);
            indicator = (ImageView) view.findViewById(R.id.line);
        }
    }
}
