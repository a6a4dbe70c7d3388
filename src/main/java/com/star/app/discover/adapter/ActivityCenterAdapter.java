/*
 * Turns a list of ActivityCenterInfo items into RecyclerView rows. Each row is inflated from
 * item_activity_center and handed to an ActivityCenterViewHolder together with the context and the
 * click callback; the holder fills the row from the item at its position. The list is kept by
 * reference, so changes to it appear only after a notify call.
 */
package com.star.app.discover.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.star.app.R;
import com.star.app.baseadapter.BaseRecyclerAdapter;
import com.star.app.bean.ActivityCenterInfo;
import com.star.app.callback.ActivityTopicCallback;
import com.star.app.discover.viewholder.ActivityCenterViewHolder;

import java.util.ArrayList;

public class ActivityCenterAdapter extends BaseRecyclerAdapter {

    private Context context = null;
    private ArrayList<ActivityCenterInfo> items = null;
    private ActivityTopicCallback listener = null;

    public ActivityCenterAdapter(Context context, ArrayList<ActivityCenterInfo> items, ActivityTopicCallback listener){
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.item_activity_center, parent, false);
        return new ActivityCenterViewHolder(view, context, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        ((ActivityCenterViewHolder) holder).bind(items.get(position));
    }

    @Override
    public int getItemCount(){
        // A null list gives zero rows instead of an error.
        return items == null ? 0 : items.size();
    }
}
