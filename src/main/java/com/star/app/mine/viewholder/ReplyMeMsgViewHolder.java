/*
 * Shows one reply to the user's comment: the replier's avatar, name, time, the reply text and the
 * original comment. A tap on the row is forwarded to the MessageCallback given at construction.
 */
package com.star.app.mine.viewholder;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.MyMessageInfo;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.MessageCallback;
import com.star.app.callback.ViewClickHandler;
import com.star.app.utils.ImageLoader;
import com.star.app.widgets.ShapedImageView;

public class ReplyMeMsgViewHolder extends BaseViewHolder {

    @BindView(R.id.head_iv) ShapedImageView headIv;
    @BindView(R.id.name_tv) TextView nameTv;
    @BindView(R.id.time_tv) TextView timeTv;
    @BindView(R.id.reply_tv) TextView replyTv;
    @BindView(R.id.comment_tv) TextView commentTv;
    @BindView(R.id.root_layout) LinearLayout rootLayout;

    private MessageCallback replyListener = null;

    public ReplyMeMsgViewHolder(final View itemView, MessageCallback listener) {
        super(itemView);
        replyListener = listener;
    }

    public void bind(Context context, final MyMessageInfo info) {
        // With a null item nothing is updated, so a recycled holder keeps its earlier texts and
        // its earlier click listener.
        if (info == null) return;
        // The default user icon serves as both the placeholder and the error image.
        ImageLoader.loadImage(context, headIv, info.headImg, R.drawable.discuss_user_icon, R.drawable.discuss_user_icon,
                true);
        nameTv.setText(info.name);
        timeTv.setText(info.commentDate); // 时间
        replyTv.setText(info.replyCmt);

        // Only the prefix is wrapped in a grey font tag, but Html.fromHtml parses the whole
        // string; a null cmt is appended as the text null.
        String commentTxt = "<font color='#666666'>回复我的评论：</font>" + info.cmt;
        commentTv.setText(Html.fromHtml(commentTxt));

        rootLayout.setOnClickListener(new DebouncedClickListener(new ViewClickHandler() {
            @Override
            public void _onClick(View v) {
                // The listener is read at click time and may be null, in which case the tap does
                // nothing.
                if (replyListener != null) {
                    replyListener.onMessageClicked(info);
                }
            }
        }));
    }
}
