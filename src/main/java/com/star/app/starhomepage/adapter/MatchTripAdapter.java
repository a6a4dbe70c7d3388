/*
 * Shows an untyped item list with one row layout, item_match_trip. Each row's holder receives both
 * its position and its item, and the item's type is left to the holder to interpret.
 */
package com.star.app.starhomepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.star.app.R;
import com.star.app.baseadapter.BaseRecyclerAdapter;
import com.star.app.starhomepage.viewholder.MatchTripViewHolder;

import java.util.ArrayList;

public class MatchTripAdapter extends BaseRecyclerAdapter {
    private Context context = null;

    private ArrayList<Object> items = null;

    public MatchTripAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        // Kept by reference, so changes the caller makes to this list appear after the adapter is
        // notified.
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_match_trip, parent, false);
        return new MatchTripViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ((MatchTripViewHolder)holder).bindData(position, items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows.
        return items == null ? 0 : items.size();
    }
}
