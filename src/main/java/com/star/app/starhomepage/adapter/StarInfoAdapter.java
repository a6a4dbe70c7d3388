/*
 * Shows a list that mixes star detail, last-match or last-trip, and HotInformation items in a
 * single view. getItemViewType maps each item's class to a type constant, and onCreateViewHolder
 * inflates the matching layout and holder. onBindViewHolder then dispatches on the holder's class
 * and casts the item at that position to match. Last-match and last-trip items share one view type
 * and one holder. The callback is passed to both the detail holder and the news holder.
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
import com.star.app.bean.StarDetailInfo;
import com.star.app.bean.StarLastMatchInfo;
import com.star.app.bean.StarLastTripInfo;
import com.star.app.callback.StarDetailCallback;
import com.star.app.home.viewholder.HotInformationViewHolder;
import com.star.app.starhomepage.viewholder.StarDetailInfoViewHolder;
import com.star.app.starhomepage.viewholder.StarLastInfoViewHolder;

import java.util.ArrayList;

public class StarInfoAdapter extends BaseRecyclerAdapter {
    /**
     * View type codes; getItemViewType and onCreateViewHolder must agree on them.
     */
    private final int TYPE_DETAIL = 1;
    private final int TYPE_LAST_MATCH = 2;
    private final int TYPE_HOT_INFO = 3;

    private Context context = null;

    private ArrayList<Object> items = null;

    private StarDetailCallback listener = null;

    private LayoutInflater inflater = null;

    public StarInfoAdapter(Context context, ArrayList<Object> items, StarDetailCallback listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if(viewType == TYPE_DETAIL){
            View v = inflater.inflate(R.layout.item_star_info, parent, false);
            holder = new StarDetailInfoViewHolder(v, context, listener);
        }
        else if(viewType == TYPE_LAST_MATCH){
            View v = inflater.inflate(R.layout.item_star_last_info, parent, false);
            holder = new StarLastInfoViewHolder(v);
        }
        else if(viewType == TYPE_HOT_INFO){
            View v = inflater.inflate(R.layout.item_hot_information, parent, false);
            holder = new HotInformationViewHolder(context, v, listener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if(holder instanceof StarDetailInfoViewHolder){
            ((StarDetailInfoViewHolder) holder).bindData((StarDetailInfo)items.get(position), position);
        }
        else if(holder instanceof StarLastInfoViewHolder){
            ((StarLastInfoViewHolder) holder).bindData(items.get(position));
        }
        else if(holder instanceof HotInformationViewHolder){
            // Only the final position in the whole mixed list counts as last; for example, with
            // six items, a news item at position 5 is last.
            boolean isLastItem = position == items.size() - 1;
            ((HotInformation)items.get(position)).divideType = 0;

            ((HotInformationViewHolder) holder).bind((HotInformation)items.get(position), isLastItem);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Classes are checked in this order, and the first match decides the type.
        if(items.get(position) instanceof StarDetailInfo){
            type = TYPE_DETAIL;
        }
        else if(items.get(position) instanceof StarLastMatchInfo || items.get(position) instanceof StarLastTripInfo){
            type = TYPE_LAST_MATCH;
        }
        else if(items.get(position) instanceof HotInformation){
            type = TYPE_HOT_INFO;
        }
        else{
            // Items of any other class fall back to the base adapter's view type.
            type = super.getItemViewType(position);
        }
        return type;
    }
}
