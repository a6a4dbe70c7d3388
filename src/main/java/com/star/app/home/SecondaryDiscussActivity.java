/*
 * Second-level comment screen: it loads one top comment with its replies, shows the author, level,
 * date, text and like count in a header, and lists the replies below. A typed reply answers either
 * the top comment (replyType 1) or a tapped reply (replyType 2). Once the server accepts it, the
 * reply is appended locally and the list scrolls to it. A root layout listener works out whether
 * the keyboard is open from where the input bar sits: it shows a dimming shadow while the keyboard
 * is open and resets to top-comment replies once it closes. Likes are sent to the server and
 * mirrored in the header.
 */
package com.star.app.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.account.AccountStore;
import com.star.app.api.MainApi;
import com.star.app.baseadapter.MyLinearLayoutManager;
import com.star.app.bean.DiscussResultInfo;
import com.star.app.bean.SecondaryDiscussInfo;
import com.star.app.bean.SecondaryDiscussList;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.SecondaryDiscussCallback;
import com.star.app.callback.ViewClickHandler;
import com.star.app.context.BaseSwipeBackActivity;
import com.star.app.home.adapter.SecondaryDiscussAdapter;
import com.star.app.network.ApiClient;
import com.star.app.rxjava.IoMainTransformer;
import com.star.app.rxjava.RxBaseResponse;
import com.star.app.rxjava.NetworkSubscriber;
import com.star.app.utils.ImageLoader;
import com.star.app.utils.KeyboardUtils;
import com.star.app.utils.LogUtils;
import com.star.app.utils.MessageUtils;
import com.star.app.utils.ScreenSupport;
import com.star.app.widgets.ShapedImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SecondaryDiscussActivity extends BaseSwipeBackActivity
        implements SecondaryDiscussCallback, ViewClickHandler {

    @BindView(R.id.head_iv)
    ShapedImageView headIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.level_tv)
    TextView levelTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.zan_tv)
    TextView zanTv;
    @BindView(R.id.zan_iv)
    ImageView zanIv;
    @BindView(R.id.zan_layout)
    LinearLayout zanLayout;
    @BindView(R.id.recyler_view)
    RecyclerView recylerView;
    @BindView(R.id.et_layout)
    RelativeLayout etLayout;
    @BindView(R.id.discuss_et)
    EditText discussEt;
    @BindView(R.id.send_btn)
    TextView sendBtn;
    @BindView(R.id.shadow_view)
    View shadowView;
    private SecondaryDiscussAdapter adapter = null;
    private ArrayList<SecondaryDiscussInfo> comments = null;
    private String targetUserId = null;
    private String discussId = null;
    private String commentId = null;// 评论一级评论id
    /**
     * Window y coordinate, set to two thirds of the screen height; an input bar whose top is at or
     * above it is taken to be pushed up by the keyboard.
     */
    private int keyboardThreshold = 0;
    /**
     * 1 replies to the top comment and 2 replies to replyTarget; it is reset to 1 whenever the
     * keyboard is judged closed.
     */
    private int replyType = 1;
    private SecondaryDiscussInfo replyTarget = null;
    private String commentType = "1";
    /**
     * "0" means not liked; any other value counts as liked.
     */
    private String liked = "0";
    private int likeCount = 0;
    private String commentAuthorName = null;

    /**
     * readIntent reads the four extras back before the first request uses them.
     */
    public static void start(Activity activity, String targetUserId, String discussId,
                             String commentId, String commentType) {
        Intent intent = new Intent(activity, SecondaryDiscussActivity.class);
        intent.putExtra("comment_userid", targetUserId);
        intent.putExtra("comment_did", discussId);
        intent.putExtra("comment_cid", commentId);
        intent.putExtra("comment_type", commentType);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_secondary_discuss;
    }

    public void initTitleBar() {
        findViewById(R.id.title_bar_mid_layout).setVisibility(View.VISIBLE);
        TextView titleTv = (TextView) findViewById(R.id.title_bar_title_tv);
        titleTv.setText("评论");
        ImageView navigationIv = (ImageView) findViewById(R.id.title_bar_left_iv);
        navigationIv.setImageResource(R.drawable.topbar_back_gray);
        findViewById(R.id.title_bar_left_layout).setOnClickListener(new DebouncedClickListener(
                new ViewClickHandler() {
                    @Override
                    public void _onClick(View v) {
                        finish();
                    }
                }));
    }

    @Override
    public void initData() {
        // The intent values must be read first because loadComments sends discussId, commentId and
        // commentType.
        readIntent();
        initTitleBar();
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recylerView.setLayoutManager(layoutManager);
        initListeners();
        loadComments();
    }

    private void readIntent() {
        Intent intent = getIntent();
        targetUserId = intent.getStringExtra("comment_userid");
        discussId = intent.getStringExtra("comment_did");
        commentId = intent.getStringExtra("comment_cid");
        commentType = intent.getStringExtra("comment_type");
    }

    @Override
    public void onSecondaryDiscussClicked(SecondaryDiscussInfo discussInfo) {
        if (discussInfo != null) {
            replyTarget = discussInfo;
            // The focus and keyboard come up first. The layout listener then sees the input bar
            // rise and shows the shadow, and replyType 2 stays in place until the keyboard closes.
            KeyboardUtils.requestFocusAndShowKeyboard(discussEt);
            replyType = 2;
            discussEt.setHint("回复" + discussInfo.userName + "：");
        }
    }

    @Override
    public void _onClick(View view) {
        if (view.getId() == R.id.shadow_view) {
            // Hiding the keyboard lowers the input bar, which makes the layout listener drop the
            // shadow and switch back to top-comment replies.
            KeyboardUtils.hideKeyboard(discussEt);
        } else if (view.getId() == R.id.send_btn) {// 点击发送按钮
            String commentContent = discussEt.getText().toString();
            if (TextUtils.isEmpty(commentContent)) {
                MessageUtils.showToast("请输入评论内容！");
            } else {
                String replyId = null;
                String userId = null;
                String userName = null;
                // For a top-level reply, the target is the header comment and its author name as
                // shown in nameTv.
                if (replyType == 1) {// 直接一级回复
                    replyId = commentId;
                    userId = targetUserId;
                    userName = nameTv.getText().toString();
                } else if (replyTarget != null) {
                    replyId = replyTarget.id;
                    userId = replyTarget.userId;
                    userName = replyTarget.userName;
                }
                sendComment(replyId, userId, userName, commentContent);
            }
        } else if (view.getId() == R.id.zan_layout) {// 点赞
            toggleLike();
        }
    }

    private void initListeners() {
        sendBtn.setOnClickListener(new DebouncedClickListener(this));
        shadowView.setOnClickListener(new DebouncedClickListener(this));
        final View rootView = findViewById(R.id.root_layout);
        // Example: with a screen height of 1920 the threshold is 1280, so an input bar whose top
        // sits at y 1280 or less counts as lifted by the keyboard.
        keyboardThreshold = ScreenSupport.SCREEN_HEIGHT * 2 / 3;
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int[] etLocation = new int[2];
                etLayout.getLocationInWindow(etLocation);
                int y = etLocation[1];
                LogUtils.logInfo("y:" + y);
                if (y > keyboardThreshold) {
                    toggleInputShadow(false);
                } else {
                    toggleInputShadow(true);
                }
            }
        });
    }

    private void updateLikeState() {
        // The click listener exists only while the comment is not liked, so toggleLike is reached
        // only from that state. Before bindDetail runs, the like area has no listener at all.
        if (TextUtils.equals("0", liked)) {
            zanTv.setTextColor(0xFF999999);// 灰色
            zanIv.setImageResource(R.drawable.zan);
            zanLayout.setOnClickListener(new DebouncedClickListener(this));
        } else {
            zanTv.setTextColor(0xFFFF4200);// 红色
            zanIv.setImageResource(R.drawable.zan_red);
            zanLayout.setOnClickListener(null);// 已经点过赞就取消点击事件
        }
    }

    private void toggleInputShadow(boolean isLight) {
        if (isLight) {
            shadowView.setVisibility(View.VISIBLE);
        } else {
            shadowView.setVisibility(View.GONE);
            // Closing the keyboard abandons any reply to a reply that was in progress.
            replyType = 1;
            discussEt.setHint("回复" + commentAuthorName + "：");// 恢复成直接回复的hint
        }
    }

    /* 绑定二级评论页面顶部布局细节信息 */
    private void bindDetail(SecondaryDiscussList discussLists) {
        //点赞状态
        liked = discussLists.liked;
        // Sets the like colour, icon and listener before the count is parsed.
        updateLikeState();
        //头像
        final String url = discussLists.userHead;
        ImageLoader.loadImage(this, headIv, url, R.drawable.discuss_user_icon,
                R.drawable.discuss_user_icon, true);
        //昵称
        commentAuthorName = discussLists.userName;
        nameTv.setText(commentAuthorName);
        //级别
        levelTv.setText(discussLists.userLevel);
        //日期
        timeTv.setText(discussLists.commentDate);
        //评论内容
        contentTv.setText(discussLists.comment);
        discussEt.setHint("回复" + commentAuthorName + "：");
        //点赞数
        try {
            String likeStr = discussLists.like;
            // A non-numeric count throws into the catch, which leaves both the text and likeCount
            // unchanged. For example "1200" shows "999+" and "35" shows "35".
            likeCount = Integer.parseInt(likeStr);
            if (likeCount > 999) {// 超过999显示999+
                zanTv.setText("999+");
            } else {
                zanTv.setText(likeStr);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        //二级评论集合
        comments = discussLists.cmts;
        // An empty or missing reply list leaves the RecyclerView without an adapter until a reply
        // is appended.
        if (comments != null && comments.size() > 0) {
            updateCommentList();
        }
    }

    private void updateCommentList() {
        if (adapter == null) {
            // The adapter is built over the same comments list that appendComment adds to.
            adapter = new SecondaryDiscussAdapter(this, comments, this);
            recylerView.setAdapter(adapter);
        } else {
            adapter.setDiscusses(comments);
            adapter.notifyDataSetChanged();
        }
    }

    private void appendComment(String commentId) {
        // The text is read before the box is cleared. replyType and replyTarget are read here,
        // before the delayed keyboard hide lets the layout listener reset replyType.
        String replyContent = discussEt.getText().toString();
        discussEt.setText("");// 清除输入文本框内容
        SecondaryDiscussInfo discussInfo = new SecondaryDiscussInfo();
        // The parameter commentId is the new id returned by the server; the top comment's field is
        // reached through this.commentId.
        discussInfo.id = commentId;
        discussInfo.comment = replyContent;
        discussInfo.userId = AccountStore.getUserId();
        discussInfo.userName = AccountStore.getNickName();
        discussInfo.type = replyType + "";
        if (replyType == 1) {
            discussInfo.replyId = this.commentId;
            discussInfo.replyName = nameTv.getText().toString();
        } else {
            discussInfo.replyId = replyTarget.id;
            discussInfo.replyName = replyTarget.userName;
        }
        // Local device date, formatted as a two-digit month and day.
        String date = new SimpleDateFormat("MM-dd").format(new java.util.Date());
        discussInfo.commentDate = date;
        if (comments == null) {
            comments = new ArrayList<>();
        }
        comments.add(discussInfo);
        updateCommentList();
        recylerView.scrollToPosition(comments.size() - 1);
        // Hiding after a short delay lets the list update and scroll first; the hide then triggers
        // the layout listener's reset to replyType 1.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.hideKeyboard(discussEt);
            }
        }, 50);
    }

    /* 加载评论详情信息 */
    private void loadComments() {
        String userId = AccountStore.getUserId();
        ApiClient.getInstance().create(MainApi.class)
                .getStarDynComments(userId, discussId, commentId, commentType)
                .compose(IoMainTransformer.create())
                .subscribe(new NetworkSubscriber<ArrayList<SecondaryDiscussList>>(true) {
                    @Override
                    public void onFailure(Throwable ex) {

                    }

                    @Override
                    public void onSuccess(ArrayList<SecondaryDiscussList> entry) {
                        // Only the first element of the response is used; an empty list leaves the
                        // header unfilled.
                        if (!isDestroyed &&
                                (entry != null && entry.size() >= 1)) {
                            bindDetail(entry.get(0));
                        }
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                });
    }

    /* 提交评论 */
    private void sendComment(String replyId, final String userId,
                             String userName, final String replyContent) {
        String phoneNum = AccountStore.getPhoneNum();
        // replyType is sent as currently set, so it still reflects the target chosen when the send
        // button was tapped.
        ApiClient.getInstance().create(MainApi.class)
                .postComment(phoneNum, discussId, replyId, replyContent, userId,
                        userName, replyType, commentType)
                .compose(IoMainTransformer.create())
                .subscribe(new NetworkSubscriber<DiscussResultInfo>(true) {
                    @Override
                    public void onFailure(Throwable ex) {

                    }

                    @Override
                    public void onSuccess(DiscussResultInfo entry) {
                        if (!isDestroyed) {
                            if (entry != null) {
                                // Success needs both status "_0000" and a data object carrying the
                                // new comment id. Otherwise the server message or a generic
                                // failure toast is shown, and the typed text stays in the box.
                                if ("_0000".equals(entry.getStatus())) {
                                    DiscussResultInfo.DiscussResult discussResult = entry.data;
                                    if (discussResult != null) {
                                        MessageUtils.showToast("评论成功");
                                        String commentId = discussResult.id;
                                        // 提交成功，最终追加到评论数据
                                        appendComment(commentId);
                                    } else {
                                        MessageUtils.showToast("评论失败！");
                                    }
                                } else {
                                    String message = entry.getMessage();
                                    MessageUtils.showToast(TextUtils.isEmpty(message) ? "评论失败！" : message);
                                }
                            } else {
                                MessageUtils.showToast("评论失败！");
                            }
                        }
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                });
    }

    /* 点赞 */
    private void toggleLike() {
        String phoneNum = AccountStore.getPhoneNum();
        // 1 asks to add a like and 0 to remove one. Because of the listener rule in
        // updateLikeState, this request is sent while liked is "0".
        int action = TextUtils.equals("0", liked) ? 1 : 0;
        ApiClient.getInstance().create(MainApi.class)
                .giveLike(phoneNum, commentId, action, commentType)
                .compose(IoMainTransformer.create())
                .subscribe(new NetworkSubscriber<RxBaseResponse>(true) {
                    @Override
                    public void onFailure(Throwable ex) {

                    }

                    @Override
                    public void onSuccess(RxBaseResponse entry) {
                        if (!isDestroyed) {
                            if (entry != null) {
                                if ("_0000".equals(entry.getStatus())) {
                                    MessageUtils.showToast("点赞成功！");
                                    // 更新红色/灰色图标
                                    if (TextUtils.equals("0", liked)) {
                                        liked = "1";
                                    } else {
                                        liked = "0";
                                    }
                                    updateLikeState();
                                    // 增加点赞数并更新数据
                                    likeCount++;
                                    if (likeCount > 999) {
                                        zanTv.setText("999+");
                                    } else {
                                        zanTv.setText(likeCount + "");
                                    }
                                } else {
                                    String message = entry.getMessage();
                                    MessageUtils.showToast(TextUtils.isEmpty(message) ? "点赞失败！" : message);
                                }
                            } else {
                                MessageUtils.showToast("点赞失败！");
                            }
                        }
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                });
    }
}
