/*
 * Shows a list of Records as rows with a title, content text and a full date, each row inflated
 * from the order_message_item layout and filled from the record at the same index. The list is
 * held by reference and replaced through setDatas, which redraws every row; a null list shows as
 * an empty list.
 */
package com.b5m.messagecenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b5m.messagecenter.R;
import com.b5m.messagecenter.rest.model.Records;
import com.b5m.messagecenter.util.Constants;

import java.util.List;

public class AccountMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private LayoutInflater inflater;
    /**
     * Backing rows; may be null, in which case the adapter reports zero items and binding writes
     * nothing.
     */
    private List<Records> datas;

    public AccountMessageAdapter(Context context,List<Records> datas){
        inflater = LayoutInflater.from(context);
        this.datas = datas;
    }


    @Override
    public int getItemCount(){
        // Null counts as empty, so the RecyclerView can be attached before any data arrives.
        return datas==null ? 0 : datas.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position){
        ChildViewHolder holder = (ChildViewHolder)viewHolder;
        if(datas != null){
            Records records = datas.get(position);
            holder.tvMessageContent.setText(records.content);
            // The date goes through Constants.formateDateIncludeY, the same formatter the order
            // and system adapters use for their rows.
            holder.tvMessageDate.setText(Constants.formateDateIncludeY(records.time));
            holder.tvMessageTitle.setText(records.title);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i){
        // Every view type gets the same layout; the int argument is not used.
        View view = inflater.inflate(R.layout.order_message_item,null);
        ChildViewHolder viewHolder = new ChildViewHolder(view);
        return viewHolder;
    }

    /**
     * Keeps the three text views found once per inflated row, so binding only has to set text.
     */
    public class ChildViewHolder extends RecyclerView.ViewHolder{

        public TextView tvMessageDate;
        public TextView tvMessageTitle;
        public TextView tvMessageContent;

        public ChildViewHolder(View view){
            super(view);
            tvMessageDate = (TextView) view.findViewById(R.id.tv_message_date);
            tvMessageTitle = (TextView) view.findViewById(R.id.tv_message_title);
            tvMessageContent = (TextView) view.findViewById(R.id.tv_message_content);
        }
    }

    public void setDatas(List<Records> datas) {
        // notifyDataSetChanged rebinds all visible rows, since no per-item change is worked out.
        this.datas = datas;
        this.notifyDataSetChanged();
    }
}
