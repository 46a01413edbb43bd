/*
 * Lists system messages, each row showing a title and full date plus either the message text or,
 * when the record has a logo, the logo image with a divider and a "see all" link. Tapping the link
 * passes the record's fromUrl in a Bundle under "url" to the static startActivity helper, which
 * fires an intent for a fixed action limited to this app's package. Logos are loaded through the
 * shared ImageLoader instance into a SimpleDraweeView.
 */
package com.b5m.messagecenter.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b5m.messagecenter.R;
import com.b5m.messagecenter.common.ImageLoader;
import com.b5m.messagecenter.rest.model.Records;
import com.b5m.messagecenter.util.Constants;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SystemMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private LayoutInflater inflater;
    List<Records> datas;
    Context mContext;



    public SystemMessageAdapter(Context context,List<Records> datas){
        inflater = LayoutInflater.from(context);
        this.datas = datas;
        this.mContext = context;
    }

    /**
     * Builds an Intent whose action is the url argument, restricted by setPackage to components of
     * the calling app; the optional bundle becomes its extras. If nothing in the package handles
     * the action, ActivityNotFoundException is caught and only logged, so the tap has no other
     * effect.
     */
    public static void startActivity(Context context,String url,Bundle bundle) {
        try {
            Intent intent = new Intent(url);
            intent.setPackage(context.getPackageName());

            if (bundle != null) {
                intent.putExtras(bundle);
            }

            if (context != null){
                context.startActivity(intent);
            }

        } catch (ActivityNotFoundException ex) {
            Log.w("CustomWebViewClient", "错误 URI " + bundle + ": " + ex.getMessage());
        }
    }

    @Override
    public int getItemCount(){
        return datas==null ? 0 : datas.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,final int position){
        ChildViewHolder holder = (ChildViewHolder)viewHolder;
        if(datas != null){
            holder.mTvTtitle.setText(datas.get(position).title);
            holder.mTvTime.setText(Constants.formateDateIncludeY(datas.get(position).time));
            // A null or empty logo selects the text layout. Both branches set the visibility of
            // all four views, so a recycled row never keeps views from the other layout.
            if(datas.get(position).logo == null || "".equals(datas.get(position).logo )){
                holder.mImageView.setVisibility(View.GONE);
                holder.mMessageContent.setVisibility(View.VISIBLE);
                holder.mMessageContent.setText(datas.get(position).content);
                holder.ivLine.setVisibility(View.GONE);
                holder.mSeeAll.setVisibility(View.GONE);
            }else{
                holder.mImageView.setVisibility(View.VISIBLE);
                holder.mMessageContent.setVisibility(View.GONE);
                holder.ivLine.setVisibility(View.VISIBLE);
                holder.mSeeAll.setVisibility(View.VISIBLE);

                // The image is only requested when a logo exists; the text view stays hidden in
                // this branch.
                ImageLoader.getInstance().loaderImage(holder.mImageView,datas.get(position).logo);
            }

            // The listener is set even while the link is hidden, and it reads the record by the
            // captured position at click time, from whatever list is current then.
            holder.mSeeAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", datas.get(position).fromUrl);
                    // The string is passed as the intent action, and the helper resolves it only
                    // within this app's package.
                    SystemMessageAdapter.startActivity(mContext,"com.b5m.BROWSER_ACTIVITY",bundle);

                }
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i){
        View view = inflater.inflate(R.layout.system_message_item,null);
        ChildViewHolder viewHolder = new ChildViewHolder(view);
        return viewHolder;
    }

    /**
     * mSeeAll and ivLine are plain Views because only their visibility and click handling are
     * used.
     */
    public class ChildViewHolder extends RecyclerView.ViewHolder{

        public TextView mTvTime;
        public TextView mTvTtitle;
        public View mSeeAll;
        public SimpleDraweeView mImageView;
        public TextView mMessageContent;
        public View ivLine;


        public ChildViewHolder(View view){
            super(view);
            mTvTtitle = (TextView) view.findViewById(R.id.tv_message_title);
            mImageView = (SimpleDraweeView) view.findViewById(R.id.iv_message_pic);
            mTvTime = (TextView) view.findViewById(R.id.tv_message_date);
            mSeeAll = view.findViewById(R.id.see_all);
            mMessageContent = (TextView) view.findViewById(R.id.tv_symessage_message_content);
            ivLine = view.findViewById(R.id.ivLine);
        }
    }

    public void setDatas(List<Records> datas) {
        // Every row is rebound after the list is replaced.
        this.datas = datas;
        this.notifyDataSetChanged();
    }
}
