/*
 * Turns a list of ranked stars into RecyclerView rows inflated from item_rank_bang. Each row is
 * handled by a RankBangViewHolder that reports clicks to the given RankStarCallback. The rank type
 * is copied into every holder when it is created, and each bind passes the context, the star and
 * its row position.
 */
package com.star.app.discover.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.star.app.R;
import com.star.app.baseadapter.BaseRecyclerAdapter;
import com.star.app.bean.RankStarInfo;
import com.star.app.callback.RankStarCallback;
import com.star.app.discover.viewholder.RankBangViewHolder;

import java.util.ArrayList;

public class RankStarAdapter extends BaseRecyclerAdapter {

    private Context context = null;
    private RankStarCallback listener = null;
    private ArrayList<RankStarInfo> stars = null;
    private int rankType = 0;

    public RankStarAdapter(Context context, RankStarCallback listener, ArrayList<RankStarInfo> stars){
        this.context = context;
        this.listener = listener;
        this.stars = stars;
    }

    /**
     * Only holders created after this call get the new type, because onCreateViewHolder is the one
     * place the type is passed on.
     */
    public void setRankType(int type){
        rankType = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.item_rank_bang, parent, false);
        RankBangViewHolder holder = new RankBangViewHolder(view, listener);
        holder.setRankType(rankType);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        super.onBindViewHolder(holder, position);
        ((RankBangViewHolder) holder).bind(context, stars.get(position), position);
    }

    @Override
    public int getItemCount(){
        // A null list gives zero rows, so onBindViewHolder is never called with it.
        return stars == null ? 0 : stars.size();
    }
}
