/*
 * A RecyclerView that shows a fixed list of ten category tabs, each a label with an icon above it,
 * in a five-column grid. Every constructor runs initView, which fills the category list and then
 * installs the background, the divider decoration, a MeasuringGridLayoutManager and the adapter.
 * The adapter creates holders around a TextView item layout. Binding a holder sets its text and
 * top drawable and attaches a new CategoryTabClickListener built from the adapter and the
 * position. A listener passed to setOnItemClickListener is kept in a package-visible field.
 */
package com.alsavo.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsavo.R;
import com.alsavo.utils.Logger;
import com.alsavo.views.support.MeasuringGridLayoutManager;
import com.alsavo.views.support.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CategoryTabView extends RecyclerView {

    OnItemClickListener onItemClickListener;

    List<CategoryItem> categories = new ArrayList<>();

    public CategoryTabView(Context context) {
        super(context);
        initView();
    }

    public CategoryTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CategoryTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    int selectedIndex = 0;

    /**
     * List order fixes each tab's position: index 0 is the all-categories tab, and with five
     * columns the ten entries fill two rows of five.
     */
    private void initView(){

        categories.add(new CategoryItem(R.drawable.ic_tab_all_category,getResources().getString(R.string.all_category)));
        categories.add(new CategoryItem(R.drawable.ic_tab_clothing,getResources().getString(R.string.clothing)));
        categories.add(new CategoryItem(R.drawable.ic_tab_digital_appliance,getResources().getString(R.string.digital_appliance)));
        categories.add(new CategoryItem(R.drawable.ic_tab_computer_office,getResources().getString(R.string.computer_office)));
        categories.add(new CategoryItem(R.drawable.ic_tab_cosmetics,getResources().getString(R.string.cosmetics)));
        categories.add(new CategoryItem(R.drawable.ic_tab_nurseling,getResources().getString(R.string.nurseling)));
        categories.add(new CategoryItem(R.drawable.ic_tab_foodstuff,getResources().getString(R.string.foodstuff)));
        categories.add(new CategoryItem(R.drawable.ic_tab_hosehold_life,getResources().getString(R.string.household_life)));
        categories.add(new CategoryItem(R.drawable.ic_tab_outdoor_sport,getResources().getString(R.string.outdoor_sport)));
        categories.add(new CategoryItem(R.drawable.ic_tab_car_accessory,getResources().getString(R.string.car_accessory)));

        setOverScrollMode(OVER_SCROLL_NEVER);

        setBackgroundResource(R.drawable.img_category_bg);

        addItemDecoration(new DividerDecoration(getContext()));

        setLayoutManager(new MeasuringGridLayoutManager(getContext(),5));

        setAdapter(new CategoryAdapter());

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The item view itself is the label, so the item layout's root must be a TextView or the cast
     * throws ClassCastException.
     */
    private class CategoryViewHolder extends RecyclerView.ViewHolder{

        TextView label;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            label = ((TextView) itemView);
        }
    }

    private class CategoryItem{
        int iconRes;
        String label;

        public CategoryItem(int iconRes,String label){
            this.iconRes = iconRes;
            this.label = label;
        }
    }

    /**
     * Raw adapter whose overrides cast holders to CategoryViewHolder, which holds because
     * onCreateViewHolder only ever returns that type.
     */
    class CategoryAdapter extends RecyclerView.Adapter{

        /**
         * Package-visible handle to the enclosing view for code that holds only the adapter.
         */
        final CategoryTabView tabView = CategoryTabView.this;

        private CategoryAdapter() {}

        public CategoryViewHolder createHolder(ViewGroup parent, int viewType) {
            // Passing the parent with attachToRoot false keeps the item layout's params for the
            // grid without adding the view to the parent here.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.activity_super_cost_category_item, parent, false);
            CategoryViewHolder holder = new CategoryViewHolder(itemView);
            return holder;
        }

        public void bindHolder(CategoryViewHolder holder, final int position) {
            // The first, all-categories tab gets the highlight color; other positions keep the
            // background from the item layout.
            if(position == 0){
                holder.label.setBackgroundColor(getResources().getColor(R.color.color_fd6b52));
            }
            holder.label.setText(categories.get(position).label);
            // The icon goes in the top slot of the left, top, right, bottom order, so it sits
            // above the text.
            holder.label.setCompoundDrawablesWithIntrinsicBounds(0,categories.get(position).iconRes,0,0);
            // A new listener is built on every bind, capturing this adapter and the bound
            // position.
            holder.label.setOnClickListener(new CategoryTabClickListener(this,position));
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((CategoryViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }
    }

    /**
     * Draws the grid lines in onDraw, which runs before the items are drawn, so the lines sit
     * beneath item content. For each visible child it draws one strip along its bottom edge and
     * one along its right edge, both dividerSize thick.
     */
    private class DividerDecoration extends RecyclerView.ItemDecoration {

        private Drawable divider;

        private int dividerSize;

        public DividerDecoration(Context context) {

            divider = context.getResources().getDrawable(R.drawable.shape_category_tab_grid_item_decoration);

            // 0.5 dp in pixels, truncated to an int. At density 2.0 this is 1 px, and at 3.0 it is
            // 1.5, truncated to 1 px.
            dividerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,0.5f,context.getResources().getDisplayMetrics());

        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            drawHorizontalDividers(c,parent);
            drawVerticalDividers(c,parent);
        }

        public void drawHorizontalDividers(Canvas canvas, RecyclerView parent){
            final int childCount = parent.getChildCount();
            for(int i=0;i<childCount;i++){
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int left = child.getLeft() - params.leftMargin;
                // Extending the right end by dividerSize fills the corner where this strip meets
                // the vertical strip to the child's right.
                final int right = child.getRight() + params.rightMargin + dividerSize;
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + dividerSize;
                Logger.debug("Horizontal：top:" + top + " - bottom:" + bottom + " - left:" + left + " - right" + right);
                divider.setBounds(left,top,right,bottom);
                divider.draw(canvas);
            }
        }

        public void drawVerticalDividers(Canvas canvas,RecyclerView parent){
            final int childCount = parent.getChildCount();
            for(int i=0;i<childCount;i++){
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The vertical strip spans the child's full height including margins and starts
                // just past its right margin.
                final int top = child.getTop() - params.topMargin;
                final int bottom = child.getBottom() + params.bottomMargin;
                final int left = child.getRight() + params.rightMargin;
                final int right = left + dividerSize;
                Logger.debug("Vertical：top:" + top + " - bottom:" + bottom + " - left:" + left + " - right" + right);
                divider.setBounds(left,top,right,bottom);
                divider.draw(canvas);
            }

        }
    }

}
