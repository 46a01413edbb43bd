/*
 * A bar that shows the chosen category and a row of "tips", one TextView per classification level,
 * above a flow of tabs for the chosen item's children. setCategory resets the bar, stores the root
 * ClassifyInfo, shows the matching grey icon and adds the first tip. togglePopup starts at
 * currentClassify and walks down the tips, using each tip's tag as a child index, to collect one
 * item list per level; it then shows those lists in a drop-down popup. The tab, label, popup and
 * dismiss listeners are separate classes given this view, and addTip, updateTip, togglePopup and
 * dispatchFilter are package-visible.
 */
package com.alsavo.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alsavo.R;
import com.alsavo.modem.ClassifyInfo;

import java.util.ArrayList;
import java.util.List;

public class ClassifyBarView extends LinearLayout {

    LinearLayout levelContainer;
    ImageView labelImage;
    OnFilterListener filterListener;
    ClassifyInfo currentClassify;
    ClassifyFlowLayout tabFlowLayout;
    ImageView categoryIcon;

    /**
     * Indexed by which in setCategory, so which must be 0 to 8 or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    int[] greyIcons = new int[]{
            R.drawable.ic_tab_clothing_grey,
            R.drawable.ic_tab_digital_appliance_grey,
            R.drawable.ic_tab_computer_office_grey,
            R.drawable.ic_tab_cosmetics_grey,
            R.drawable.ic_tab_nurseling_grey,
            R.drawable.ic_tab_foodstuff_grey,
            R.drawable.ic_tab_hosehold_life_grey,
            R.drawable.ic_tab_outdoor_sport_grey,
            R.drawable.ic_tab_car_accessory_grey
    };

    FlowAdapter tabAdapter;

    List<ClassifyInfo> childClassifies;

    PopupWindow popupWindow;

    List<ClassifyInfo> selectedItems = new ArrayList<>();

    /**
     * Level index mapped to the sibling list shown at that level. togglePopup rebuilds it, and
     * setCategory puts the top level at 0.
     */
    SparseArray<List<ClassifyInfo>> levelItems = new SparseArray<>();

    /**
     * View id of the tip that updateTip renames in place; reset sets it to -1.
     */
    int selectedId;

