/*
 * Produces one row per string in its list and inflates order_message_item for each, but binding
 * writes nothing into the row, so every row shows the layout as inflated. The strings only decide
 * how many rows appear.
 */
package com.b5m.messagecenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b5m.messagecenter.R;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private LayoutInflater inflater;
    private List<String> datas;

    public RecyclerAdapter(Context context,List<String> datas){
        inflater = LayoutInflater.from(context);
        this.datas = datas;
    }


    @Override
    public int getItemCount(){
        // The list must be non-null here, since its size is read without a check.
        return datas.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i){
        ChildViewHolder holder = (ChildViewHolder)viewHolder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i){
        View view = inflater.inflate(R.layout.order_message_item,null);
        ChildViewHolder viewHolder = new ChildViewHolder(view);
        return viewHolder;
    }

    /**
     * Keeps no view references, because binding sets nothing on the row.
     */
    public class ChildViewHolder extends RecyclerView.ViewHolder{

        public ChildViewHolder(View view){
            super(view);
        }
    }
}
