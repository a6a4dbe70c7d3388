/*
 * Adapter that shows one row per InitialStarInfo from the list given to the constructor, each row
 * using the item_initial_attent layout. The listener set through setListener is handed to each
 * holder in onCreateViewHolder. It therefore has to be set before rows are created, because
 * holders made earlier keep the listener they received.
 */
package com.star.app.attention.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.star.app.R;
import com.star.app.attention.viewholder.InitialAttentViewHolder;
import com.star.app.baseadapter.BaseRecyclerAdapter;
import com.star.app.bean.InitialStarInfo;
import com.star.app.callback.StarSelectCallback;

import java.util.ArrayList;

public class InitialAttentAdapter extends BaseRecyclerAdapter {

    private Context context = null;
    private ArrayList<InitialStarInfo> initialStars = null;
    private LayoutInflater inflater = null;
    private StarSelectCallback listener = null;

    public InitialAttentAdapter(Context context, ArrayList<InitialStarInfo> initialStars) {
        this.context = context;
        this.initialStars = initialStars;
        inflater = LayoutInflater.from(context);
    }

    public void setListener(StarSelectCallback listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_initial_attent, parent, false);
        InitialAttentViewHolder holder = new InitialAttentViewHolder(context, view);
        holder.setListener(listener);
        return holder;
    }

    /**
     * Each row gets both its entry and its position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((InitialAttentViewHolder) holder).bindData(initialStars.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return null == initialStars ? 0 : initialStars.size();
    }
}
