/*
 * Shows the signed-in user's profile screen. On view creation it styles the title bar, attaches
 * debounced click listeners to each menu row and requests the user's info from the server. A
 * successful response fills headUrl and the four unread-message counters, and showUserInfo and
 * showProfile render them together with sex and region read from AccountStore. The settings screen
 * is opened for a result with request code 0 and the message screen with request code 1, and
 * onActivityResult writes the avatar URL or counters they return back into the same fields. The
 * share helper is created on the first share tap and then receives forwarded activity results and
 * intents.
 */
package com.star.app.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.account.AccountStore;
import com.star.app.api.UserApi;
import com.star.app.network.ApiClient;
import com.star.app.bean.MeInfo;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.ViewClickHandler;
import com.star.app.context.BaseFragment;
import com.star.app.rxjava.IoMainTransformer;
import com.star.app.rxjava.NetworkSubscriber;
import com.star.app.share.ShareManager;
import com.star.app.utils.AppUtils;
import com.star.app.utils.ImageLoader;
import com.star.app.widgets.SearchTitleBar;

/**
 * 我的
 */
public class MineFragment extends BaseFragment implements ViewClickHandler {

    /**
     * The binding class fills these views when the view is created and sets them to null again in
     * unbind, so they may only be used while the view is bound.
     */
    @BindView(R.id.mine_fragment_title_bar) SearchTitleBar titleBar;
    @BindView(R.id.head_iv) ImageView headIv;
    @BindView(R.id.user_name_tv) TextView nickNameTv;
    @BindView(R.id.area_tv) TextView areaTv;
    @BindView(R.id.sex_iv) ImageView sexIv;
    /**
     * Shown while any of the four unread counters is above zero and hidden when all are zero.
     */
    @BindView(R.id.update_iv) ImageView newIv; // 新消息标记

    private final int typeNone = 0;
    private final int typeSystem = 1;

    /**
     * Passed to the settings screen when it opens. Each server response overwrites it, and so does
     * a non-null avatar URL returned with request code 0.
     */
    private String headUrl = null; // 头像 URL
    /**
     * The four counters are sent to the message screen, and the values it returns replace them;
     * any missing extra becomes 0.
     */
    private int systemMsgNum = 0;  // 系统消息个数
    private int officialMsgNum = 0;// 官方消息个数
    private int bugMsgNum = 0;     // Bug 消息个数
    private int replyMeNum = 0;    // 他评和回复我的个数
    /**
     * Null until the first share tap, and it stays null when sharing is disabled, so the
     * forwarding calls below are skipped.
     */
    private ShareManager shareHelper = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initViews(View rootView) {
        initTitleBar();
        bindClickListeners(rootView);
        // The first fetch passes true so the subscriber shows its loading display.
        loadMeInfo(true);
    }

    // ---------------------------- 标题设置

    private void initTitleBar() {
        titleBar.setBackgroundColor(Color.WHITE);
        titleBar.setupViews();
        titleBar.hideSearchView();
        titleBar.setTitle("我的");
    }

    private void bindClickListeners(View rootView) {
        // 设置头像点击
        rootView.findViewById(R.id.info_layout).setOnClickListener(new DebouncedClickListener(this));
        // 收藏
        rootView.findViewById(R.id.collect_layout).setOnClickListener(new DebouncedClickListener(this));
        // 浏览
        rootView.findViewById(R.id.browse_layout).setOnClickListener(new DebouncedClickListener(this));
        // 消息
        rootView.findViewById(R.id.msg_layout).setOnClickListener(new DebouncedClickListener(this));
        // Only a share state of exactly 1 enables the share row. Any other value hides the row and
        // its divider, so no listener is attached and shareHelper is never created.
        if (AppUtils.getShareState() == 1) {
            // 分享
            rootView.findViewById(R.id.share_layout).setOnClickListener(new DebouncedClickListener(this));
        } else {
            rootView.findViewById(R.id.share_divide).setVisibility(View.GONE);
            rootView.findViewById(R.id.share_layout).setVisibility(View.GONE);
        }
        // 关于
        rootView.findViewById(R.id.about_layout).setOnClickListener(new DebouncedClickListener(this));
        // 反馈
        rootView.findViewById(R.id.feedback_layout).setOnClickListener(new DebouncedClickListener(this));
        // 设置
        rootView.findViewById(R.id.setup_layout).setOnClickListener(new DebouncedClickListener(this));
    }

