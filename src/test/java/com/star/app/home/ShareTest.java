package com.star.app.home;

import android.app.Activity;
import android.app.Dialog;

import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.star.app.AppRunner;
import com.star.app.R;
import com.star.app.utils.PrefsUtils;
import com.star.app.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.star.app.home.HomeSteps.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void eachChannelOfTheShareDialogEndsInTheAppsOwnMessage() throws Exception {
        Activity home = HomeSteps.home("13700000071");
        Activity article = HomeSteps.openNews(home, "赵一鸣苦战三局止步四强");
        String[][] channels = {{"微信", "请安装微信客户端！"}, {"朋友圈", "请安装微信客户端！"},
                {"微博", "请安装微博客户端！"}, {"QQ", "请安装QQ客户端！"}};
        assertTrue(article.findViewById(R.id.share_layout).isShown());
        for (String[] channel : channels) {
            HomeSteps.tap(article.findViewById(R.id.share_layout));
            Dialog dialog = ShadowDialog.getLatestDialog();
            HomeSteps.tap(view(dialog.getWindow().getDecorView(), channel[0]));
            assertFalse(dialog.isShowing());
            assertEquals(channel[0], channel[1], AppRunner.toast());
        }
    }

    // the search results open articles with no share image
    @Test
    public void aWeiboShareWhoseImageFailsToLoadEndsTheLoadingAndTheShare() throws Exception {
        Activity home = HomeSteps.home("13700000072");
        // signed in to Weibo earlier
        AccessTokenKeeper.writeAccessToken(home, new Oauth2AccessToken("token", System.currentTimeMillis() + 3600000));
        PrefsUtils.putBoolean("sp_key_weibo_oauth_state", true);
        Activity search = HomeSteps.openSearch(home);
        HomeSteps.search(search, "Sofia");
        AppRunner.idleUntil(() -> HomeSteps.text(search).contains("Sofia Rossi领衔意大利女排出征联赛"));
        HomeSteps.tap(view(search, "Sofia Rossi领衔意大利女排出征联赛"));
        Activity article = AppRunner.next(search);

        HomeSteps.tap(article.findViewById(R.id.share_layout));
        HomeSteps.tap(view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微博"));
        AppRunner.idleUntil(() -> shadowOf(article).peekNextStartedActivity() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Weibo's answer comes back to the page as a new intent
        ((WebViewActivity) article).onNewIntent(shadowOf(article).getNextStartedActivity());
        assertEquals("分享失败!", AppRunner.toast());
    }
}
