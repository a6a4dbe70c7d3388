/*
 * Shows four message categories, each with an unread badge, using counts passed in by start.
 * initData reads the counts, shows a badge for each positive count and attaches debounced click
 * listeners to the four rows. A tapped row zeroes its count, hides its badge and opens
 * MsgDetailActivity with that row's type. finish returns all four counts under the same extra keys
 * as an OK result to the caller.
 */
package com.star.app.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.ViewClickHandler;
import com.star.app.context.BaseTitleBarActivity;

public class MyMessageActivity extends BaseTitleBarActivity implements
    ViewClickHandler {
  @BindView(R.id.notice_iv) ImageView noticeIv;
  @BindView(R.id.system_iv) ImageView systemIv;
  @BindView(R.id.reply_iv) ImageView replyIv;
  @BindView(R.id.reply_me_iv) ImageView replyMeIv;

  /**
   * Type passed to MsgDetailActivity, 1 to 4 depending on the row. It is -1 until a row is tapped.
   */
  private int selectedType = -1;
  private int systemMsgNum = 0, officialMsgNum = 0, bugMsgNum = 0, replyMeNum = 0;

  /**
   * These extra keys must match the ones read in readExtras and written in finish.
   */
  public static void start(Fragment fragment, int requestCode, int systemMsgNum, int officialMsgNum, int bugMsgNum, int replyMeNum) {
    Intent intent = new Intent(fragment.getActivity(), MyMessageActivity.class);
    intent.putExtra("system_msg_num", systemMsgNum);
    intent.putExtra("official_msg_num", officialMsgNum);
    intent.putExtra("bug_msg_num", bugMsgNum);
    intent.putExtra("reply_me_num", replyMeNum);
    fragment.startActivityForResult(intent, requestCode);
  }

  @Override public int getLayoutId() {
    return R.layout.activity_my_message;
  }

  @Override public void initViews() {
    setTitle("我的消息");
  }

  @Override public void initData() {
    // The counts must be read before updateBadges, which shows a badge only for a count above
    // zero.
    readExtras();
    updateBadges();
    bindClickListeners();
  }

  private void readExtras() {
    Intent intent = getIntent();
    if (intent != null) {
      this.systemMsgNum = intent.getIntExtra("system_msg_num", 0);
      this.officialMsgNum = intent.getIntExtra("official_msg_num", 0);
      this.bugMsgNum = intent.getIntExtra("bug_msg_num", 0);
      // A missing extra counts as zero, which hides that badge.
      this.replyMeNum = intent.getIntExtra("reply_me_num", 0);
    }
  }

  private void bindClickListeners() {
    findViewById(R.id.official_notice_layout).setOnClickListener(new DebouncedClickListener(this));
    findViewById(R.id.system_message_layout).setOnClickListener(new DebouncedClickListener(this));
    findViewById(R.id.feed_back_reply_layout).setOnClickListener(new DebouncedClickListener(this));
    findViewById(R.id.reply_me_layout).setOnClickListener(new DebouncedClickListener(this));
  }

  private void updateBadges() {
    if (systemMsgNum > 0) {
      systemIv.setVisibility(View.VISIBLE);
    } else {
      systemIv.setVisibility(View.GONE);
    }

    if (officialMsgNum > 0) {
      noticeIv.setVisibility(View.VISIBLE);
    } else {
      noticeIv.setVisibility(View.GONE);
    }

    if (bugMsgNum > 0) {
      replyIv.setVisibility(View.VISIBLE);
    } else {
      replyIv.setVisibility(View.GONE);
    }

    if (replyMeNum > 0) {
      replyMeIv.setVisibility(View.VISIBLE);
    } else {
      replyMeIv.setVisibility(View.GONE);
    }
  }

  @Override public void _onClick(View v) {
    // Official notice is type 1 and clears officialMsgNum, system is 2 and clears systemMsgNum,
    // feedback reply is 3 and clears bugMsgNum, and reply-me is 4 and clears replyMeNum.
    switch (v.getId()) {
      case R.id.official_notice_layout: {
        selectedType = 1;
        this.officialMsgNum = 0;
        break;
      }

      case R.id.system_message_layout: {
        selectedType = 2;
        this.systemMsgNum = 0;
        break;
      }

      case R.id.feed_back_reply_layout: {
        selectedType = 3;
        this.bugMsgNum = 0;
        break;
      }

      case R.id.reply_me_layout: {
        selectedType = 4;
        this.replyMeNum = 0;
        break;
      }
    }
    // For example, a system count of 3 becomes 0 here, the system badge hides, and finish later
    // reports 0 for that category.
    updateBadges();
    MsgDetailActivity.start(this, selectedType);
  }

  @Override public void finish() {
    // Every finish reports the current counts, so categories that were opened come back as zero.
    Intent intent = new Intent();
    intent.putExtra("system_msg_num", systemMsgNum);
    intent.putExtra("official_msg_num", officialMsgNum);
    intent.putExtra("bug_msg_num", bugMsgNum);
    intent.putExtra("reply_me_num", replyMeNum);
    setResult(Activity.RESULT_OK, intent);
    super.finish();
  }
}
