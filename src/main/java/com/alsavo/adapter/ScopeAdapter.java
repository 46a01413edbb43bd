/*
 * Shows each ScopeItem by name and styles each row by its selected flag. A null list becomes an
 * empty one; otherwise getScopes returns the given list itself. The constructor also reads the
 * display size into scaleX and scaleY. Rows are recycled with a ScopeViewHolder that records the
 * title's original background and text colors when the row is first inflated.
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
import com.alsavo.modem.ScopeItem;

import java.util.ArrayList;
import java.util.List;

public class ScopeAdapter extends BaseAdapter {

    private Context context;
    /**
     * Screen width in pixels, read once in the constructor; scaleY holds the height.
     */
    private int scaleX;
    private int scaleY;
    private List<ScopeItem> list;

    public ScopeAdapter(Context context, List<ScopeItem> list) {
        // init uses only its parameter, so it can run before the context field is set.
        init(context);
        this.context = context;
        if (list != null)
            this.list = list;
        else
            this.list = new ArrayList<ScopeItem>();
    }

    private void init(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        scaleY = metrics.heightPixels;
        scaleX = metrics.widthPixels;
    }

    public List<ScopeItem> getScopes() {
        return list;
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
    public View getView(int position, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_scope_selecotr, viewGroup,false);
            ScopeViewHolder holder = new ScopeViewHolder(view);
            view.setTag(holder);
        }
        ScopeViewHolder holder = (ScopeViewHolder)view.getTag();
        holder.title.setText(list.get(position).getScopeName());
        if(list.get(position).getScopeSelected()){
            holder.title.setBackgroundColor(Color.parseColor(""));
            holder.title.setTextColor(Color.parseColor(""));
        } else {
            // A recycled row drops the look of the selected scope it showed before.
            holder.title.setBackgroundDrawable(holder.defaultBackground != null ? holder.defaultBackground.newDrawable() : null);
            // A ColorStateList keeps the state-dependent colors, such as pressed or disabled, that
            // a single color would lose.
            holder.title.setTextColor(holder.defaultTextColors);
        }

        return view;
    }
    private class ScopeViewHolder {
        public TextView title;
        public Drawable.ConstantState defaultBackground;
        public ColorStateList defaultTextColors;

        public ScopeViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.scope_selecotr);
            // Read at creation, before getView changes the title, so these hold the look defined
            // in the layout.
            Drawable background = title.getBackground();
            // A ConstantState lets each bind make a fresh Drawable; it is null when the title has
            // no background.
            defaultBackground = background != null ? background.getConstantState() : null;
            defaultTextColors = title.getTextColors();
        }
    }
}