    /**
     * Identity scan over direct children; returns -1 when view is not one of them.
     */
    int indexOfChild(ViewGroup parent, View view) {
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            if (parent.getChildAt(i) == view)
                return i;
        }
        return -1;
    }

    public static interface OnFilterListener {
        void onFilterSelected(int level);
    }

    /**
     * The tag is the index of the chosen item among its siblings. It is boxed to Integer here,
     * which lets togglePopup cast it back to descend the tree. -2, -2 is WRAP_CONTENT in both
     * directions.
     */
    final void addTip(final int id, final String text, final int tag) {

        TextView tips = ((TextView) View.inflate(getContext(), R.layout.classify_bar_tips_item, null));
        tips.setId(id);
        tips.setText(text);
        tips.setTag(tag);
        tips.setOnClickListener(new ClassifyMoreClickListener(this));
        levelContainer.addView(tips, -2, -2);
    }

    final void dispatchFilter(int level) {
        if (filterListener != null) {
            filterListener.onFilterSelected(level);
        }
    }

    /**
     * Renames the tip whose id is selectedId when it exists, or appends a new one when it doesn't,
     * then tracks the new id. Repeated selections that reach this method therefore reuse a single
     * tip.
     */
    final void updateTip(int id, String text, int tag) {

        TextView selected = (TextView) levelContainer.findViewById(selectedId);

        if (selected == null) {
            addTip(id, text, tag);
        } else {
            selected.setId(id);
            selected.setText(text);
            selected.setTag(tag);
        }

        selectedId = id;

    }

    private void initView() {
        // With attachToRoot true, inflate returns this view itself, so lookups through view and
        // through findViewById search the same tree.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_super_cost_classify_bar, this, true);
        levelContainer = ((LinearLayout) view.findViewById(R.id.mult_level_container));
        tabFlowLayout = ((ClassifyFlowLayout) view.findViewById(R.id.classify_opts_ly));
        // The tab flow's background starts fully transparent until setBackgroundAlpha raises it.
        tabFlowLayout.getBackground().setAlpha(0);
        tabFlowLayout.setOnTabClickListener(tabClickListener);
        labelImage = (ImageView) view.findViewById(R.id.iv_classify_bar_label);
        labelImage.setOnClickListener(labelClickListener);
        categoryIcon = ((ImageView) findViewById(R.id.iv_category_icon));
    }

    /**
     * Field initializers run after super() and before the constructor body, so initView sees both
     * listeners already set.
     */
    private ClassifyFlowLayout.OnTabClickListener tabClickListener = new ClassifyFlowItemListener(this);

    private View.OnClickListener labelClickListener = new ClassifyBarClickListener(this);

    public ClassifyBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    final void togglePopup() {

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {

            // Rebuilds the popup from scratch on every opening.
            final int childCount = levelContainer.getChildCount();

            ClassifyInfo parent = currentClassify;

            levelItems.clear();

            // Level i lists parent.children, then the walk moves into the tagged child. For tips
            // tagged 2 then 0, level 0 is currentClassify.children and level 1 is
            // currentClassify.children.get(2).children. This needs setCategory to have run so that
            // currentClassify is set.
            for (int i = 0; i < childCount; i++) {
                int which = ((Integer) levelContainer.getChildAt(i).getTag());
                levelItems.put(i, parent.children);
                parent = parent.children.get(which);
            }

            LinearLayout root = new LinearLayout(getContext());
            root.setOrientation(LinearLayout.VERTICAL);

            for (int i = 0; i < levelItems.size(); i++) {
                final List<ClassifyInfo> items = levelItems.get(i);

                View view = View.inflate(getContext(), R.layout.activity_super_cost_classify_bar_pop_item, null);
                ClassifyFlowLayout layout = (ClassifyFlowLayout) view.findViewById(R.id.all_classify_item_ly);
                // Ids i + 1 give each level's flow its own id, starting at 1.
                layout.setId(i + 1);
                layout.setAdapter(new ClassifyAdapter(items));
                layout.setOnTabClickListener(new ClassifyItemSelectListener(this, items));

                root.addView(view);
            }

            // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
            popupWindow = new PopupWindow(root, -1, -2);
            popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_white)));
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setAnimationStyle(R.style.rank_list_pop_window_anim);
            popupWindow.setOnDismissListener(new ClassifyDismissListener(this));

            labelImage.setImageResource(R.drawable.ic_super_cost_classify_bar_packup);

            popupWindow.showAsDropDown(findViewById(R.id.tips_ly));
        }

    }

    /**
     * With selectedId at -1, the next updateTip appends a tip instead of renaming one. The tabs of
     * the emptied items go too.
     */
    private void reset() {
        selectedId = -1;
        selectedItems.clear();
        if (tabAdapter != null) tabAdapter.notifyDataChanged();
        levelContainer.removeAllViews();
    }


    /**
     * which picks both the grey icon and the entry in category.children, so category.children must
     * be non-null and hold that index.
     */
    public void setCategory(ClassifyInfo category, int which) {


        reset();

        currentClassify = category;

        categoryIcon.setImageResource(greyIcons[which]);

        ClassifyInfo categoryItem = category.children.get(which);

        childClassifies = categoryItem.children;

        // With no children, no new adapter is set, and the tab flow keeps whatever adapter it had.
        if (childClassifies != null && childClassifies.size() > 0) {

            levelItems.put(0, category.children);

            // Copying into selectedItems keeps the list that tabAdapter wraps owned by this view,
            // so reset can clear it without changing the ClassifyInfo tree.
            selectedItems.addAll(childClassifies);

            tabAdapter = new ClassifyAdapter(selectedItems);
            tabFlowLayout.setAdapter(tabAdapter);

        }

        // The first tip is tagged with which, making it level 0 in togglePopup's walk.
        addTip(categoryItem.id, categoryItem.name, which);

    }

    public void setBackgroundAlpha(int alpha) {
        tabFlowLayout.getBackground().setAlpha(alpha);
    }


    public void setOnFilterListener(OnFilterListener filterListener) {
        this.filterListener = filterListener;
    }

    /**
     * Inflates a fresh tab on each call, labelled with the item's name.
     */
    private class ClassifyAdapter extends FlowAdapter<ClassifyInfo> {

        public ClassifyAdapter(List<ClassifyInfo> objects) {
            super(objects);
        }

        @Override
        public View getView(FlowLayout parent, int position, ClassifyInfo item) {
            TextView text = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.activity_super_cost_classify_tab, parent, false);
            text.setText(getItem(position).name);
            return text;
        }
    }
}
