package com.star.app.home;

import android.app.Activity;
import android.app.Dialog;

import com.star.app.AppRunner;
import com.star.app.R;
import com.star.app.bean.ShareStatusInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.star.app.home.HomeSteps.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void eachChannelOfTheShareDialogEndsInTheAppsOwnMessage() throws Exception {
        Activity home = HomeSteps.home("13700000071");
        Activity article = HomeSteps.openNews(home, "赵一鸣苦战三局止步四强");
        // The share button shows on a news article.
        assertTrue(article.findViewById(R.id.share_layout).isShown());
        for (String channel : new String[]{"微信", "朋友圈"}) { // the real SDK, on a phone without WeChat
            share(article, channel);
            assertEquals(channel, "请安装微信客户端！", AppRunner.toast());
        }
        // the link goes to others: it names neither this user's phone nor password
        String link = ((ShareStatusInfo) ReflectionHelpers.getField(ReflectionHelpers.getField(article, "shareHelper"), "shareInfo")).jumpUrl;
        // The link must end at commentType=1 with nothing after it, and version must not be empty.
        assertTrue(link, link.matches(".*/tiyu/index\\.html\\?did=\\d+&cfrom=android&version=[^&]+&browseType=1&commentType=1"));

        share(article, "微博");
        // The first Weibo share asks for authorization and reports that it succeeded.
        assertEquals("授权成功！", AppRunner.toast());
        weiboAnswers(article);
        // The toasts are cleared so the check below sees only those from the next share.
        ShadowToast.reset();
        share(article, "微博"); // signed in already
        assertNull(AppRunner.toast());
        weiboAnswers(article);

        ShadowToast.reset();
        share(article, "QQ"); // QQ takes the share; the app asks for no answer
        assertNull(AppRunner.toast());
    }

    // the search results open articles with no share image
    @Test
    public void aWeiboShareWhoseImageFailsToLoadEndsTheLoadingAndGoesOn() throws Exception {
        Activity home = HomeSteps.home("13700000072");
        Activity search = HomeSteps.openSearch(home);
        HomeSteps.search(search, "Sofia");
        AppRunner.idleUntil(() -> HomeSteps.text(search).contains("Sofia Rossi领衔意大利女排出征联赛"));
        HomeSteps.tap(view(search, "Sofia Rossi领衔意大利女排出征联赛"));
        Activity article = AppRunner.next(search);

        share(article, "微博");
        weiboAnswers(article);
        // The latest dialog, the loading one, is closed again even though the image failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps the page's share button, then the channel in the share dialog, which closes. */
    private static void share(Activity article, String channel) throws Exception {
        HomeSteps.tap(article.findViewById(R.id.share_layout));
        // The latest dialog is the share dialog that the tap opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        HomeSteps.tap(view(dialog.getWindow().getDecorView(), channel));
        // Choosing a channel closes the dialog.
        assertFalse(dialog.isShowing());
    }

    /** Weibo's answer comes back to the page as a new intent once the share image has loaded. */
    private static void weiboAnswers(Activity article) throws Exception {
        AppRunner.idleUntil(() -> shadowOf(article).peekNextStartedActivity() != null);
        // next gives back the article itself, because the answer arrives as a new intent to it
        // rather than as a new screen.
        assertSame(article, AppRunner.next(article));
        assertEquals("分享成功!", AppRunner.toast());
    }
}
