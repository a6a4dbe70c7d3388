/*
 * Binds a list of HotInformation items to rows inflated from item_hot_information, each handling
 * clicks through the given callback. The list is held by reference, and setHotInformations and
 * setShowFooter only change fields, so the caller has to notify the adapter afterwards. showFooter
 * affects only which row is flagged as last.
 */
package com.star.app.starhomepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.star.app.R;
import com.star.app.baseadapter.BaseRecyclerAdapter;
import com.star.app.bean.HotInformation;
import com.star.app.callback.HotInformationCallback;
import com.star.app.home.viewholder.HotInformationViewHolder;

import java.util.ArrayList;

public class HotInformationAdapter extends BaseRecyclerAdapter {
    private Context context = null;

    private ArrayList<HotInformation> hotInformations = null;

    private HotInformationCallback listener = null;

    private boolean showFooter = true;

    public HotInformationAdapter(Context context, ArrayList<HotInformation> hotInformations, HotInformationCallback listener) {
        this.context = context;
        this.hotInformations = hotInformations;
        this.listener = listener;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public void setHotInformations(ArrayList<HotInformation> hotInformations) {
        this.hotInformations = hotInformations;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_hot_information, parent, false);
        return new HotInformationViewHolder(context, v, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Example: with five items and showFooter false, position 4 is the last item; while the
        // footer is shown, no row is flagged as last.
        boolean isLastItem = position == hotInformations.size() - 1 && !showFooter;
        // Writes divideType on the shared item model at every bind: 3 for the first row and 0 for
        // all others.
        if(position == 0){
            hotInformations.get(position).divideType = 3;
        }
        else{
            hotInformations.get(position).divideType = 0;
        }
        ((HotInformationViewHolder) holder).bind(hotInformations.get(position), isLastItem);
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows.
        return hotInformations == null ? 0 : hotInformations.size();
    }
}
