/*
 * Shows one image per URL string in the avatar array, each loaded into a SimpleDraweeView through
 * ImageLoader2. A null array becomes an empty one, so getCount returns 0. setItemSize builds
 * square layout params that all rows share, and getView applies them to any row whose height
 * differs. notifyDataSetChanged makes existing rows rebind with the new size. Rows are recycled
 * with an AvatarViewHolder kept in the view tag.
 */
package com.alsavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.b5m.core.image.ImageLoader2;
import com.alsavo.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AvatarAdapter extends BaseAdapter {

    private Context context;

    private String[] avatar;
    /**
     * Cell side in pixels; 0 until setItemSize runs, while layoutParams still holds MATCH_PARENT
     * both ways.
     */
    private int mItemSize ;
    private AbsListView.LayoutParams layoutParams;

    public AvatarAdapter(Context context, String[] avatar) {
        this.context = context;
        if (avatar != null)
            this.avatar = avatar;
        else
            this.avatar = new String[0];
        layoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    public void setItemSize(int size) {
        // Repeated calls with the same size, e.g. 120 after 120, skip rebuilding and redrawing.
        if (mItemSize != size) {
            mItemSize = size;
            layoutParams = new AbsListView.LayoutParams(mItemSize, mItemSize);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return avatar.length;
    }

    @Override
    public Object getItem(int position) {
        return avatar[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_xbb, viewGroup,false);
            AvatarViewHolder holder = new AvatarViewHolder(view);
            view.setTag(holder);
        }
        AvatarViewHolder holder = (AvatarViewHolder)view.getTag();

        AbsListView.LayoutParams params = (AbsListView.LayoutParams)view.getLayoutParams();
        // Only the height is compared, because setItemSize always makes width and height equal.
        if(params.height != mItemSize){
            view.setLayoutParams(layoutParams);
        }
        ImageLoader2.getInstance().loaderImage(holder.avatarView, avatar[position]);

        return view;
    }
    private class AvatarViewHolder {
        public SimpleDraweeView avatarView;

        public AvatarViewHolder(View view) {
            avatarView = (SimpleDraweeView) view.findViewById(R.id.xbb_iv);
        }
    }
}
