/*
 * Shows HotInformation items as rows inflated from item_hot_information. Each row is bound by a
 * HotInformationViewHolder that also receives the click listener. Before binding, each item's
 * divideType is written from its position, and the last row can be flagged so its divider is
 * dropped.
 */
package com.star.app.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.star.app.R;
import com.star.app.baseadapter.BaseRecyclerAdapter;
import com.star.app.bean.HotInformation;
import com.star.app.callback.HotInformationListener;
import com.star.app.home.viewholder.HotInformationViewHolder;

import java.util.ArrayList;

/**
 * The list is shared with the caller, and setData does not notify the adapter, so the caller must
 * call a notify method.
 */
public class HotInfoAdapter extends BaseRecyclerAdapter {

    private Context context = null;
    private HotInformationListener listener = null;
    private ArrayList<HotInformation> hotInformationList = null;
    /**
     * True by default; when false, the last row is bound with isLast set.
     */
    private boolean showLastDivider = true;

    public HotInfoAdapter(Context context, HotInformationListener listener, ArrayList<HotInformation> hotInformationList) {
        this.context = context;
        this.listener = listener;
        this.hotInformationList = hotInformationList;

    }

    /**
     * Sets showLastDivider directly: passing false flags the last row as isLast.
     */
    public void setHasMore(boolean showLastDivider) {
        this.showLastDivider = showLastDivider;
    }

    public void setData(ArrayList<HotInformation> hotInformationList) {
        this.hotInformationList = hotInformationList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_hot_information, parent, false);
        return new HotInformationViewHolder(context, view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // With 5 items and showLastDivider false, only position 4 is isLast; with showLastDivider
        // true, no row is.
        boolean isLast = (position == hotInformationList.size() - 1) && !showLastDivider;
        if (position == 0) {
            // divideType is written onto the shared item object itself: 2 for the first row and 0
            // for every other row.
            hotInformationList.get(position).divideType = 2;
        } else {
            hotInformationList.get(position).divideType = 0;
        }
        ((HotInformationViewHolder) holder).bind(hotInformationList.get(position), isLast);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is then never called.
        return hotInformationList == null ? 0 : hotInformationList.size();
    }

}
