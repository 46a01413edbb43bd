/*
 * Pages source filters as an eight-cell image grid, each cell a square drawee showing the source's
 * image. setSources partitions the list into groups of COLUMN_COUNT. instantiateItem inflates the
 * adapter_filter layout and binds one group, and getAllSources flattens the groups back. Selection
 * is each SourceTreeEntity's clicked flag, and clearSelection resets them all and rebuilds the
 * pages.
 */
package com.alsavo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b5m.core.image.ImageLoader2;
import com.alsavo.R;
import com.alsavo.modem.FilterItem;
import com.alsavo.utils.CommonUtils;
import com.alsavo.utils.ResourceUtils;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class FilterSourceAdapter extends PagerAdapter {

    private Context context;
    private List<List<FilterItem.SourceTreeEntity>> groups;

    public FilterSourceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Returns a new list in page order, which is empty before setSources has been called.
     */
    public List<FilterItem.SourceTreeEntity> getAllSources(){
        List<FilterItem.SourceTreeEntity> list = new ArrayList<>();

        if (groups != null){
            for (List<FilterItem.SourceTreeEntity> group : groups) {
                for (FilterItem.SourceTreeEntity filterEntity : group) {
                    list.add(filterEntity);
                }
            }
        }
        return list;
    }

    @Override
    public int getCount() {
        return groups != null ? groups.size() : 0;
    }

    /**
     * POSITION_NONE forces every page to be rebuilt on notifyDataSetChanged, so selection changes
     * from clearSelection are redrawn.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void clearSelection(){
        for (List<FilterItem.SourceTreeEntity> group : groups) {
            for (FilterItem.SourceTreeEntity filterEntity : group) {
                filterEntity.setClicked(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.adapter_filter, null);
        SourceGridHolder holder = new SourceGridHolder(view);
        List<FilterItem.SourceTreeEntity> group = groups.get(position);
        holder.bindSources(group);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setSources(List<FilterItem.SourceTreeEntity> items) {
        this.groups = CommonUtils.partition(items, SourceGridHolder.COLUMN_COUNT);
        notifyDataSetChanged();
    }

    /**
     * Holds eight image cells found by the resource names iv1 to iv8. Each image sits in a parent
     * view that bindSources also selects and hides.
     */
    static class SourceGridHolder {

        protected static final int COLUMN_COUNT = 8;

        SimpleDraweeView[] imageViews = new SimpleDraweeView[COLUMN_COUNT];

        public SourceGridHolder(View itemView) {
            final Context context = itemView.getContext();
            for (int i = 0; i < imageViews.length; i++) {
                int id = ResourceUtils.getResourceId(context, 1, String.format("iv%d", i + 1));
                imageViews[i] = (SimpleDraweeView) itemView.findViewById(id);

                GenericDraweeHierarchy hierarchy = imageViews[i].getHierarchy();
                // FIT_CENTER, together with the 1.0 aspect ratio set below, draws each source
                // image whole inside a square cell.
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                imageViews[i].setHierarchy(hierarchy);

                imageViews[i].setAspectRatio(1.0f);
                imageViews[i].setOnClickListener(new FilterSourceClickListener(SourceGridHolder.this));
            }
        }

        public void bindSources(List<FilterItem.SourceTreeEntity> group) {
            for (int i = 0; i < imageViews.length; i++) {
                if (i < group.size()) {
                    FilterItem.SourceTreeEntity tag = group.get(i);
                    // A new image load is requested on every bind, since pages are rebuilt rather
                    // than reused.
                    ImageLoader2.getInstance().loaderImage(imageViews[i], tag.getSouce_img());
                    imageViews[i].setTag(tag);
                    imageViews[i].setSelected(tag.isClicked());
                    imageViews[i].setVisibility(View.VISIBLE);
                    ((View)imageViews[i].getParent()).setSelected(tag.isClicked());
                } else {
                    // Unused cells hide both the image and its parent while keeping their space,
                    // so a group of 3 shows cells 0 to 2 and hides 3 to 7.
                    imageViews[i].setVisibility(View.INVISIBLE);
                    ((View)imageViews[i].getParent()).setVisibility(View.INVISIBLE);
                }
            }
        }

    }

}
