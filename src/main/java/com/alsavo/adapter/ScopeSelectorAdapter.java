/*
 * List adapter for a scope picker: each FindItem's title is shown in a text view, and checked
 * items get a fixed highlight background and white text. The holder captures the layout's own
 * background and text colours when the row is first inflated. An unchecked item can then be
 * restored to them even when its recycled row last showed a checked one.
 */
package com.alsavo.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alsavo.R;
import com.alsavo.modem.FindItem;

import java.util.ArrayList;
import java.util.List;

public class ScopeSelectorAdapter extends BaseAdapter {
    private List<FindItem> list;
    private Context context;
    private int scaleX;
    private int scaleY;
    public ScopeSelectorAdapter(Context context, List<FindItem> list) {
        init(context);
        this.context = context;
        // A null list becomes an empty one, giving zero rows.
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    /**
     * Stores the default display's size in pixels.
     */
    private void init(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager m = manager;
        Display display = m.getDefaultDisplay();
        DisplayMetrics d = new DisplayMetrics();
        display.getMetrics(d);
        scaleY = d.heightPixels;
        scaleX = d.widthPixels;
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
        ScopeViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_scope_selecotr, parent,false);
            holder = new ScopeViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ScopeViewHolder) convertView.getTag();
        }

        holder.titleView.setText(list.get(position).getTitle());
        // Both branches set the background and the text colour, since a recycled row may still
        // carry the other state's styling.
        if (list.get(position).getChecked()) {
            holder.titleView.setBackgroundColor(Color.parseColor("#FF5E00"));
            holder.titleView.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            // newDrawable gives each bind its own drawable from the saved state instead of sharing
            // one instance; with no original background the row gets none.
            holder.titleView.setBackgroundDrawable(holder.defaultBackground != null ? holder.defaultBackground.newDrawable() : null);
            holder.titleView.setTextColor(holder.defaultTextColors);
        }
        return convertView;
    }
    private class ScopeViewHolder {
        public TextView titleView;
        public Drawable.ConstantState defaultBackground;
        public ColorStateList defaultTextColors;
        public ScopeViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.scope_selecotr);
            Drawable background = titleView.getBackground();
            // Captured before any bind changes the view, so these are the layout's defaults.
            defaultBackground = background != null ? background.getConstantState() : null;
            defaultTextColors = titleView.getTextColors();
        }
    }


}
