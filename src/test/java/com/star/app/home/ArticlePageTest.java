/*
 * Robolectric tests of WebViewActivity showing an article. They cover the URL it builds and loads,
 * its response to page-finished and error callbacks, back navigation through the page history,
 * pull-to-refresh, the page's share call, and the collect toggle with its server replies. Page
 * events are driven by hand: the test pushes entries onto ShadowWebView's history and calls the
 * WebViewClient the activity installed.
 */
package com.star.app.home;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.star.app.AppRunner;
import com.star.app.R;
import com.star.app.account.AccountStore;
import com.star.app.utils.AppInfoHelper;
import com.star.app.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import static com.star.app.home.HomeSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticlePageTest {

    @Test
    public void pageLoadsTheUrlTheScreenBuildsAndTakesThePagesCallbacks() throws Exception {
        Activity home = HomeSteps.home("13700000021");
        Activity article = HomeSteps.openNews(home, "林浩然伤愈复出，主帅：状态恢复九成");
        WebView view = HomeSteps.web(article);
        ShadowWebView web = shadowOf(view);
        WebViewClient client = web.getWebViewClient();
        // The URL carries the account's phone, the article id as did, the app version, the
        // password hash, browseType=0 and commentType=1.
        String url = article.getString(R.string.api_base_url) + "tiyu/index.html?phone=13700000021&did=3&cfrom=android&version="
                + AppInfoHelper.getVersionName() + "&password=" + AccountStore.getPwdMd5() + "&browseType=0&commentType=1";
        assertEquals(url, web.getLastLoadedUrl());
        web.pushEntryToHistory(url);
        client.onPageFinished(view, url);
        // With only the first page in history, the title bar's close button stays hidden.
        assertFalse(article.findViewById(R.id.title_bar_close_layout).isShown());

        // a link of the page opens another article: its id is the one commented on
        String next = url.replace("did=3", "did=5");
        web.pushEntryToHistory(next);
        client.onPageFinished(view, next);
        // Once a second page has finished, the close button shows.
        assertTrue(article.findViewById(R.id.title_bar_close_layout).isShown());
        HomeSteps.tap(article.findViewById(R.id.discuss_layout));
        // The comment screen gets the id from the current page's did, 5 and not 3.
        assertEquals("5", shadowOf(article).getNextStartedActivity().getStringExtra("status_id"));

        // An error shows the no-page view and hides the comment bar. Back then goes back once in
        // the web view instead of finishing, and restores both.
        client.onReceivedError(view, -2, "failed", next);
        assertTrue(text(article), text(article).contains(article.getString(R.string.no_page)));
        assertFalse(article.findViewById(R.id.discuss_layout).isShown());
        article.onBackPressed();
        assertFalse(article.isFinishing());
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(article.findViewById(R.id.status_view).isShown());
        assertTrue(article.findViewById(R.id.discuss_layout).isShown());

        HomeSteps.pullDown(article.findViewById(R.id.webview_refreshLayout));
        // Pulling the refresh layout reloads the page once.
        assertEquals(1, web.getReloadInvocations());

        // the page's share button asks for channel 0 (WeChat), which this phone lacks
        Object page = web.getJavascriptInterface("android");
        // The share method is reached by reflection on the object registered under the name
        // "android", as the page's script would call it.
        Method share = page.getClass().getMethod("share", String.class);
        share.setAccessible(true);
        share.invoke(page, "0");
        AppRunner.idleUntil(() -> "请安装微信客户端！".equals(AppRunner.toast()));

        article.onBackPressed();
        // This back press finishes the activity.
        assertTrue(article.isFinishing());
    }

    @Test
    public void anArticleWithNoIdLoadsTheAddressItWasGiven() throws Exception {
        Activity home = HomeSteps.home("13700000024");
        String url = home.getString(R.string.api_base_url) + "tiyu/guide.html";
        // With no article id, the given URL is loaded exactly as passed, with none of the account
        // parameters added.
        WebViewActivity.start(home, 1, 1, "打榜指南", null, url, null, null);
        assertEquals(url, shadowOf(HomeSteps.web(AppRunner.next(home))).getLastLoadedUrl());
    }

    @Test
    public void collectStateComesFromTheServerAndARefusalShowsItsMessage() throws Exception {
        Activity home = HomeSteps.home("13700000022");
        Activity article = HomeSteps.openNews(home, "王子轩单场命中8记三分创个人纪录");
        ImageView icon = article.findViewById(R.id.collect_iv);
        assertEquals(R.drawable.collect_default, shadowOf(icon.getDrawable()).getCreatedFromResId());
        HomeSteps.tap(article.findViewById(R.id.collect_layout));
        // Collecting is confirmed by a toast, and the icon switches to the selected drawable.
        AppRunner.idleUntil(() -> "已收藏！".equals(AppRunner.toast()));
        assertEquals(R.drawable.collect_sel, shadowOf(icon.getDrawable()).getCreatedFromResId());

        article.finish();
        Activity again = HomeSteps.openNews(home, "王子轩单场命中8记三分创个人纪录");
        ImageView shown = again.findViewById(R.id.collect_iv);
        // On reopening, the selected icon arrives from the server asynchronously, so the test
        // polls for it.
        AppRunner.idleUntil(() -> shadowOf(shown.getDrawable()).getCreatedFromResId() == R.drawable.collect_sel);
        HomeSteps.tap(again.findViewById(R.id.collect_layout));
        AppRunner.idleUntil(() -> "已取消收藏".equals(AppRunner.toast()));
        assertEquals(R.drawable.collect_default, shadowOf(shown.getDrawable()).getCreatedFromResId());

        // the page went on to an article the server does not know
        WebView view = HomeSteps.web(again);
        // Passing a did=999 URL to onPageFinished makes the next collect request use that id, and
        // the server's refusal message is shown as a toast.
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl().replace("did=5", "did=999"));
        HomeSteps.tap(again.findViewById(R.id.collect_layout));
        AppRunner.idleUntil(() -> "内容不存在".equals(AppRunner.toast()));
    }

    @Test
    public void backOnAPosterPageKeepsTheCommentBarHidden() throws Exception {
        Activity home = HomeSteps.home("13700000023");
        HomeSteps.tap(HomeSteps.view(home, "陈思雨直通决赛，卫冕之路再进一步"));
        Activity poster = AppRunner.next(home);
        WebView view = HomeSteps.web(poster);
        String url = shadowOf(view).getLastLoadedUrl();
        // Both pages are pushed and finished so that there is history to go back through.
        for (String page : new String[] {url, url + "&page=2"}) {
            shadowOf(view).pushEntryToHistory(page);
            shadowOf(view).getWebViewClient().onPageFinished(view, page);
        }
        // Back goes to the previous page instead of finishing, and the comment bar stays hidden on
        // this poster page.
        poster.onBackPressed();
        assertFalse(poster.isFinishing());
        assertFalse(poster.findViewById(R.id.discuss_layout).isShown());
    }
}
