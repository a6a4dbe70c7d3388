/*
 * Feeds the home list, which has up to three sections in fixed order: one banner row if there are
 * posters, one hot-star row if there are stars, then one row per hot-information item. The setters
 * store each list and its section size. getItemCount sums the sizes, and getItemViewType maps a
 * position to a section by those running totals. Only information rows get data in
 * onBindViewHolder; the banner and star holders receive their lists when they are created. The
 * banner holder is kept so the host can forward onResume, onPause and onDestroy to it.
 */
package com.star.app.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.star.app.R;
import com.star.app.baseadapter.BaseRecyclerAdapter;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.HotInformation;
import com.star.app.bean.HotStarInfo;
import com.star.app.bean.PosterInfo;
import com.star.app.callback.HotItemClickListener;
import com.star.app.home.viewholder.BannerViewHolder;
import com.star.app.home.viewholder.HotInformationViewHolder;
import com.star.app.home.viewholder.HotStarViewHolder;

import java.util.ArrayList;

public class HomeAdapter extends  BaseRecyclerAdapter{

    private Context context                        = null;
    private HotItemClickListener listener          = null;
    private LayoutInflater inflater                = null;

    //热门信息数据
    private ArrayList<PosterInfo> posters          = null;
    private ArrayList<HotStarInfo> hotStars        = null;
    private ArrayList<HotInformation> hotInformations = null;

    /**
     * The most recently created banner holder; the lifecycle methods at the end forward to it.
     */
    private BannerViewHolder posterViewHolder        = null;
    /**
     * View type ids for the three sections; a position outside all of them falls back to the
     * superclass type.
     */
    private final int posterViewType               = 1;
    private final int hotStarViewType              = 2;
    private final int hotInfoViewType              = 3;

    //数据数量统计
    private int posterCount                        = 0;
    private int hotStarCount                       = 0;
    private int hotInformationCount                = 0;

    public HomeAdapter(Context context,HotItemClickListener listener){

        this.context  = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);

    }

    public void setPosters(ArrayList<PosterInfo> posters){

        this.posters = posters;
        // The whole poster list collapses into a single banner row, so the count is only ever 0 or
        // 1.
        posterCount  = (posters != null) && (posters.size() != 0) ? 1:0;

    }

    public void setHotStars(ArrayList<HotStarInfo> hotStars){

        this.hotStars = hotStars;
        // Like posters, all stars share one row, so this count is 0 or 1.
        hotStarCount  = (hotStars != null) && (hotStars.size() != 0) ? 1:0;

    }

    public void setHotInformations(ArrayList<HotInformation> informations){

        this.hotInformations = informations;
        // One row per information item; a null or empty list gives 0.
        hotInformationCount  = hotInformations == null? 0:hotInformations.size();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        BaseViewHolder viewHolder = null;

        if (viewType == posterViewType) {

            View convertView = inflater.inflate(R.layout.item_poster, parent, false);
            // The holder gets the posters list as it is at creation time and is remembered for
            // lifecycle forwarding.
            posterViewHolder         = new BannerViewHolder(context, (RelativeLayout) convertView, posters, listener);
            viewHolder               = posterViewHolder;

        }else if(viewType == hotStarViewType){

            View convertView   = inflater.inflate(R.layout.item_hot_star, parent, false);
            viewHolder = new HotStarViewHolder(context, convertView, hotStars, listener);

        }else if(viewType == hotInfoViewType){

            View convertView   = inflater.inflate(R.layout.item_hot_information, parent, false);
            viewHolder = new HotInformationViewHolder(context, convertView, listener);

        }

        // A view type outside the three known ids leaves this null.
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HotInformationViewHolder) {

            // Skips the rows before the information section. For example, with posters and stars
            // both present, position 2 becomes index 0.
            int hotInfoPosition = position - posterCount - hotStarCount;
            // Binding is skipped for indices outside the list.
            if((hotInfoPosition >= 0) && (hotInfoPosition < hotInformations.size())) {

                // True only for the last information item.
                boolean isFinished = (hotInfoPosition == (hotInformations.size()-1)) ? true:false;

                // Writes divideType onto the shared bean itself: 1 for the first item and 0 for
                // the rest, before it is bound.
                if(hotInfoPosition == 0){
                    hotInformations.get(hotInfoPosition).divideType = 1;
                }else{
                    hotInformations.get(hotInfoPosition).divideType = 0;
                }

                ((HotInformationViewHolder) holder).bind(hotInformations.get(hotInfoPosition), isFinished);

            }
        }
    }

    @Override
    public int getItemCount() {
        return posterCount+hotStarCount+hotInformationCount;
    }

    @Override
    public int getItemViewType(int position) {

        int viewType = 0;

        // Running totals decide the section. For example, with posterCount 1, hotStarCount 0 and
        // three information items, position 0 is the banner and positions 1 to 3 are information
        // rows.
        if ((posterCount != 0) && (position <= (posterCount - 1))) {
            viewType = posterViewType;
        }else if((hotStarCount != 0) && (position <= (posterCount + hotStarCount - 1))){
            viewType = hotStarViewType;
        }else if((hotInformationCount != 0)  && (position <= (posterCount + hotStarCount + hotInformationCount - 1))){
            viewType = hotInfoViewType;
        }
        else {
            viewType = super.getItemViewType(position);
        }
        return viewType;
    }

    /**
     * These three do nothing until a banner row has been created.
     */
    public void onResume(){

        if(posterViewHolder != null){
            posterViewHolder.resume();
        }
    }

    public void onPause(){

        if(posterViewHolder != null){
            posterViewHolder.pause();
        }
    }

    public void onDestroy(){

        if(posterViewHolder != null){
            posterViewHolder.destroy();
        }
    }
}
