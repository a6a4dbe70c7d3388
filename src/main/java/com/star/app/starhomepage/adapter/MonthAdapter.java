package com.star.app.starhomepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.star.app.R;
import com.star.app.baseadapter.BaseRecyclerAdapter;
import com.star.app.bean.MonthInfo;
import com.star.app.callback.MonthSelectCallback;
import com.star.app.starhomepage.viewholder.MonthViewHolder;

import java.util.ArrayList;

/**
 * Lists MonthInfo entries in item_month rows, with each holder reporting selection through the
 * given callback. Every bind passes the item, its position and selectedIndex, so the holder can
 * mark the chosen month itself.
 */
public class MonthAdapter extends BaseRecyclerAdapter {
    private Context context = null;

    private MonthSelectCallback listener = null;

    private ArrayList<MonthInfo> months = null;

    /**
     * Starts at -1 and is changed from outside the adapter, which does not notify itself; rows
     * show a new value only when they are rebound.
     */
    public int selectedIndex = -1;

    public MonthAdapter(Context context, MonthSelectCallback listener, ArrayList<MonthInfo> months) {
        this.context = context;
        this.listener = listener;
        this.months = months;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_month, parent, false);
        return new MonthViewHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ((MonthViewHolder)holder).bindData(months.get(position), position, selectedIndex);
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows.
        return months == null ? 0 : months.size();
    }
}
