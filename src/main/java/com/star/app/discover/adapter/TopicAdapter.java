/*
 * Shows topic groups in a RecyclerView. Each row is inflated from item_topic and wrapped in a
 * TopicViewHolder that holds the click callback. On bind, the holder receives the context and the
 * TopicResInfo.TopicList at its position. The list is kept by reference and is never copied or
 * changed here.
 */
package com.star.app.discover.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.star.app.R;
import com.star.app.baseadapter.BaseRecyclerAdapter;
import com.star.app.bean.TopicResInfo;
import com.star.app.callback.ActivityTopicCallback;
import com.star.app.discover.viewholder.TopicViewHolder;

import java.util.ArrayList;

public class TopicAdapter extends BaseRecyclerAdapter {
    private Context context = null;
    private ArrayList<TopicResInfo.TopicList> topics = null;
    private ActivityTopicCallback listener = null;

    public TopicAdapter(Context context, ArrayList<TopicResInfo.TopicList> topics, ActivityTopicCallback listener){
        this.context = context;
        this.topics = topics;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.item_topic, parent, false);
        return new TopicViewHolder(view, listener);
    }

    /**
     * Reads topics by position, which is safe because getItemCount reports no rows while topics is
     * null.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        ((TopicViewHolder) holder).bind(context, topics.get(position));
    }

    @Override
    public int getItemCount(){
        return topics == null ? 0 : topics.size();
    }
}
