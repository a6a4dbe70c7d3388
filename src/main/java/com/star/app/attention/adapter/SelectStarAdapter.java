/*
 * Adapter for a mixed list: String entries become section-title rows and SelectStarInfo entries
 * become star rows. The adapter keeps a reference to the caller's list, so edits made in place
 * show up after a notify, and setItems swaps in a new reference. When the RecyclerView uses a
 * GridLayoutManager, title rows span 3 columns and star rows take one column each.
 */
package com.star.app.attention.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.star.app.R;
import com.star.app.attention.viewholder.SelectStarDivideViewHolder;
import com.star.app.attention.viewholder.SelectStarViewHolder;
import com.star.app.baseadapter.BaseRecyclerAdapter;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.SelectStarInfo;
import com.star.app.callback.StarSelectCallback;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class SelectStarAdapter extends BaseRecyclerAdapter {

    private Context context = null;
    private StarSelectCallback listener = null;
    private ArrayList<Object> items = null;
    private LayoutInflater inflater = null;

    /**
     * The view type returned for String entries.
     */
    private final int typeDivide = 1;
    /**
     * The view type returned for SelectStarInfo entries.
     */
    private final int typeStar = 2;

    public SelectStarAdapter(Context context, StarSelectCallback listener, ArrayList<Object> items) {
        this.context = context;
        this.listener = listener;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public void setItems(ArrayList<Object> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        View view;
        if (viewType == typeDivide) {
            view = inflater.inflate(R.layout.item_select_star_divide, parent, false);
            viewHolder = new SelectStarDivideViewHolder(view);
        } else if (viewType == typeStar) {
            view = inflater.inflate(R.layout.item_select_star, parent, false);
            // Star rows get the listener, so taps reach the StarSelectCallback owner.
            viewHolder = new SelectStarViewHolder(view, listener);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base class binds first, before the row-specific data is set.
        super.onBindViewHolder(holder, position);

        if (holder instanceof SelectStarDivideViewHolder)
            ((SelectStarDivideViewHolder) holder).bindTitle((String) items.get(position));
        else if (holder instanceof SelectStarViewHolder) {
            ((SelectStarViewHolder) holder).bindData(context, (SelectStarInfo) items.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For a list of a title, a star and a title, positions 0, 1 and 2 return typeDivide,
        // typeStar and typeDivide.
        return items.get(position) instanceof String ? typeDivide
                : (items.get(position) instanceof SelectStarInfo ? typeStar : super.getItemViewType(position));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Span sizes are set only for a grid; any other layout manager is left as it is.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int spanSize = 1;
                    if (getItemViewType(position) == typeDivide) {
                        // With a span count of 3, each title fills a whole row and the stars below
                        // it fill three per row.
                        spanSize = 3;
                    } else if (getItemViewType(position) == typeStar) {
                        spanSize = 1;
                    } else {
                        // Rows of any other type take the full span count.
                        spanSize = gridManager.getSpanCount();
                    }
                    return spanSize;
                }
            });
            // Sets the span count to the value it already has.
            gridManager.setSpanCount(gridManager.getSpanCount());
        }

        super.onAttachedToRecyclerView(recyclerView);

    }
}
