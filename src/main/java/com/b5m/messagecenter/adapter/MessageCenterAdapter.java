/*
 * Builds a fixed three-row summary, one row per message category: account (type "1"), order (type
 * "4") and system (type "3"), in that order. Binding reads the first message of each category from
 * the MessageCenterModel and the unread counts from its msgTotalList, keyed by type code. Tapping
 * a row first sends a status update for that row's type code, then opens the category's activity
 * and hides the row's unread badge. setDatas swaps the model and redraws all three rows; while the
 * model is null no rows appear.
 */
package com.b5m.messagecenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.b5m.messagecenter.R;
import com.b5m.messagecenter.activity.AccountMessageActivity;
import com.b5m.messagecenter.activity.OrderMessageActivity;
import com.b5m.messagecenter.activity.SystemMessageActivity;
import com.b5m.messagecenter.common.UpdateMessageStatus;
import com.b5m.messagecenter.model.MessageModel;
import com.b5m.messagecenter.model.MessageTotalList;
import com.b5m.messagecenter.rest.model.MessageCenterModel;
import com.b5m.messagecenter.util.Constants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private LayoutInflater inflater;
    private MessageCenterModel datas;
    Context mContext;
    /**
     * Type code to row title; the account and order rows take their titles from here.
     */
    private Map<String,String> messageTypeMap;

    public MessageCenterAdapter(Context context,MessageCenterModel datas){
        inflater = LayoutInflater.from(context);
        this.datas = datas;
        mContext = context;
        messageTypeMap = new HashMap<String,String>();
        messageTypeMap.put("1","账户消息");
        messageTypeMap.put("3","系统消息");
        messageTypeMap.put("4","订单消息");
    }


    @Override
    public int getItemCount(){
        // The count is three whatever the model holds; positions 0, 1 and 2 are the account, order
        // and system rows.
        return datas==null ? 0 : 3;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position){
        ChildViewHolder holder = (ChildViewHolder)viewHolder;
        // A new listener is attached on every bind, because the category it handles depends on the
        // position captured here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            // The intent is created once per listener and receives its target class only when the
            // row is tapped.
            Intent intent = new Intent();


            @Override
            public void onClick(View v) {

                // The status update is issued before the activity starts, with "type" set to the
                // tapped row's code; for example position 1 sends "4".
                UpdateMessageStatus status = new UpdateMessageStatus(mContext);

                if(position == 0){
                    status.getParamMap().put("type","1");
                    status.updteStatus();
                    intent.setClass(mContext, AccountMessageActivity.class);
                    mContext.startActivity(intent);
                    // Hides the badge in the tapped view straight away instead of waiting for new
                    // data.
                    v.findViewById(R.id.tv_unread_message_count).setVisibility(View.GONE);

                }else if(1 == position){
                    status.getParamMap().put("type","4");
                    status.updteStatus();
                    intent.setClass(mContext, OrderMessageActivity.class);
                    mContext.startActivity(intent);
                    v.findViewById(R.id.tv_unread_message_count).setVisibility(View.GONE);

                }else if (2 == position){
                    status.getParamMap().put("type","3");
                    status.updteStatus();
                    v.findViewById(R.id.tv_unread_message_count).setVisibility(View.GONE);

                    intent.setClass(mContext, SystemMessageActivity.class);
                    mContext.startActivity(intent);
                    v.findViewById(R.id.tv_unread_message_count).setVisibility(View.GONE);
                }


            }
        });

        // Counts and message previews are written only when both the model and its data are
        // present.
        if(datas != null && datas.data != null){
            List<MessageTotalList> msgTotalList = datas.data.msgTotalList;

            // A null msgTotalList is handled as an empty one, so msgMap stays empty and every
            // count lookup below returns null.
            int msgSize = msgTotalList !=null ? msgTotalList.size() : 0;
            // unread count per message type
            Map<String, String> msgMap = new HashMap<String, String>();

            // A later entry with the same type replaces an earlier one. For example, entries (type
            // "1", count "2") and (type "4", count "5") give msgMap {"1":"2", "4":"5"}.
            for (int i=0; i<msgSize; i++){
                msgMap.put(msgTotalList.get(i).type, msgTotalList.get(i).count);
            }


            if(position == 0){

                holder.mMessageType.setText(messageTypeMap.get("1"));
                holder.mImageViewIcon.setImageResource(R.mipmap.account_message);
                // The placeholder stays when the category list is empty; otherwise the title of
                // its first message replaces it.
                holder.mMessageContent.setText("暂无未读消息！");
                if(datas.data.accountMessage.size() > 0){
                    // Element 0 supplies the title and date, and the badge becomes visible showing
                    // msgMap's value for type "1".
                    MessageModel accountMessage = datas.data.accountMessage.get(0);
                    holder.mMessageContent.setText(accountMessage.title);
                    holder.mMessageDate.setText(Constants.formateDate(accountMessage.time));
                    holder.mUnreadMessagCount.setVisibility(View.VISIBLE);
                    holder.mUnreadMessagCount.setText(msgMap.get("1"));
                }



            }else if(1 == position){

                holder.mMessageType.setText(messageTypeMap.get("4"));
                holder.mImageViewIcon.setImageResource(R.mipmap.order_message);
                holder.mMessageContent.setText("暂无未读消息！");
                // Same steps as the account row, reading orderMessage and the count for type "4".
                if(datas.data.orderMessage.size() > 0){
                    MessageModel accountMessage = datas.data.orderMessage.get(0);
                    holder.mMessageContent.setText(accountMessage.title);
                    holder.mMessageDate.setText(Constants.formateDate(accountMessage.time));
                    holder.mUnreadMessagCount.setVisibility(View.VISIBLE);
                    holder.mUnreadMessagCount.setText(msgMap.get("4"));
                }
            }else if (2 == position){

                // This row's title is a fixed string rather than a messageTypeMap lookup, and its
                // badge reads the count for type "3".
                holder.mMessageType.setText("官方消息");
                holder.mImageViewIcon.setImageResource(R.mipmap.system_message);
                holder.mMessageContent.setText("暂无未读消息！");
                if(datas.data.systemMessage.size() > 0){
                    MessageModel accountMessage = datas.data.systemMessage.get(0);
                    holder.mMessageContent.setText(accountMessage.title);
                    holder.mMessageDate.setText(Constants.formateDate(accountMessage.time));
                    holder.mUnreadMessagCount.setVisibility(View.VISIBLE);
                    holder.mUnreadMessagCount.setText(msgMap.get("3"));
                }

            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i){
        // One layout serves all three rows; only the icon and texts set during binding tell them
        // apart.
        View view = inflater.inflate(R.layout.message_center_item,null);
        ChildViewHolder viewHolder = new ChildViewHolder(view);
        return viewHolder;
    }

    /**
     * Holds the badge, preview text, date, title and icon views of one summary row.
     */
    public class ChildViewHolder extends RecyclerView.ViewHolder{

        public TextView mUnreadMessagCount;
        public TextView mMessageContent;
        public TextView mMessageDate;
        public TextView mMessageType;
        public ImageView mImageViewIcon;

        public ChildViewHolder(View view){
            super(view);
            mUnreadMessagCount = (TextView) view.findViewById(R.id.tv_unread_message_count);
            mMessageContent = (TextView) view.findViewById(R.id.tv_message_content);
            mMessageDate = (TextView) view.findViewById(R.id.tv_message_date);
            mMessageType = (TextView) view.findViewById(R.id.tv_message_type);
            mImageViewIcon = (ImageView)view.findViewById(R.id.message_type_icon);
        }
    }


    /**
     * Replacing the model redraws all three rows, and msgMap is rebuilt from the new model on each
     * bind.
     */
    public void setDatas(MessageCenterModel datas) {
        this.datas = datas;
        this.notifyDataSetChanged();
    }
}
