/*
 * Shows share targets, each with an icon and a label from ShareListFactory.buildShareList. The
 * constructor casts its context to Activity, so it must be given one. setShareCallback stores the
 * ShareContent listener. Each bound row gets a ShareClickListener holding that row's
 * ShareImgEntity, which reads the listener and the activity from the adapter when clicked.
 */
package com.alsavo.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsavo.R;
import com.alsavo.modem.ShareImgEntity;
import com.alsavo.thirdparty.ShareContent;
import com.alsavo.utils.ShareListFactory;

import java.util.List;

public class ShareAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<ShareImgEntity> list;
    /**
     * Read at click time, so a callback set after binding still takes effect.
     */
    com.alsavo.thirdparty.ShareContent listener;
    Activity activity;

    public ShareAdapter(Context context){
        this.inflater = LayoutInflater.from( context);
        this.list = ShareListFactory.buildShareList(context);
        this.activity=(Activity)context;
    }
    public void setShareCallback(ShareContent cb){
        listener = cb;
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ShareViewHolder holder =  (ShareViewHolder)viewHolder;
        final ShareImgEntity entity =   list.get(position);
        holder.icon.setImageResource(entity.src);
        holder.content.setText(entity.content);
        // The entity itself is captured, not the position.
        holder.container.setOnClickListener(new ShareClickListener(this,entity));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout_width and layout_height on the root of adapter_share
        // are not applied.
        View view =inflater.inflate(R.layout.adapter_share, null);
        ShareViewHolder holder=new ShareViewHolder(view);
        return holder;
    }

    static class ShareViewHolder  extends RecyclerView.ViewHolder{

        public TextView content;
        public ImageView icon;
        public LinearLayout container;

        public ShareViewHolder(View itemView) {
            super(itemView);
            this.content=(TextView) itemView.findViewById(R.id.share_tv);
            this.icon=(ImageView) itemView.findViewById(R.id.share_iv);
            this.container=(LinearLayout) itemView.findViewById(R.id.share_ll);


        }

    }
}
