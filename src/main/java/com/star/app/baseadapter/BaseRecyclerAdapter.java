package com.star.app.baseadapter;

import android.support.v7.widget.RecyclerView;

/**
 * Base of the app's list adapters. Subclasses create and bind their own holders; they may call
 * super.onBindViewHolder, which does nothing.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A subclass that does not override this shows its rows as created.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
