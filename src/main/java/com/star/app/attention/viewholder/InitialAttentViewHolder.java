/*
 * Shows one star tile in a pick list. The `isSel` flag drives both the check icon and the avatar's
 * outline colour, and avatar, name and follower count come from the bound info. A tile click
 * reports the position passed to `bindData` through a `StarSelectCallback`, which is supplied
 * later through `setListener` rather than the constructor.
 */
package com.star.app.attention.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.InitialStarInfo;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.StarSelectCallback;
import com.star.app.callback.ViewClickHandler;
import com.star.app.utils.AppUtils;
import com.star.app.utils.ImageLoader;
import com.star.app.widgets.ShapedImageView;

public class InitialAttentViewHolder extends BaseViewHolder {

    @BindView(R.id.initial_attent_item_layout)
    LinearLayout rootLayout;
    @BindView(R.id.head_iv)
    ShapedImageView headIv;
    @BindView(R.id.star_sel_iv)
    ImageView starSelIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.attent_num_tv)
    TextView attentNumTv;

    private Context context = null;
    /**
     * Stays null until `setListener` is called, and tile clicks before then are ignored.
     */
    private StarSelectCallback listener = null;


    public InitialAttentViewHolder(Context context, View root) {
        super(root);
        this.context = context;

    }


    /**
     * Can be called before or after `bindData`, since the click handler reads this field only when
     * clicked.
     */
    public void setListener(StarSelectCallback listener) {
        this.listener = listener;
    }

    /**
     * `index` is captured by the click handler. A null `starInfo` leaves the tile as the previous
     * bind set it.
     */
    public void bindData(InitialStarInfo starInfo, final int index) {

        if (starInfo != null) {

            // Both branches set the icon and the stroke, so a recycled tile never keeps the
            // previous item's selection look.
            if (starInfo.isSel) {
                //已选
                starSelIv.setVisibility(View.VISIBLE);
                headIv.setStrokeColor(AppUtils.getColor(R.color.color_login_green));
            } else {
                //未选
                starSelIv.setVisibility(View.GONE);
                headIv.setStrokeColor(AppUtils.getColor(R.color.color_f2f2f2));
            }

            ImageLoader.loadImage(context, headIv, starInfo.getImage(), R.drawable.star_default_icon, R.drawable.star_default_icon, true);

            nameTv.setText(starInfo.getName());
            attentNumTv.setText(AppUtils.formatCount(starInfo.getFans()) + "人关注");


            // Each bind installs a new listener in place of the old one, so the reported index
            // follows the latest bind.
            rootLayout.setOnClickListener(new DebouncedClickListener(new ViewClickHandler() {
                @Override
                public void _onClick(View v) {

                    if (listener != null)
                        listener.onStarIndexSelected(index);
                }
            }));
        }

    }

}
