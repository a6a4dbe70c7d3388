/*
 * Shows MyMessageInfo items with a single row kind for the whole list, chosen by messageType. Type
 * 4 uses item_msg_reply_me with a ReplyMeMsgViewHolder that gets the callback; any other type uses
 * item_my_message with a MyMessageViewHolder. The viewType argument is ignored, so setMsgType must
 * be called before holders are created. onBindViewHolder casts with the same test and assumes
 * every holder matches the current type.
 */
package com.star.app.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.star.app.R;
import com.star.app.baseadapter.BaseRecyclerAdapter;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.MyMessageInfo;
import com.star.app.callback.MessageCallback;
import com.star.app.mine.viewholder.MyMessageViewHolder;
import com.star.app.mine.viewholder.ReplyMeMsgViewHolder;

import java.util.ArrayList;

public class MyMessageAdapter extends BaseRecyclerAdapter {

    private Context context = null;
    private ArrayList<MyMessageInfo> messages = null;
    private MessageCallback callback = null;
    /**
     * Stays -1 until setMsgType is called, which selects the plain message layout.
     */
    private int messageType = -1;
    private boolean editMode = false;

    public MyMessageAdapter(Context context, ArrayList<MyMessageInfo> messages, MessageCallback callback) {
        this.context = context;
        this.messages = messages;
        this.callback = callback;
    }

    public void setMsgType(int messageType) {
        this.messageType = messageType;
    }


    /**
     * Replaces the list reference without notifying the adapter, so the caller must call a notify
     * method.
     */
    public void setMessages(ArrayList<MyMessageInfo> messages) {
        this.messages = messages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        if (messageType==4){
            View view = LayoutInflater.from(context).inflate(R.layout.item_msg_reply_me, parent, false);
            viewHolder = new ReplyMeMsgViewHolder(view, this.callback);
        }else{
            View view = LayoutInflater.from(context).inflate(R.layout.item_my_message, parent, false);
            viewHolder = new MyMessageViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Uses the same test as onCreateViewHolder. Plain rows also receive editMode, and the last
        // position is flagged to its holder.
        if (messageType==4){
            ((ReplyMeMsgViewHolder) holder).bind(context,messages.get(position));
        }else{
            ((MyMessageViewHolder) holder).setEditMode(editMode);
            ((MyMessageViewHolder) holder).bind(messages.get(position), (position == messages.size() - 1));
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return messages == null ? 0 : messages.size();
    }

}
