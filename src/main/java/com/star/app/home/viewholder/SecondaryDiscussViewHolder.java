/*
 * Renders one reply under a comment as a single TextView: the escaped user name in dark grey, an
 * optional "reply to" name, the comment text and, if present, the date. The date goes on the same
 * line when it appears to fit and on a new line otherwise. Tapping the text passes the info to
 * SecondaryDiscussCallback.
 */
package com.star.app.home.viewholder;

import android.graphics.Rect;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.SecondaryDiscussInfo;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.SecondaryDiscussCallback;
import com.star.app.callback.ViewClickHandler;
import com.star.app.utils.ScreenSupport;
import com.star.app.utils.AppUtils;

/**
 * 二级评论内容
 */
public class SecondaryDiscussViewHolder extends BaseViewHolder {
	@BindView(R.id.content_tv)
	TextView contentTv;
	
	// 二级评论点击回调
	private SecondaryDiscussCallback listener = null;
	
	public SecondaryDiscussViewHolder(View itemView, SecondaryDiscussCallback listener) {
		super(itemView);
		this.listener = listener;
	}

	public void bindDiscuss(final SecondaryDiscussInfo info) {
		if (info != null) {
			
			// Only the user name goes through HTML, and it is escaped first so that characters
			// such as < in a name cannot change the markup; the strings appended later are plain
			// text.
			String htmlStr = "<font color='#333333'>" + TextUtils.htmlEncode(info.userName) + "：</font>";
			contentTv.setText(Html.fromHtml(htmlStr));
			
			if (!TextUtils.isEmpty(info.replyName)) {
				contentTv.append("回复 " + info.replyName + "：");
			}
			contentTv.append(info.comment);
			
			if (!TextUtils.isEmpty(info.commentDate)) {
				// Available line width is the screen width less the dimen_size_30 dimension.
				int maxWidth = ScreenSupport.SCREEN_WIDTH - AppUtils.getDimensionPixelSize(R.dimen.dimen_size_30);
				
				TextPaint textPaint = contentTv.getPaint();
				Rect bounds = new Rect();
				String text = contentTv.getText().toString();
				textPaint.getTextBounds(text, 0, text.length(), bounds);
				// This is the total single-line text width, so width % maxWidth
				// estimates how full the last wrapped line is; e.g. 1000 px text with 600 px lines
				// leaves 400 px used.
				int textWidth = bounds.width();
				
				Rect bounds2 = new Rect();
				textPaint.getTextBounds(info.commentDate, 0, info.commentDate.length(), bounds2);
				int timeWidth = bounds2.width();
				
				// 日期放不进最后一行时换行显示
				if ((textWidth % maxWidth) + timeWidth >= maxWidth) {
					contentTv.append("\n");
					contentTv.append(info.commentDate);
				} else {
					contentTv.append("  " + info.commentDate);
				}
			}
			
			contentTv.setOnClickListener(new DebouncedClickListener(new ViewClickHandler() {
				@Override
				public void _onClick(View view) {
					if (listener != null) {
						listener.onSecondaryDiscussClicked(info);
					}
				}
			}));
		}
	}
}