    // ---------------------------- 页面返回结果的处理

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The labelled block lets a result with no data break out past the result handling and
        // still reach the share forwarding below.
        when:{
            if (data == null) break when;
            if (resultCode == Activity.RESULT_OK) {
                // Codes 0 and 1 match the ones _onClick passes when it opens the settings and
                // message screens.
                if (requestCode == 0) {
                    // 请求码0，编辑头像返回
                    String headUrl = data.getStringExtra("headUrl");
                    // A missing extra keeps the previous avatar URL, but the profile is still
                    // redrawn so that the nickname currently held in AccountStore is shown.
                    if (headUrl != null) {
                        this.headUrl = headUrl;
                    }
                    showProfile(AccountStore.getNickName()); // 更新头像和昵称
                } else if (requestCode == 1) {
                    // 请求码1，消息系统
                    systemMsgNum = data.getIntExtra("system_msg_num", 0);
                    officialMsgNum = data.getIntExtra("official_msg_num", 0);
                    bugMsgNum = data.getIntExtra("bug_msg_num", 0);
                    replyMeNum = data.getIntExtra("reply_me_num", 0);
                    // For example, counters 0, 0, 2, 0 show the new-message marker, and all zeros
                    // hide it.
                    if (systemMsgNum > 0 || officialMsgNum > 0 || bugMsgNum > 0 || replyMeNum> 0) {
                        newIv.setVisibility(View.VISIBLE);
                    } else {
                        newIv.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Runs after the block for every result, including one with null data, once a share has
        // been started.
        if (shareHelper != null) {
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Passes an incoming intent to the share helper. It does nothing until a share tap has created
     * the helper.
     */
    public void handleShareIntent(Intent data) {
        if (shareHelper != null) {
            shareHelper.onWeiboIntent(data);
        }
    }

    // ---------------------------- 点击处理

    @Override
    public void _onClick(View v) {
        switch (v.getId()) {
            // The profile row and the settings row open the same screen, with the current avatar
            // URL and request code 0, which onActivityResult handles.
            case R.id.info_layout:      // 头像点击
            case R.id.setup_layout:     // 设置
                SetupActivity.start(this, headUrl, 0); // 0为（requestCode）
                break;
            case R.id.collect_layout:   // 收藏
                startActivity(new Intent(getActivity(), MyCollectionActivity.class));
                break;
            case R.id.browse_layout:    // 浏览
                startActivity(new Intent(getActivity(), MyBrowseActivity.class));
                break;
            case R.id.msg_layout:       // 消息
                // The current counters are sent with request code 1, and onActivityResult replaces
                // them with the counts the screen returns.
                MyMessageActivity.start(this, 1, systemMsgNum, officialMsgNum, bugMsgNum, replyMeNum); // 1为（requestCode）
                break;
            case R.id.share_layout:
                // 分享
                if (shareHelper== null) {
                    shareHelper = new ShareManager(getActivity());
                }
                shareHelper.shareApp();
                break;
            case R.id.about_layout:     // 关于
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.feedback_layout:  // 反馈
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            default:
                break;
        }
    }

    // ---------------------------- 更新 UI

    private void showUserInfo(MeInfo meInfo) {
        // An empty server name falls back to the locally stored nickname. The chosen name is
        // written back to AccountStore so that later renders read the same value.
        String nickName = meInfo.name;
        if (TextUtils.isEmpty(nickName)) {
            // 昵称为空时使用本地保存的昵称
            nickName = AccountStore.getNickName();
        }
        AccountStore.setNickName(nickName);
        // Unlike an avatar returned from settings, the server value replaces headUrl even when it
        // is null.
        headUrl = meInfo.headImage;
        showProfile(nickName);
        // 消息是否有更新
        MeInfo.MeMsgInfo unreadMsg = meInfo.unreadMessage;
        // Without an unread block, the counters and the marker keep their previous values.
        if (unreadMsg == null) return;
        // A counter string that is not an integer throws and leaves the earlier assignments in
        // place with the marker unchanged. For example, system "3" with official "x" sets
        // systemMsgNum to 3 and keeps the other three counters as they were.
        try {
            systemMsgNum = Integer.parseInt(unreadMsg.system);
            officialMsgNum = Integer.parseInt(unreadMsg.official);
            bugMsgNum = Integer.parseInt(unreadMsg.bug);
            replyMeNum = Integer.parseInt(unreadMsg.replyMe);
            if (systemMsgNum > 0 || officialMsgNum > 0 || bugMsgNum > 0 || replyMeNum > 0) {
                newIv.setVisibility(View.VISIBLE);
            } else {
                newIv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showProfile(String nickName) {
        // Loads headUrl into the avatar view, with the default icon given for both fallback
        // drawable arguments.
        ImageLoader.loadImage(getActivity(), headIv, headUrl, R.drawable.star_default_icon,
                R.drawable.star_default_icon, true);
        // 昵称
        nickNameTv.setText(nickName);
        // 性别
        String sex = AccountStore.getSex();
        // Only the exact value "女" selects the female icon; anything else, including null, shows
        // the male icon.
        if ("女".equals(sex)) {
            sexIv.setImageResource(R.drawable.mine_female);
        } else {
            sexIv.setImageResource(R.drawable.mine_male);
        }
        // 地区
        String region = AccountStore.getRegion();
        // An empty region leaves the text the view already has.
        if (!TextUtils.isEmpty(region)) {
            areaTv.setText(region);
        }
    }

    // ---------------------------- 获取个人信息

    /**
     * 获取我的个人信息
     *
     * @param showLoading 是否显示 loading
     */
    public void loadMeInfo(boolean showLoading) {
        // Fetches the profile for the stored phone number. The showLoading flag goes straight to
        // the subscriber.
        ApiClient.getInstance().create(UserApi.class)
                .getMyInfo(AccountStore.getPhoneNum())
                .compose(IoMainTransformer.<MeInfo>create())
                .subscribe(new NetworkSubscriber<MeInfo>(showLoading) {

                    @Override
                    public void onRequestFinished() {

                    }

                    @Override
                    public void onSuccess(MeInfo meInfo) {
                        // A destroyed host or a null body leaves the screen untouched. The failure
                        // callback is empty, so errors also keep the previous profile on screen.
                        if (isDestroyed) return;
                        if (meInfo == null) {
                            return;
                        }
                        showUserInfo(meInfo); // 更新 UI
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }
}
