/*
 * Robolectric tests of the mine tab's header and of the rows that lead nowhere into settings:
 * feedback, about and share. Each test signs in its own phone number and opens the tab through
 * MineSteps.mineTab. The profile test first writes the profile through UserApi and then compares
 * the header with it; the feedback test confirms the server kept the text by finding its answer
 * under the feedback replies; the share test follows each channel to the toast the app shows.
 */
package com.star.app.mine;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.star.app.AppRunner;
import com.star.app.R;
import com.star.app.account.AccountStore;
import com.star.app.api.UserApi;
import com.star.app.network.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.star.app.mine.MineSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab itself and the rows that open no settings: feedback, about, share. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Test
    public void mineTabShowsTheProfileTheUnreadDotAndTheShareRow() throws Exception {
        String phone = "13500000101";
        // Signing in first gives AccountStore the user id that modifyUserInfo needs below.
        AppRunner.signIn(phone, PW);
        UserApi api = ApiClient.getInstance().create(UserApi.class);
        // Sets sex and region by user id; the two nulls are left unchanged here.
        api.modifyUserInfo(AccountStore.getUserId(), "女", "浙江省", "杭州市", null, null).toBlocking().first();
        // The name is set by phone number rather than by user id.
        api.modifyName(phone, "球迷小林").toBlocking().first();

        Activity home = mineTab(phone);

        assertEquals("球迷小林", text(home, R.id.user_name_tv));
        assertEquals("浙江省 杭州市", text(home, R.id.area_tv));
        // The female sex should show the mine_female drawable.
        assertEquals(R.drawable.mine_female, shadowOf(((ImageView) home.findViewById(R.id.sex_iv)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, home.findViewById(R.id.update_iv).getVisibility()); // the notices are unread
        assertTrue(home.findViewById(R.id.share_layout).isShown()); // the server's is_share is 1
    }

    @Test
    public void feedbackRefusesAnEmptyTextThenIsSentAndAnswered() throws Exception {
        Activity home = mineTab("13500000102");
        Activity feedback = open(home, R.id.feedback_layout);
        click(feedback, R.id.commit_btn);
        // An empty text is refused on the device, and the screen stays open.
        assertEquals("请输入反馈内容", AppRunner.toast());
        assertFalse(feedback.isFinishing());

        // A category is picked before typing, as a user would.
        click(feedback, R.id.rb_others);
        type(feedback, R.id.feedback_et, "希望增加夜间模式");
        // The counter shows the typed length out of 200; the text is 8 characters.
        assertEquals("8/200", text(feedback, R.id.length_tv));
        click(feedback, R.id.commit_btn);
        // The screen finishes only after the server accepts the feedback, hence the wait.
        AppRunner.idleUntil(feedback::isFinishing);
        assertEquals("反馈已提交！", AppRunner.toast());

        // the server kept it: its answer is among the feedback replies
        Activity replies = open(open(home, R.id.msg_layout), R.id.feed_back_reply_layout);
        // The answer quotes the submitted text, which ties it to this feedback.
        AppRunner.idleUntil(() -> screen(replies).contains("您反馈的“希望增加夜间模式”我们已收到"));
    }

    @Test
    public void aboutShowsTheAppsNameAndVersion() throws Exception {
        Activity about = open(mineTab("13500000103"), R.id.about_layout);

        assertEquals("关于我们", text(about, R.id.title_bar_title_tv));
        // The about screen shows the app's name with version 1.0.
        assertEquals("星粉 V1.0", text(about, R.id.version_tv));
    }

    @Test
    public void sharingTheAppEndsInWhatTheAppSaysForEachChannel() throws Exception {
        Activity home = mineTab("13500000104");
        click(home, R.id.share_layout);
        // The share dialog lists its four channels in this order.
        assertTrue(AppRunner.screenText(dialog().getWindow().getDecorView()).contains("微信\n朋友圈\n微博\nQQ\n"));

        click(dialog().findViewById(R.id.share_wechat_layout));
        // WeChat is not installed under Robolectric, so the app says to install it and closes the
        // dialog.
        assertEquals("请安装微信客户端！", AppRunner.toast());
        assertFalse(dialog().isShowing());
        click(home, R.id.share_layout);
        click(dialog().findViewById(R.id.share_sina_layout));
        assertEquals("授权成功！", AppRunner.toast());
        // AppRunner.next returns home itself, so Weibo's answer arrives on the same HomeActivity
        // instead of a new screen.
        assertSame(home, AppRunner.next(home)); // Weibo's answer comes back to Home as a new intent
        assertEquals("分享成功!", AppRunner.toast());
        // Clears the earlier toasts so the null check below sees only what QQ sharing shows.
        ShadowToast.reset();
        click(home, R.id.share_layout);
        click(dialog().findViewById(R.id.share_qq_layout)); // QQ takes the share; the app asks for no answer
        assertFalse(dialog().isShowing());
        // QQ sharing closes the dialog and shows no toast.
        assertNull(AppRunner.toast());
    }
}
