/*
 * Shows hot stars as a list of identical rows, each bound to the element at its position and wired
 * to the shared click listener.
 */
package com.star.app.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.star.app.R;
import com.star.app.baseadapter.BaseRecyclerAdapter;
import com.star.app.bean.HotStarInfo;
import com.star.app.callback.HotItemClickListener;
import com.star.app.home.viewholder.HotStarItemViewHolder;

import java.util.ArrayList;

public class HotStarAdapter extends BaseRecyclerAdapter{

    private Context context                 = null;
    private ArrayList<HotStarInfo> hotStars = null;
    private HotItemClickListener listener   = null;
    private LayoutInflater inflater         = null;

    public HotStarAdapter(Context context, ArrayList<HotStarInfo> hotStars,HotItemClickListener listener){
        this.context    = context;
        this.hotStars   = hotStars;
        this.listener   = listener;
        inflater        = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View convertView   = inflater.inflate(R.layout.item_hot_star_adapter,parent,false);
        // Every row uses the same layout, so viewType is ignored.
        return new HotStarItemViewHolder(convertView,listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HotStarItemViewHolder)holder).bind(context,hotStars.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never asked to index into it.
        return hotStars == null? 0:hotStars.size();
    }
}
