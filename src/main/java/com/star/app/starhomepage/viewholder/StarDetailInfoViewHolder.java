/*
 * Binds the header card of a star's detail page: avatar, name, fan and popularity counts, level
 * with progress, and one action button. The button's label, background and listener are chosen
 * from the info's follow and sign strings. Each tap goes through DebouncedClickListener to the
 * matching StarDetailCallback method, along with the bound info and position. All numeric strings
 * are parsed inside one try block, so a failed parse skips the rest of the setup.
 */
package com.star.app.starhomepage.viewholder;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.StarDetailInfo;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.StarDetailCallback;
import com.star.app.callback.ViewClickHandler;
import com.star.app.utils.AppUtils;
import com.star.app.utils.ImageLoader;

public class StarDetailInfoViewHolder extends BaseViewHolder {
    @BindView(R.id.info_layout)
    LinearLayout infoLayout;
    @BindView(R.id.star_info_head_iv)
    ImageView headIv;
    @BindView(R.id.star_info_name_tv)
    TextView nameTv;
    @BindView(R.id.star_info_attent_fans_tv)
    TextView attentFansTv;
    @BindView(R.id.lv_progress_bar)
    ProgressBar lvProgressBar;
    @BindView(R.id.star_lv_tv)
    TextView lvTv;
    @BindView(R.id.attent_tv)
    TextView attentTv;
    /**
     * Used only to give ImageLoader a context for loading the avatar.
     */
    private Context context = null;
    /**
     * May be null; every click path checks it before calling.
     */
    private StarDetailCallback listener = null;

    public StarDetailInfoViewHolder(View view, Context context, StarDetailCallback listener) {
        super(view);
        this.context = context;
        this.listener = listener;
    }

    public void bindData(final StarDetailInfo info, final int position) {
        if (info == null) {
            return;
        }
        // star_default_icon is passed in both drawable slots, so one fallback image covers both of
        // them.
        ImageLoader.loadImage(context, headIv, info.getImage(), R.drawable.star_default_icon,
                R.drawable.star_default_icon, true);
        nameTv.setText(info.getName());
        // The counts pass through AppUtils.formatCount. The HTML font tag draws a light-coloured
        // separator between them, which is why the text goes through Html.fromHtml.
        String attentFans = "关注：" + AppUtils.formatCount(info.getFans()) + " <font color='#DBDBDB'>|</font> 人气值：" + AppUtils.formatCount(info.getPopular());
        attentFansTv.setText(Html.fromHtml(attentFans));

        lvTv.setText("LV" + info.getLevel());
        // A non-numeric give, nextGive, follow or sign string throws NumberFormatException inside
        // this block. The exception is printed, and the button and info-block listeners are left
        // as the holder's previous binding set them.
        try {
            // Progress is give as a percentage of nextGive. For example, give "30" and nextGive
            // "120" give 30 * 1.0 * 100 / 120 = 25. The 1.0f turns this into float division, so a
            // nextGive of "0" yields Infinity rather than an exception, and casting Infinity to
            // int gives Integer.MAX_VALUE.
            int progress = (int) (Integer.parseInt(info.getGive()) * 1.0f * 100 / Integer.parseInt(info.getNextGive()));
            lvProgressBar.setProgress(progress);

            // follow 0 means not followed, and tapping the button calls onStarDetailFollowClicked.
            // Otherwise the button is for sign-in.
            if (Integer.parseInt(info.getFollow()) == 0) {
                attentTv.setText(" 关 注 ");
                attentTv.setBackgroundResource(R.drawable.shape_sign_green);
                attentTv.setOnClickListener(new DebouncedClickListener(new ViewClickHandler() {
                    @Override
                    public void _onClick(View view) {
                        if (listener != null) {
                            listener.onStarDetailFollowClicked(info, position);
                        }
                    }
                }));
            } else {
                // For a followed star, a sign value of 1 shows a grey, non-clickable state.
                // Clearing the listener stops a recycled view from firing a stale sign-in
                // callback.
                if (Integer.parseInt(info.getSign()) == 1) {
                    attentTv.setText("已签到");
                    attentTv.setBackgroundResource(R.drawable.shape_sign_gray);
                    attentTv.setOnClickListener(null);
                } else {
                    // Any other sign value shows the active sign-in button.
                    attentTv.setText(" 签 到 ");
                    attentTv.setBackgroundResource(R.drawable.shape_sign_green);
                    attentTv.setOnClickListener(new DebouncedClickListener(new ViewClickHandler() {
                        @Override
                        public void _onClick(View view) {
                            if (listener != null) {
                                listener.onStarDetailClicked(info, position);
                            }
                        }
                    }));
                }
            }
            // Tapping the info block calls onStarDetailInfoClicked.
            infoLayout.setOnClickListener(new DebouncedClickListener(new ViewClickHandler() {
                @Override
                public void _onClick(View view) {
                    if (listener != null) {
                        listener.onStarDetailInfoClicked();
                    }
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
