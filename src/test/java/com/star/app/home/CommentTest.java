/*
 * Drives the article comment flow through the UI. The first test opens a news article, taps its
 * discuss bar and reaches the comment screen, where an empty submit is refused by a toast and a
 * filled one is posted; the screen then closes, and once its result is handed back the article
 * reloads its web view. The second test posts a comment straight through MainApi. It calls the
 * page's JavaScript "reply" bridge to open the replies screen, replies to the comment and then to
 * that reply, likes the comment, and checks the article HTML as served for all of it.
 */
package com.star.app.home;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.star.app.AppRunner;
import com.star.app.R;
import com.star.app.account.AccountStore;
import com.star.app.api.MainApi;
import com.star.app.network.ApiClient;
import com.star.app.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import static com.star.app.home.HomeSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    @Test
    public void anEmptyCommentIsRefusedAndAPostedOneIsStoredAndReloadsThePage() throws Exception {
        Activity home = HomeSteps.home("13700000031");
        // openNews scrolls the home list from row 2 until a card with this title is shown, then
        // taps it and returns the article screen it starts.
        Activity article = HomeSteps.openNews(home, "林浩然与Noah Becker赛前互赠球衣");
        HomeSteps.tap(article.findViewById(R.id.discuss_layout));
        Activity discuss = AppRunner.next(article);
        assertTrue(text(discuss), text(discuss).contains("发表评论"));

        // With the edit box still empty the commit must be refused and the screen kept open.
        HomeSteps.tap(discuss.findViewById(R.id.commit_btn));
        assertEquals("请输入评论内容", AppRunner.toast());

        ((EditText) discuss.findViewById(R.id.discuss_et)).setText("好球🤔");
        HomeSteps.tap(discuss.findViewById(R.id.commit_btn));
        // The discuss screen finishes itself after a successful post, so the toast is read only
        // once it does.
        AppRunner.idleUntil(discuss::isFinishing);
        assertEquals("评论成功", AppRunner.toast());
        // page("6") fetches the article HTML as served, so this checks what was stored: the emoji
        // is kept as its HTML entity and a new comment carries "(0赞)".
        assertTrue(HomeSteps.page("6"), HomeSteps.page("6").contains("：好球&#129300; (0赞)"));

        // Robolectric does not deliver a finished activity's result on its own, so the discuss
        // screen's result code and intent are handed to the article here; the article must then
        // reload its web view exactly once.
        shadowOf(article).receiveResult(discuss.getIntent(), shadowOf(discuss).getResultCode(), shadowOf(discuss).getResultIntent());
        assertEquals(1, shadowOf(HomeSteps.web(article)).getReloadInvocations());
    }

    @Test
    public void theRepliesOfACommentShowAndTakeRepliesToItAndToAReplyAndALike() throws Exception {
        // The author signs in first so that AccountStore holds this user's id, later passed as the
        // bridge's first argument.
        AppRunner.signIn("13700000041", "secret1");
        String author = AccountStore.getUserId();
        // Posts the comment for did 8 with its text escaped as the app stores it, giving the
        // replies screen a known comment id.
        String cid = ApiClient.getInstance().create(MainApi.class)
                .postComment("13700000041", "8", null, AppUtils.escapeToHtmlEntities("主场见🤔"), null, null, 0, "1")
                .toBlocking().first().data.id;
        Activity home = HomeSteps.home("13700000042");
        Activity article = HomeSteps.openNews(home, "林浩然入选月度最佳阵容");

        // the page's reply button under that comment
        WebView web = HomeSteps.web(article);
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        // The object registered under the JavaScript name "android" is what the page's links call
        // as android.reply(userId, commentId), as the stored HTML at the end shows.
        Object page = shadowOf(web).getJavascriptInterface("android");
        Method reply = page.getClass().getMethod("reply", String.class, String.class);
        // setAccessible lets the reflective call through even if the bridge class is not public.
        reply.setAccessible(true);
        reply.invoke(page, author, cid);
        // The replies screen may be started after the call returns, so the looper is idled until a
        // start is queued.
        AppRunner.idleUntil(() -> shadowOf(article).peekNextStartedActivity() != null);
        Activity replies = AppRunner.next(article);
        AppRunner.idleUntil(() -> text(replies).contains("用户0041\n"));
        assertTrue(text(replies), text(replies).contains("主场见🤔\n回复用户0041：\n"));

        EditText input = replies.findViewById(R.id.discuss_et);
        input.setText("说得好");
        HomeSteps.tap(replies.findViewById(R.id.send_btn));
        // A reply to the comment is listed as "replier：回复 target：text".
        AppRunner.idleUntil(() -> text(replies).contains("用户0042：回复 用户0041：说得好"));
        assertEquals("评论成功", AppRunner.toast());

        // no keyboard comes up under Robolectric to keep the reply target, so the reply is sent at once
        Thread.sleep(310);
        ((ViewGroup) replies.findViewById(R.id.recyler_view)).getChildAt(0).findViewById(R.id.content_tv).performClick();
        // Clicking the first reply's text made that reply the target, so the hint names its
        // writer, user 0042.
        assertEquals("回复用户0042：", input.getHint().toString());
        input.setText("谢谢");
        replies.findViewById(R.id.send_btn).performClick();
        // The second reply goes to the reply's writer, which is the replying user too.
        AppRunner.idleUntil(() -> text(replies).contains("用户0042：回复 用户0042：谢谢"));

        HomeSteps.tap(replies.findViewById(R.id.zan_layout));
        AppRunner.idleUntil(() -> "点赞成功！".equals(AppRunner.toast()));
        assertTrue(text(replies), text(replies).contains("\n1\n"));
        String stored = HomeSteps.page("8");
        // The stored HTML holds the escaped comment with its like count, the reply link calling
        // the bridge with author and comment id, and each reply as an indented paragraph in
        // posting order.
        assertTrue(stored, stored.contains("：主场见&#129300; (1赞) <a href=\"javascript:android.reply('" + author + "','" + cid + "')\">回复</a></p><p>&nbsp;&nbsp;用户0042 回复 用户0041：说得好</p><p>&nbsp;&nbsp;用户0042 回复 用户0042：谢谢"));
    }
}
