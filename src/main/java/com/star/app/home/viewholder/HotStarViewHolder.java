/*
 * Hosts a horizontal RecyclerView of stars inside one row of an outer list. All setup happens in
 * the constructor: a horizontal MyLinearLayoutManager and a HotStarAdapter built from the given
 * list and listener. There is no bind method, so the star cells come only from that adapter.
 */
package com.star.app.home.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.MyLinearLayoutManager;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.HotStarInfo;
import com.star.app.callback.HotItemClickListener;
import com.star.app.home.adapter.HotStarAdapter;

import java.util.ArrayList;

/**
 * 明星
 */

public class HotStarViewHolder extends BaseViewHolder{

    @BindView(R.id.hot_star_rv)
    RecyclerView hotStarRecylerView;

    public HotStarViewHolder(Context context, View itemView, ArrayList<HotStarInfo> starDatas, HotItemClickListener starListener) {
        // hotStarRecylerView is used right after super returns, so the @BindView field must
        // already be filled by then.
        super(itemView);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotStarRecylerView.setLayoutManager(layoutManager);
        // The adapter gets the caller's list and listener, and this holder keeps no reference to
        // either.
        HotStarAdapter hotStarListAdapter = new HotStarAdapter(context, starDatas, starListener);
        hotStarRecylerView.setAdapter(hotStarListAdapter);
    }
}
