/*
 * Robolectric tests of the mine tab's list screens: collections, browse history and the message
 * categories with their unread marks. Each test signs in a phone number no other test in this
 * class uses, seeds the server through MainApi or by opening articles, then opens the screens with
 * the MineSteps helpers and reads back what the RecyclerView shows. Both paging tests call
 * failLoadMore before scrollToEnd, so reaching the end must first survive a failed page load.
 * marks reduces the four mark icons to one comparable string.
 */
package com.star.app.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.star.app.AppRunner;
import com.star.app.R;
import com.star.app.account.AccountStore;
import com.star.app.api.MainApi;
import com.star.app.home.SecondaryDiscussActivity;
import com.star.app.network.ApiClient;
import com.star.app.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;

import static com.star.app.mine.MineSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My collections, my browse history and my messages. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * The web view URL the app starts for article 1 with comment type 1; both paging tests expect
     * the oldest row to open it.
     */
    private static final String FIRST_ARTICLE = "http://127.0.0.1:8089/tiyu/index.html?did=1&commentType=1";

    @Test
    public void myCollectionsComeTenAPageToTheEndAndOpenTheirArticle() throws Exception {
        // A number used by no other test in this class, so only the 23 collections added below can
        // be listed for this user.
        String phone = "13500000301";
        AppRunner.signIn(phone, PW);
        // The collections are added straight through the API, and each blocking first() waits for
        // its response, so all 23 exist before the screen loads.
        MainApi api = ApiClient.getInstance().create(MainApi.class);
        // Ids go in from 1 to 23, so with the newest shown first the bottom row is article 1.
        for (int id = 1; id <= 23; id++) { // the article page's collect button
            api.addCollect(phone, String.valueOf(id), "1").toBlocking().first();
        }
        Activity collects = open(mineTab(phone), R.id.collect_layout);
        RecyclerView list = collects.findViewById(R.id.collect_recyler_view);
        // The adapter is only set once the first page has arrived.
        AppRunner.idleUntil(() -> list.getAdapter() != null);
        // Leaves the list with a failed load-more behind it, so the scroll below has to load pages
        // 2 and 3 after a failure.
        failLoadMore(list);
        scrollToEnd(list);

        // 23 = 10 + 10 + 3 rows.
        assertEquals(23, list.getAdapter().getItemCount()); // pages 1, 2 and 3, and no footer row after the end
        View last = list.getChildAt(list.getChildCount() - 1); // the first one collected
        assertTrue(AppRunner.screenText(last).startsWith("林浩然梅开二度，国家队主场3:1取胜\n"));
        // With the count at 23 and no footer row, the end text is drawn inside the last item's own
        // view.
        assertTrue(AppRunner.screenText(last).endsWith("没有更多了 ——\n"));
        click(last.findViewById(R.id.card_view));
        // The intent is read from the collections screen, which started the web view with the URL
        // in the webview_url extra.
        assertEquals(FIRST_ARTICLE, shadowOf(collects).getNextStartedActivity().getStringExtra("webview_url"));
    }

    @Test
    public void myBrowseHistoryListsTheArticlesOpenedNewestFirstToTheEnd() throws Exception {
        Activity home = mineTab("13500000302");
        for (int id = 1; id <= 23; id++) { // opened in the app; loading the page is the web view's part, done here
            // The last argument is the article id as a string.
            WebViewActivity.start(home, 1, 1, null, null, null, null, String.valueOf(id));
            Activity article = AppRunner.next(home);
            // The WebView is the first child of webview_content.
            WebView web = (WebView) ((ViewGroup) article.findViewById(R.id.webview_content)).getChildAt(0);
            // Robolectric's WebView only records the URL, so the test sends the page request
            // itself; reading one byte is enough to send it.
            try (InputStream page = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
                page.read();
            }
            // Finished so that AppRunner.next(home) returns the next article opened, not this one.
            article.finish();
        }
        Activity browses = open(home, R.id.browse_layout);
        RecyclerView list = browses.findViewById(R.id.browse_rv);
        AppRunner.idleUntil(() -> list.getAdapter() != null);
        assertTrue(AppRunner.screenText(list.getChildAt(0)).startsWith("林浩然：每一场比赛都当作决赛来踢\n")); // article 23
        failLoadMore(list);
        scrollToEnd(list);

        // All 23 opened articles are listed, in three pages as above.
        assertEquals(23, list.getAdapter().getItemCount());
        // The bottom row is article 1, the first one opened.
        click(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.card_view));
        assertEquals(FIRST_ARTICLE, shadowOf(browses).getNextStartedActivity().getStringExtra("webview_url"));
    }

    @Test
    public void emptyListsSaySo() throws Exception {
        // A fresh user with nothing collected, browsed or replied, so each screen only shows its
        // empty text.
        Activity home = mineTab("13500000303");
        Activity collects = open(home, R.id.collect_layout);
        // The empty text appears only after the server answers, hence the wait.
        AppRunner.idleUntil(() -> screen(collects).contains("暂无收藏"));
        Activity browses = open(home, R.id.browse_layout);
        AppRunner.idleUntil(() -> screen(browses).contains("暂无浏览记录"));
        // Feedback replies are opened from inside the messages screen.
        Activity replies = open(open(home, R.id.msg_layout), R.id.feed_back_reply_layout);
        AppRunner.idleUntil(() -> screen(replies).contains("暂无消息"));
    }

    @Test
    public void aReplyToMeShowsUnderMyMessagesAndOpensItsCommentThread() throws Exception {
        String me = "13500000304";
        String other = "13500000314";
        // The other user signs in first so that the account exists; signing in as me last leaves
        // AccountStore holding my id, as the check at the end needs.
        AppRunner.signIn(other, PW);
        AppRunner.signIn(me, PW);
        MainApi api = ApiClient.getInstance().create(MainApi.class);
        // An empty parent id and 0 make a top-level comment on article 2; its id is kept for the
        // reply.
        String cid = api.postComment(me, "2", "", "好球！", "", "", 0, "1").toBlocking().first().data.id;
        // The other user answers under my comment, with 1 in the same place.
        api.postComment(other, "2", cid, "同意", "", "", 1, "1").toBlocking().first();

        Activity messages = open(mineTab(me), R.id.msg_layout);
        assertEquals(View.VISIBLE, messages.findViewById(R.id.reply_me_iv).getVisibility());
        Activity replies = open(messages, R.id.reply_me_layout);
        // Opening the list clears the reply-to-me mark on the messages screen.
        assertEquals(View.GONE, messages.findViewById(R.id.reply_me_iv).getVisibility());
        RecyclerView list = replies.findViewById(R.id.msg_rv);
        AppRunner.idleUntil(() -> list.getChildCount() == 1);
        assertTrue(screen(replies).startsWith("返回\n回复我的\n用户0314\n"));
        assertTrue(screen(replies).endsWith("\n同意\n回复我的评论：好球！\n"));
        Spanned comment = (Spanned) ((TextView) list.getChildAt(0).findViewById(R.id.comment_tv)).getText();
        // The first ForegroundColorSpan is the one that greys the prefix.
        ForegroundColorSpan grey = comment.getSpans(0, comment.length(), ForegroundColorSpan.class)[0];
        assertEquals("回复我的评论：".length(), comment.getSpanEnd(grey)); // my own words are not greyed

        click(list.getChildAt(0).findViewById(R.id.root_layout));
        Intent thread = shadowOf(replies).getNextStartedActivity();
        assertEquals(SecondaryDiscussActivity.class.getName(), thread.getComponent().getClassName());
        // The four extras are joined with spaces and checked at once: my id, article 2, my
        // comment's id and type 1.
        assertEquals(AccountStore.getUserId() + " 2 " + cid + " 1", thread.getStringExtra("comment_userid") + " "
                + thread.getStringExtra("comment_did") + " " + thread.getStringExtra("comment_cid") + " "
                + thread.getStringExtra("comment_type"));
    }

    @Test
    public void openingEachKindClearsItsMarkAndTheDotFollowsTheServer() throws Exception {
        // This account is expected to start with unread notices and system messages.
        Activity home = mineTab("13500000305"); // unread: 3 notices, 2 system messages
        Activity messages = open(home, R.id.msg_layout);
        // Visibility values: 0 is VISIBLE and 8 is GONE, so notices and system messages are marked
        // and both reply kinds are not.
        assertEquals("0 0 8 8", marks(messages));
        Activity notices = open(messages, R.id.official_notice_layout);
        AppRunner.idleUntil(() -> screen(notices).contains("社区公约"));
        // Opening the notices clears only their own mark.
        assertEquals("8 0 8 8", marks(messages));
        messages.finish();
        // Hands the finished messages screen's result back so home refreshes its dot; system
        // messages are still unread, so it stays.
        back(home, messages);
        assertEquals(View.VISIBLE, home.findViewById(R.id.update_iv).getVisibility());

        Activity again = open(home, R.id.msg_layout);
        // A new messages screen keeps the notice mark cleared.
        assertEquals("8 0 8 8", marks(again));
        Activity system = open(again, R.id.system_message_layout);
        AppRunner.idleUntil(() -> screen(system).contains("系统维护通知"));
        again.finish();
        back(home, again);
        // With both kinds read, home's dot is gone.
        assertEquals(View.GONE, home.findViewById(R.id.update_iv).getVisibility());

        Activity restarted = AppRunner.launch(); // the server marked them read too
        click(restarted, R.id.navigate_mine_layout);
        // Waits for the profile to load before the dot is read.
        AppRunner.idleUntil(() -> text(restarted, R.id.user_name_tv).length() > 0);
        assertEquals(View.GONE, restarted.findViewById(R.id.update_iv).getVisibility());
    }

    /** Scrolls to the bottom of the first page with the network off, then back to the top with it on. */
    private static void failLoadMore(RecyclerView list) {
        // Network off, so the load-more that the scroll starts fails.
        AppRunner.network(false);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // 11 = the 10 rows of the first page plus the footer row; nothing was added by the failed
        // load.
        assertEquals(11, list.getAdapter().getItemCount()); // the first page and its footer row
        AppRunner.network(true);
        // Back to the top with the network on, so scrollToEnd's scrolling down triggers loading
        // again.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visibility of the four marks: official, system, feedback reply, reply to me. */
    private static String marks(Activity messages) {
        // Joins the four getVisibility ints with spaces, in the order notice, system, feedback
        // reply, reply to me.
        return messages.findViewById(R.id.notice_iv).getVisibility() + " " + messages.findViewById(R.id.system_iv).getVisibility()
                + " " + messages.findViewById(R.id.reply_iv).getVisibility() + " " + messages.findViewById(R.id.reply_me_iv).getVisibility();
    }
}
