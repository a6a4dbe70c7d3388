/*
 * Shows one star row with a follow button. `bindData` fills the texts, then parses `getFollow()`.
 * A value of 1 shows a grey, non-reporting followed label, and any other number shows a green
 * follow button that reports the row index through `onStarIndexSelected`. Every non-null bind also
 * makes the whole row report the bound info through `onSelectStarClicked`. The context is passed
 * on each bind instead of being stored.
 */
package com.star.app.attention.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.SelectStarInfo;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.StarSelectCallback;
import com.star.app.callback.ViewClickHandler;
import com.star.app.utils.AppUtils;
import com.star.app.utils.ImageLoader;
import com.star.app.widgets.ShapedImageView;

public class SelectStarViewHolder extends BaseViewHolder {

    @BindView(R.id.select_star_root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.select_star_head_iv)
    ShapedImageView headIv;
    @BindView(R.id.star_name_tv)
    TextView nameTv;
    @BindView(R.id.attent_num_tv)
    TextView attentNumTv;
    @BindView(R.id.popular_num_tv)
    TextView popularNumTv;
    @BindView(R.id.desc_tv)
    TextView descTv;
    @BindView(R.id.attent_tv)
    TextView attentTv;


    /**
     * Fixed at construction and may be null, which the click handlers check.
     */
    private StarSelectCallback listener = null;


    public SelectStarViewHolder(View root, StarSelectCallback callback) {
        super(root);

        this.listener = callback;

    }


    /**
     * The whole body sits in one try block. If `getFollow()` is null or non-numeric, `parseInt`
     * throws after the texts are set, so the follow button and the row click keep whatever the
     * previous bind left.
     */
    public void bindData(Context context, final SelectStarInfo selectStarInfo, final int index) {

        try {

            if (selectStarInfo != null) {

                ImageLoader.loadImage(context, headIv, selectStarInfo.getImage(), R.drawable.star_default_icon, R.drawable.star_default_icon, true);

                nameTv.setText(selectStarInfo.getName());
                attentNumTv.setText("关注：" + AppUtils.formatCount(selectStarInfo.getFans()));
                popularNumTv.setText("人气值：" + AppUtils.formatCount(selectStarInfo.getPopular()));
                descTv.setText(selectStarInfo.getDesc());

                // For example, "1" takes the followed branch, and "0" or "2" take the follow
                // branch.
                if (Integer.parseInt(selectStarInfo.getFollow()) == 1) {
                    //已关注
                    attentTv.setTextColor(0xFFE8E8E8);
                    attentTv.setText("已关注");
                    attentTv.setBackgroundResource(R.drawable.shape_search_attent_gray);
                    // Removing the handler stops a recycled row from keeping the follow action of
                    // an earlier unfollowed item.
                    attentTv.setOnClickListener(null);
                } else {
                    //未关注
                    attentTv.setTextColor(0xFF00C3C3);
                    attentTv.setText(" 关 注 ");
                    attentTv.setBackgroundResource(R.drawable.shape_search_attent_green);

                    attentTv.setOnClickListener(new DebouncedClickListener(new ViewClickHandler() {
                        @Override
                        public void _onClick(View v) {

                            if (listener != null)
                                listener.onStarIndexSelected(index);
                        }
                    }));
                }


                // Set for both follow states, and it captures the bound object itself rather than
                // its index.
                rootLayout.setOnClickListener(new DebouncedClickListener(new ViewClickHandler() {
                    @Override
                    public void _onClick(View v) {

                        if (listener != null)
                            listener.onSelectStarClicked(selectStarInfo);
                    }
                }));


            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}
