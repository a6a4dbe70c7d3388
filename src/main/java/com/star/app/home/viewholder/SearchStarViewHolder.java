/*
 * Fills one search-result row for a star: either the star's avatar, name, formatted popularity and
 * follow button, or, when the result has no id, a message built from the search key. Clicks on the
 * follow button and on the row are debounced and forwarded to the SearchResultCallback, which is
 * checked for null only when the click happens.
 */
package com.star.app.home.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.SearchStarInfo;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.SearchResultCallback;
import com.star.app.callback.ViewClickHandler;
import com.star.app.utils.AppUtils;
import com.star.app.utils.ImageLoader;
import com.star.app.utils.PhoneUtils;

/**
 * 搜索结果明星栏目
 */
public class SearchStarViewHolder extends BaseViewHolder {
	@BindView(R.id.no_search_star_tv)
	TextView noDataTv;
	@BindView(R.id.search_star_root_layout)
	LinearLayout rootLayout;
	@BindView(R.id.search_star_head_iv)
	ImageView starHeadIv;
	@BindView(R.id.search_star_name_tv)
	TextView starNameTv;
	@BindView(R.id.search_popular_num_tv)
	TextView popularNumTv;
	@BindView(R.id.search_attent_tv)
	TextView attentTv;
	
	private Context context = null;
	private SearchResultCallback listener = null;
	
	public SearchStarViewHolder(View itemView, Context context, SearchResultCallback listener) {
		super(itemView);
		this.context = context;
		this.listener = listener;
	}

	/**
	 * A null star leaves the views as they were; a star with a null id means no match and switches
	 * the row to the empty-state text.
	 */
	public void bindStar(final SearchStarInfo star, final int position, String key) {
		if (star != null) {
			if (star.getId() != null) {
				rootLayout.setVisibility(View.VISIBLE);
				noDataTv.setVisibility(View.GONE);
				
				// 明星头像
				ImageLoader.loadImage(context, starHeadIv, star.getImage(),
						R.drawable.star_default_icon, R.drawable.star_default_icon, true);
				
				// 明星名称
				starNameTv.setText(star.getName());
				
				// 人气值
				popularNumTv.setText("人气值：" + AppUtils.formatCount(star.getPopular()));
				
				// 关注
				String followStr = star.getFollow();
				// Only a numeric follow value restyles the button: 1 shows the grey followed state
				// and any other number the green follow state, while a non-numeric value leaves
				// the text and style from the previous binding.
				if (PhoneUtils.isNumeric(followStr)) {
					int follow = Integer.parseInt(followStr);
					if (follow == 1) {
						attentTv.setText("已关注");
						attentTv.setBackgroundResource(R.drawable.shape_search_attent_gray);
						attentTv.setTextColor(Color.LTGRAY);
					} else {
						attentTv.setText(" 关  注 ");
						attentTv.setBackgroundResource(R.drawable.shape_search_attent_green);
						attentTv.setTextColor(AppUtils.getColor(R.color.color_login_green));
					}
				}
				// The follow button reports the star together with the position passed to
				// bindStar, while a click on the row reports only the star.
				attentTv.setOnClickListener(new DebouncedClickListener(new ViewClickHandler() {
					@Override
					public void _onClick(View view) {
						if (listener != null) {
							listener.onSearchStarPositionClicked(star, position);
						}
					}
				}));
				
				rootLayout.setOnClickListener(new DebouncedClickListener(new ViewClickHandler() {
					@Override
					public void _onClick(View view) {
						if (listener != null) {
							listener.onSearchStarClicked(star);
						}
					}
				}));
				
			} else {
				rootLayout.setVisibility(View.GONE);
				noDataTv.setVisibility(View.VISIBLE);
				// key fills the format placeholder of the no_search_star string.
				noDataTv.setText(String.format(AppUtils.getString(R.string.no_search_star), key));
			}
		}
	}
}
