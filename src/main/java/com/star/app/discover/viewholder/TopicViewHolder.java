package com.star.app.discover.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.TopicResInfo;
import com.star.app.callback.ActivityTopicCallback;
import com.star.app.discover.adapter.TopicPanel;

public class TopicViewHolder extends BaseViewHolder {

	@BindView(R.id.content_layout)
	LinearLayout contentLayout;
	private ActivityTopicCallback listener = null;

	public TopicViewHolder(View itemView, ActivityTopicCallback l) {
		super(itemView);
		this.listener = l;
	}

	/**
	 * A new TopicPanel replaces the one on contentLayout for each bind, and the instance is not
	 * kept. A null list leaves the layout as it was.
	 */
	public void bind(Context context, TopicResInfo.TopicList list) {
		if (list != null) {
			contentLayout.removeAllViews();
			new TopicPanel(context, contentLayout, list, listener);
		}
	}
}
