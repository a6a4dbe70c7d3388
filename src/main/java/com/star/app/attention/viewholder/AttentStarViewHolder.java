/*
 * Shows one followed-star card, or a prompt when no star is followed. `bindData` decides between
 * the two by the star's id. It flips visibility between the prompt layout and the details layout,
 * and sets the inherited `contentView` to null or to the details layout. The view fields are
 * filled by `AttentStarViewHolder_ViewBinding` before `bindData` is used. Only the prompt button
 * reports to the callback given at construction.
 */
package com.star.app.attention.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder2;
import com.star.app.bean.AttentStarInfo;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.GuessStarCallback;
import com.star.app.callback.ViewClickHandler;
import com.star.app.utils.AppUtils;
import com.star.app.utils.ImageLoader;

public class AttentStarViewHolder extends BaseViewHolder2 {


    /**
     * These fields are set by `AttentStarViewHolder_ViewBinding` when the holder is bound to its
     * item view, and set back to null by its `unbind`, so touching them after unbind fails.
     */
    @BindView(R.id.no_attent_layout)
    LinearLayout noAttentLayout;
    @BindView(R.id.attention_star_root_layout)
    LinearLayout attentRootLayout;
    @BindView(R.id.go_attent_iv)
    ImageView goAttentIv;
    @BindView(R.id.attent_star_head_iv)
    ImageView starHeadIv;
    @BindView(R.id.star_name_tv)
    TextView starNameTv;
    @BindView(R.id.star_level_tv)
    TextView starLvTv;
    @BindView(R.id.fans_num_tv)
    TextView fansNumTv;
    @BindView(R.id.popular_num_tv)
    TextView popularNumTv;
    @BindView(R.id.sign_layout)
    RelativeLayout signLayout;

    /**
     * Kept from the constructor and used only as the context for image loading.
     */
    private Context context = null;
    /**
     * May be null, so each click handler checks it before calling.
     */
    private GuessStarCallback listener = null;


    public AttentStarViewHolder(Context context, View root, GuessStarCallback callback) {
        super(root);

        this.context = context;
        this.listener = callback;


    }

    /**
     * A null `starInfo` changes nothing, so a recycled holder keeps showing whatever the previous
     * bind set.
     */
    public void bindData(AttentStarInfo starInfo) {

        if (starInfo != null) {

            // `isEmpty` is true for both a null and an empty id, and either one selects the prompt
            // branch.
            if (TextUtils.isEmpty(starInfo.getId())) {
                //没有关注明星 显示关注引导
                contentView = null;

                noAttentLayout.setVisibility(View.VISIBLE);
                attentRootLayout.setVisibility(View.GONE);

                // The prompt button reports onMoreStarsClicked, the same callback the guess list
                // uses for its more button.
                goAttentIv.setOnClickListener(new DebouncedClickListener(new ViewClickHandler() {
                    @Override
                    public void _onClick(View v) {
                        if (listener != null)
                            listener.onMoreStarsClicked();
                    }
                }));

            } else {
                //已关注明星
                contentView = attentRootLayout;

                noAttentLayout.setVisibility(View.GONE);
                attentRootLayout.setVisibility(View.VISIBLE);

                // Passes the default star icon for both drawable arguments of the loader.
                ImageLoader.loadImage(context, starHeadIv, starInfo.getImage(), R.drawable.star_default_icon, R.drawable.star_default_icon, true);

                starNameTv.setText(starInfo.getName());
                starLvTv.setText(starInfo.getLevel());
                // Both counters go through `AppUtils.formatCount` and are prefixed with a fixed
                // label.
                fansNumTv.setText("粉丝: " + AppUtils.formatCount(starInfo.getFans()));
                popularNumTv.setText("人气值: " + AppUtils.formatCount(starInfo.getPopular()));


                // A sign of "1" shows `signLayout`, and any other number such as "0" or "2" makes
                // it `INVISIBLE`, so it keeps its space. A null or non-numeric sign makes
                // `parseInt` throw, which is caught, and the layout keeps the visibility from the
                // previous bind.
                try {
                    if (Integer.parseInt(starInfo.getSign()) == 1) {
                        signLayout.setVisibility(View.VISIBLE);
                    } else
                        signLayout.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }


    }


}
