/*
 * Draws one star cell in a horizontal star list and reports taps on it. An info whose id is null
 * becomes a fixed "more" cell with its own label and icon, and with no fan count or shadow. Any
 * other info shows the name, a fan count capped at 999+ and the star's image. In both cases the
 * click passes the info object to the listener given to the constructor.
 */
package com.star.app.home.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.HotStarInfo;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.HotItemClickListener;
import com.star.app.callback.ViewClickHandler;
import com.star.app.utils.ImageLoader;
import com.star.app.utils.PhoneUtils;

/**
 * 明星item
 */

public class HotStarItemViewHolder extends BaseViewHolder {

    @BindView(R.id.hot_star_layout)
    RelativeLayout hotStarLayout;

    @BindView(R.id.star_head_iv)
    ImageView starHeadIv;

    @BindView(R.id.shadow_iv)
    ImageView shadowIv;

    @BindView(R.id.star_name_tv)
    TextView starNameTv;

    @BindView(R.id.attent_num_tv)
    TextView attentNumTv;

    private HotItemClickListener starListener = null;

    public HotStarItemViewHolder(View itemView, HotItemClickListener starListener) {
        super(itemView);
        this.starListener = starListener;
    }

    /**
     * context is passed on each call rather than stored, and only the image load uses it.
     */
    public void bind(Context context, HotStarInfo info) {
        if (info != null) {

            // The null id is what marks the "more" cell. That cell still gets the click handler
            // below, so the listener can receive an info with a null id.
            if (info.getId() == null) {
                attentNumTv.setVisibility(View.GONE);
                shadowIv.setVisibility(View.GONE);

                starNameTv.setText("更多");
                starHeadIv.setImageResource(R.drawable.more_star);
            } else {
                // Shows again the views that the "more" case hides, since a reused cell may have
                // been a "more" cell before.
                attentNumTv.setVisibility(View.VISIBLE);
                shadowIv.setVisibility(View.VISIBLE);

                starNameTv.setText(info.getName());
                String fanNum = info.getFans();
                // Only numeric strings are compared: "42" gives "42人关注" and "1500" gives
                // "999+人关注". A non-numeric value is shown as it is, followed by the same suffix.
                if (PhoneUtils.isNumeric(fanNum)) {
                    if (Integer.parseInt(fanNum) <= 999) {
                        attentNumTv.setText(info.getFans() + "人关注");
                    } else {
                        attentNumTv.setText("999+人关注");
                    }
                } else {
                    attentNumTv.setText(info.getFans() + "人关注");
                }
                // The default star icon is used as both the placeholder and the error image.
                ImageLoader.loadImage(context, starHeadIv, info.getImage(), R.drawable.star_default_icon,
                        R.drawable.star_default_icon, true);
            }

            hotStarLayout.setOnClickListener(new DebouncedClickListener(new ViewClickHandler() {
                @Override
                public void _onClick(View view) {
                    if (starListener != null) {
                        starListener.onHotStarClicked(info);
                    }
                }
            }));
        }
    }
}
