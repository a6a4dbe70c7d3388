/*
 * Fills one activity-center row from an ActivityCenterInfo. bind loads the image into activityIv,
 * using the same default drawable for the placeholder and the error image, and puts the title text
 * on titleIv. It then makes the whole row report a click to the ActivityTopicCallback given at
 * construction, using the context kept from construction for image loading.
 */
package com.star.app.discover.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.ActivityCenterInfo;
import com.star.app.callback.ActivityTopicCallback;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.ViewClickHandler;
import com.star.app.utils.ImageLoader;

public class ActivityCenterViewHolder extends BaseViewHolder {

	@BindView(R.id.activity_center_root_layout)
	RelativeLayout rootLayout;

	@BindView(R.id.activity_center_iv)
	ImageView activityIv;

	@BindView(R.id.activity_center_title_iv)
	TextView titleIv;

	private Context context = null;
	/**
	 * A null callback is allowed, and clicks are then ignored by the check inside the click
	 * handler.
	 */
	private ActivityTopicCallback listener = null;

	public ActivityCenterViewHolder(View itemView, Context c, ActivityTopicCallback l) {
		super(itemView);
		this.context = c;
		this.listener = l;
	}

	/**
	 * A null info leaves every view and the earlier click listener untouched, so a recycled row
	 * keeps its old content.
	 */
	public void bind(final ActivityCenterInfo info) {
		if (info != null) {

			ImageLoader.loadImage(context, activityIv, info.getImage(), R.drawable.hot_infomation_default,
					R.drawable.hot_infomation_default, true);
			titleIv.setText(info.getTitle());

			rootLayout.setOnClickListener(new DebouncedClickListener(new ViewClickHandler() {
				@Override
				public void _onClick(View v) {
					if (listener != null) {
						listener.onActivityCenterClicked(info);
					}

				}
			}));
		}
	}
}
