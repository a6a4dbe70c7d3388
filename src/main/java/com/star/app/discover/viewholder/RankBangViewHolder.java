/*
 * Fills one row of a star ranking list from a RankStarInfo and routes row, follow and help clicks
 * to a RankStarCallback. setRankType must be called before bind, since bind reads rankType to
 * choose which extra views and tip text appear. bind then sets the avatar, name, follow state,
 * rank movement, popularity and current rank. It styles the row by its list position, giving the
 * first three places their own badge, crown and avatar ring. The position passed to bind is also
 * handed back with follow clicks.
 */
package com.star.app.discover.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.RankStarInfo;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.RankStarCallback;
import com.star.app.callback.ViewClickHandler;
import com.star.app.utils.AppUtils;
import com.star.app.utils.ImageLoader;
import com.star.app.widgets.ShapedImageView;

/**
 * Shows one row of a ranking board; the same holder serves both board types, chosen by
 * rankType.
 */
public class RankBangViewHolder extends BaseViewHolder {

	@BindView(R.id.rank_root_layout)
	LinearLayout rootLayout;

	@BindView(R.id.rank_tv)
	TextView rankTv;

	@BindView(R.id.rank_iv)
	ImageView rankIv;

	@BindView(R.id.rank_layout)
	LinearLayout rankLayout;

	@BindView(R.id.rank_state_iv)
	ImageView rankStateIv;

	@BindView(R.id.rank_change_tv)
	TextView rankChangeTv;

	@BindView(R.id.rank_star_head_iv)
	ShapedImageView headIv;

	@BindView(R.id.crown_iv)
	ImageView crownIv;

	@BindView(R.id.star_name_tv)
	TextView nameTv;

	@BindView(R.id.fans_num_tv)
	TextView fansTv;

	@BindView(R.id.cur_rank_tv)
	TextView curRankTv;

	@BindView(R.id.attent_tv)
	TextView attentTv;

	@BindView(R.id.divide_layout)
	RelativeLayout divideView;

	@BindView(R.id.help_layout)
	RelativeLayout helpLayout;

	@BindView(R.id.bang_name_tv)
	TextView bangTipTv;

	private RankStarCallback starListener = null;
	/**
	 * 0 selects the total-board layout with the rank-change area and current rank hidden; any
	 * other value shows both.
	 */
	private int rankType = 0;

	public RankBangViewHolder(View itemView, RankStarCallback l) {
		super(itemView);
		this.starListener = l;
	}

	public void setRankType(int type) {
		this.rankType = type;
	}

	public void bind(Context context, final RankStarInfo info, final int position) {
		if (info != null) {

			if (rankType == 0) {
				rankLayout.setVisibility(View.GONE);
				curRankTv.setVisibility(View.GONE);
				bangTipTv.setText(R.string.total_bang_tips);
			} else {
				rankLayout.setVisibility(View.VISIBLE);
				curRankTv.setVisibility(View.VISIBLE);
				bangTipTv.setText(R.string.rocket_bang_tips);
			}

			// Reset on every bind, so the help area always calls onRankHelpClicked on the current
			// callback.
			helpLayout.setOnClickListener(new DebouncedClickListener(new ViewClickHandler() {
				@Override
				public void _onClick(View v) {
					if (starListener != null) {
						starListener.onRankHelpClicked();
					}
				}
			}));

			ImageLoader.loadImage(context, headIv, info.getImage(), R.drawable.star_default_icon,
					R.drawable.star_default_icon, true);
			nameTv.setText(info.getStarName());

			// 1是已关注，其余是未关注
			try {
				// If getIstate is not a number, the exception skips both the follow button and the
				// rank-change setup below and is only logged; the rest of bind still runs.
				if (Integer.parseInt(info.getIstate()) == 1) {
					attentTv.setText("已关注");
					attentTv.setTextColor(0XFFE8E8E8);
					attentTv.setBackgroundResource(R.drawable.shape_search_attent_gray);
					// A followed star's button gets no listener, so tapping it does nothing.
					attentTv.setOnClickListener(null);
				} else {
					attentTv.setText(" 关注 ");
					attentTv.setTextColor(AppUtils.getColor(R.color.color_login_green));
					attentTv.setBackgroundResource(R.drawable.shape_search_attent_green);
					attentTv.setOnClickListener(new DebouncedClickListener(new ViewClickHandler() {
						@Override
						public void _onClick(View v) {
							if (starListener != null) {
								starListener.onRankStarPositionClicked(info,position);
							}
						}
					}));
				}

				// A null up value leaves the change count and arrow as the last bind set them. For
				// example, up "-3" shows "3名" with the down arrow, while "0" hides the count and
				// shows the equal icon.
				if (info.getUp() != null) {
					int up = Integer.parseInt(info.getUp());

					rankChangeTv.setVisibility(View.VISIBLE);
					rankChangeTv.setText(Math.abs(up) + "名");

					if (up > 0) {
						rankStateIv.setImageResource(R.drawable.rank_bang_up);
					} else if (up < 0) {
						rankStateIv.setImageResource(R.drawable.rank_bang_down);
					} else {
						rankChangeTv.setVisibility(View.GONE);
						rankStateIv.setImageResource(R.drawable.rank_bang_equal);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			fansTv.setText("人气值：" + AppUtils.formatCount(info.getPopular()));
			curRankTv.setText("当前排名：" + AppUtils.formatCount(info.getRank()));
			// These defaults are restored on every bind, because a recycled row may still carry
			// the styling of a top-three place.
			crownIv.setVisibility(View.VISIBLE);
			headIv.setStrokeWidth(AppUtils.getDimensionPixelSize(R.dimen.dimen_size_2));
			rankIv.setVisibility(View.VISIBLE);
			rankTv.setVisibility(View.INVISIBLE);
			divideView.setVisibility(View.GONE);

			if (position == 0) {
				// Only the first row shows the divider layout.
				divideView.setVisibility(View.VISIBLE);
				rankIv.setImageResource(R.drawable.sky_rocket_no1);
				crownIv.setImageResource(R.drawable.total_gold);
				headIv.setStrokeColor(0XFFF4C137);
			} else if (position == 1) {
				rankIv.setImageResource(R.drawable.sky_rocket_no2);
				crownIv.setImageResource(R.drawable.total_silver);
				headIv.setStrokeColor(0XFFBABABC);
			} else if (position == 2) {
				rankIv.setImageResource(R.drawable.sky_rocket_no3);
				crownIv.setImageResource(R.drawable.total_copper);
				headIv.setStrokeColor(0XFFB1713B);
			} else {
				// Rows from the fourth down show a one-based number instead of a badge, so
				// position 3 shows "4", with a thinner, plain avatar ring and no crown.
				crownIv.setVisibility(View.GONE);
				headIv.setStrokeColor(0XFFF2F2F2);
				headIv.setStrokeWidth(AppUtils.getDimensionPixelSize(R.dimen.dimen_size_1));
				rankIv.setVisibility(View.INVISIBLE);
				rankTv.setVisibility(View.VISIBLE);
				rankTv.setText((position + 1) + "");
			}

			rootLayout.setOnClickListener(new DebouncedClickListener(new ViewClickHandler() {
				@Override
				public void _onClick(View v) {
					if (starListener != null) {
						starListener.onRankStarClicked(info);
					}
				}
			}));
		}
	}
}
