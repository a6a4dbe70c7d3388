/*
 * Shows one news item in a list: a header or divider band chosen by the item's divideType, then
 * the title, publish date, capped browse and comment counts, a cover image and an optional
 * end-of-list block. Each of the four constructors stores the Context and one of four listener
 * types, and leaves the other three null. The card's click handler checks all four and forwards
 * the item to whichever one was supplied. The Context is kept only for the image load in bind,
 * which may run again on the same holder as rows are reused.
 */
package com.star.app.home.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.HotInformation;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.HotInformationCallback;
import com.star.app.callback.HotInformationListener;
import com.star.app.callback.HotItemClickListener;
import com.star.app.callback.StarDetailCallback;
import com.star.app.callback.ViewClickHandler;
import com.star.app.utils.ImageLoader;

/**
 * 资讯item
 */

public class HotInformationViewHolder extends BaseViewHolder {

    /**
     * Set by every constructor and read only by the image load in bind.
     */
    private Context context = null;
    @BindView(R.id.hot_info_layout)
    LinearLayout hotInfomationTipLayout;

    @BindView(R.id.divide_layout)
    RelativeLayout divideLayout;

    @BindView(R.id.divide_view)
    View divideView;

    @BindView(R.id.card_view)
    CardView cardView;

    @BindView(R.id.info_bg_iv)
    ImageView infoBgIv;

    @BindView(R.id.publish_time)
    TextView publishTimeTv;

    @BindView(R.id.info_title_tv)
    TextView infoTitleTv;

    @BindView(R.id.browse_num_tv)
    TextView browseNumTv;

    @BindView(R.id.discuss_num_iv)
    TextView discussNumTv;

    @BindView(R.id.end_layout)
    LinearLayout endLayout;

    /**
     * After construction at most one of these four listeners is non-null, the one matching the
     * constructor used; the others stay null and are skipped on click.
     */
    private HotItemClickListener infoListener = null;
    private StarDetailCallback actionListener = null;
    private HotInformationCallback detailListener = null;
    private HotInformationListener hotInformationListener = null;

    public HotInformationViewHolder(Context context, View itemView, HotItemClickListener infoListener) {
        super(itemView);
        this.context = context;
        this.infoListener = infoListener;
    }

    public HotInformationViewHolder(Context context, View itemView, StarDetailCallback actionListener) {
        super(itemView);
        this.context = context;
        this.actionListener = actionListener;
    }

    public HotInformationViewHolder(Context context, View itemView, HotInformationCallback detailListener) {
        super(itemView);
        this.context = context;
        this.detailListener = detailListener;
    }

    public HotInformationViewHolder(Context context, View itemView, HotInformationListener hotInformationListener) {
        super(itemView);
        this.context = context;
        this.hotInformationListener = hotInformationListener;
    }

    @SuppressLint("SetTextI18n")
    public void bind(HotInformation info, boolean isFooter) {

        //代表Tab项
        if (info.divideType == 0){
            // divideType 0 is a plain item, so neither the tab header nor the divider band shows.
            // Values outside 0 to 3 change neither view, so both keep the visibility from this
            // holder's previous bind.
            hotInfomationTipLayout.setVisibility(View.GONE);
            divideLayout.setVisibility(View.GONE);
        }else if (info.divideType == 1){ //代表第一个Tab
            // divideType 1 shows the tab header above the item and hides the divider band.
            hotInfomationTipLayout.setVisibility(View.VISIBLE);
            divideLayout.setVisibility(View.GONE);
        }else if (info.divideType == 2 || info.divideType == 3){ //代表过渡的线
            hotInfomationTipLayout.setVisibility(View.GONE);
            divideLayout.setVisibility(View.VISIBLE);

            // Type 2 draws the divider line opaque white (0xffffffff) and type 3 draws it light
            // grey (0xfff2f2f2).
            if (info.divideType == 2){
                divideView.setBackgroundColor(0xffffffff);
            }else{
                divideView.setBackgroundColor(0xfff2f2f2);
            }
        }

        // The end block depends only on isFooter, not on info.
        if (isFooter){
            endLayout.setVisibility(View.VISIBLE);
        }else{
            endLayout.setVisibility(View.GONE);
        }

        if (info != null) {
            infoTitleTv.setText(info.getTitle());
            publishTimeTv.setText(info.getPublishDate());
            try {
                // Both counts are parsed before either view is set. If either string is not a
                // decimal int, the catch leaves both count views with the text from the earlier
                // bind.
                int browseNum = Integer.parseInt(info.getBrowseCount());

                int discussNum = Integer.parseInt(info.getCommentNum());

                // Counts above 999 are capped, so 1000 shows "999+" and 999 shows "999". The same
                // rule applies to the comment count below.
                if (browseNum > 999) {
                    browseNumTv.setText("999+");
                } else {
                    browseNumTv.setText(browseNum + "");
                }

                if (discussNum > 999) {
                    discussNumTv.setText("999+");
                } else {
                    discussNumTv.setText(discussNum + "");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The same drawable is passed for both fallback arguments.
            ImageLoader.loadImage(context, infoBgIv, info.getImage(), R.drawable.hot_infomation_default,
                    R.drawable.hot_infomation_default, true);

            // Each bind sets a new listener, which replaces the previous one, so a reused holder
            // reports the item from its latest bind.
            cardView.setOnClickListener(new DebouncedClickListener(new ViewClickHandler() {
                @Override
                public void _onClick(View view) {
                    // The checks run in a fixed order. Since at most one listener is set, at most
                    // one callback fires per click.
                    if (infoListener != null) {
                        infoListener.onHotInformationClicked(info);
                    }
                    if (actionListener != null){
                        actionListener.onHotInformationItemClicked(info);
                    }
                    if (detailListener != null){
                        detailListener.onHotInformation(info);
                    }
                    if (hotInformationListener != null){
                        hotInformationListener.onHotInformationTapped(info);
                    }
                }
            }));
        }
    }
}
