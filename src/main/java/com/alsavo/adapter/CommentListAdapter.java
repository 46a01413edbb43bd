/*
 * RecyclerView adapter for comments, all drawn with one layout. setItems replaces the list and
 * addItems appends a page to it. Each bind writes the texts, builds a five-star string from the
 * rating and adds one image view per picture URL. The rows are inflated from the inflater taken
 * from the constructor's context.
 */
package com.alsavo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b5m.core.image.ImageLoader2;
import com.alsavo.R;
import com.alsavo.modem.CommentInfo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment rows: nick name, time, rating stars, text and the comment's pictures.
 */
public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * The adapter's own list. Items are copied in, so later changes to a caller's list do not show
     * here.
     */
    private List<CommentInfo.CommentItem> items = new ArrayList<CommentInfo.CommentItem>();

    public CommentListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Expects a non-null list. Clearing first makes this a full replacement, while addItems keeps
     * the current rows.
     */
    public void setItems(List<CommentInfo.CommentItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void addItems(List<CommentInfo.CommentItem> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_comment_item, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CommentViewHolder holder = (CommentViewHolder) viewHolder;
        CommentInfo.CommentItem item = items.get(position);
        holder.nickName.setText(item.getNickName_n());
        holder.time.setText(item.getAddTime_info());
        StringBuilder stars = new StringBuilder();
        // Always five characters, filled for indices below the rating: a rate of 3 gives ★★★☆☆, a
        // rate of 5 or more gives all filled stars, and 0 gives all empty ones.
        for (int i = 0; i < 5; i++) {
            stars.append(i < item.getB5mRate() ? '\u2605' : '\u2606');
        }
        holder.rate.setText(stars);
        holder.content.setText(item.getContent());
        // Holders are recycled, so pictures left over from the previous comment are removed before
        // any new ones are added.
        holder.images.removeAllViews();
        if (item.getHasImage() && item.getImageslist() != null) {
            // The image side is 64 dp in pixels: at density 2 that is 128 px, with a right margin
            // of 16 px.
            int size = (int) (64 * holder.images.getResources().getDisplayMetrics().density);
            for (String url : item.getImageslist()) {
                SimpleDraweeView image = new SimpleDraweeView(holder.images.getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.rightMargin = size / 8;
                holder.images.addView(image, params);
                ImageLoader2.getInstance().loaderImage(image, url);
            }
        }
        // The strip is hidden when no image was added, whether hasImage is false, the list is null
        // or the list is empty.
        holder.images.setVisibility(holder.images.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView nickName;
        TextView time;
        TextView rate;
        TextView content;
        LinearLayout images;

        /**
         * Looks up the child views once per holder so binding does not search the row again.
         */
        CommentViewHolder(View itemView) {
            super(itemView);
            nickName = (TextView) itemView.findViewById(R.id.tv_cmt_nick_name);
            time = (TextView) itemView.findViewById(R.id.tv_cmt_time);
            rate = (TextView) itemView.findViewById(R.id.tv_cmt_rate);
            content = (TextView) itemView.findViewById(R.id.tv_cmt_content);
            images = (LinearLayout) itemView.findViewById(R.id.ly_cmt_images);
        }
    }
}
