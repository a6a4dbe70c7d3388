package com.star.app.baseadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the rows of an inner adapter followed by one footer row (the layout given to
 * setFooterLayout). Without a footer layout, or once the footer state is 0 (no more data), there
 * is no footer row. Positions below the inner count are the inner adapter's positions.
 */
public class FooterWrapperAdapter<T extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Differs from every view type of the inner adapters
    private static final int TYPE_FOOTER = Integer.MAX_VALUE;

    private Context context = null;
    private T innerAdapter = null;
    /**
     * 0 means no footer layout, and then there is no footer row whatever the state.
     */
    private int footerLayout = 0;
    /**
     * Starts nonzero, so a footer shows as soon as a layout is set.
     */
    private int footerState = 1;

    public FooterWrapperAdapter(Context context, T innerAdapter) {
        this.context = context;
        this.innerAdapter = innerAdapter;
    }

    /**
     * Sends no notification, so a layout set after the list is shown appears only on its next full
     * refresh.
     */
    public void setFooterLayout(int footerLayout) {
        this.footerLayout = footerLayout;
    }

    /**
     * 0: no more data, the footer row goes (its removal is notified here).
     */
    public void setFooterState(int footerState) {
        // The footer sat at the inner count, so that is the removed position: with 20 inner rows,
        // position 20.
        boolean hadFooter = hasFooter();
        this.footerState = footerState;
        // Only the change from shown to gone is notified; setting a nonzero state again brings the
        // row back unannounced.
        if (hadFooter && !hasFooter()) {
            notifyItemRemoved(innerAdapter.getItemCount());
        }
    }

    private boolean hasFooter() {
        return footerLayout != 0 && footerState != 0;
    }

    @Override
    public int getItemCount() {
        return innerAdapter.getItemCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < innerAdapter.getItemCount()) {
            return innerAdapter.getItemViewType(position);
        }
        // Every position at or past the inner count is the footer.
        return TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(footerLayout, parent, false);
            // A bare holder: the footer has no views to bind.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer binds nothing and shows its layout as inflated.
        if (position < innerAdapter.getItemCount()) {
            innerAdapter.onBindViewHolder(holder, position);
        }
    }
}
