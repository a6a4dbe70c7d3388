/*
 * Drives the search screen opened from the home title bar. It checks hot searches and their "换一换"
 * paging, query results with related stars, articles and "猜你喜欢" guesses, and following a found
 * star and opening its page and an article. It also checks the search history, kept in prefs under
 * "sp_key_search_history" as a "|"-joined list, newest first. The hot names are read back from the
 * screen text by hot.
 */
package com.star.app.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.star.app.AppRunner;
import com.star.app.R;
import com.star.app.starhomepage.StarHomePageActivity;
import com.star.app.utils.PrefsUtils;
import com.star.app.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.star.app.home.HomeSteps.text;
import static com.star.app.home.HomeSteps.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchStarTest {

    @Test
    public void hotSearchesPageAndAQueryShowsStarsArticlesAndGuessesAndThenTheHistory() throws Exception {
        Activity search = HomeSteps.openSearch(HomeSteps.home("13700000061"));
        AppRunner.idleUntil(() -> text(search).contains("热门搜索\n换一换\n"));
        List<String> first = hot(search);
        // The first page holds six names; "换一换" shows a second page of two, and the eight names
        // are all different, so the pages do not overlap.
        assertEquals(first.toString(), 6, first.size());
        HomeSteps.tap(view(search, "换一换"));
        AppRunner.idleUntil(() -> hot(search).size() == 2);
        Set<String> all = new HashSet<>(first);
        all.addAll(hot(search));
        assertEquals(8, all.size());

        // A one-character query is enough; results list related stars above related articles.
        HomeSteps.search(search, "林");
        AppRunner.idleUntil(() -> text(search).contains("相关明星"));
        assertTrue(text(search), text(search).contains("相关明星\n林浩然\n人气值：8.65万\n 关  注 \n相关文章\n林浩然梅开二度，国家队主场3:1取胜\n"));
        RecyclerView list = search.findViewById(R.id.search_recyler_view);
        // The guesses sit at the end of the list, so it is scrolled to its last item first.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        HomeSteps.later(100);
        assertTrue(text(search), text(search).contains("猜你喜欢\n陈思雨\n人气值：9.12万\n"));

        HomeSteps.tap(search.findViewById(R.id.clear_layout));
        // Tapping clear_layout brings back the history view, where the query just made is listed.
        assertTrue(text(search), text(search).endsWith("搜索历史\n林\n清除搜索历史\n"));
    }

    @Test
    public void aStarFoundIsFollowedAndItsPageAndAnArticleOpen() throws Exception {
        Activity search = HomeSteps.openSearch(HomeSteps.home("13700000062"));
        HomeSteps.search(search, "Emma");
        AppRunner.idleUntil(() -> text(search).contains("相关明星\nEmma Clark\n人气值：4.56万\n 关  注 \n"));
        HomeSteps.tap(view(search, " 关  注 "));
        AppRunner.idleUntil(() -> "关注成功".equals(AppRunner.toast()));
        // Following turns the button into "已关注"; a new search for the same name still shows it
        // followed.
        assertTrue(text(search), text(search).contains("Emma Clark\n人气值：4.56万\n已关注\n"));
        HomeSteps.search(search, "Emma");
        AppRunner.idleUntil(() -> text(search).contains("Emma Clark\n人气值：4.56万\n已关注\n"));

        HomeSteps.tap(view(search, "Emma Clark"));
        assertEquals(StarHomePageActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        HomeSteps.tap(view(search, "Emma Clark签约新赞助商"));
        Activity article = AppRunner.next(search);
        assertEquals(WebViewActivity.class, article.getClass());
        // The article URL carries the signed-in phone and the article's did, 22.
        assertTrue(shadowOf(HomeSteps.web(article)).getLastLoadedUrl().contains("?phone=13700000062&did=22&"));
    }

    @Test
    public void historyKeepsTenNewestFirstWithoutDuplicatesAndIsCleared() throws Exception {
        Activity home = HomeSteps.home("13700000063");
        // Seeds a full history of ten entries, newest first.
        PrefsUtils.putString("sp_key_search_history", "k1|k2|k3|k4|k5|k6|k7|k8|k9|k10");
        Activity search = HomeSteps.openSearch(home);
        // Searching an existing entry moves it to the front without a duplicate: k5 gives
        // k5|k1|k2|k3|k4|k6|k7|k8|k9|k10.
        HomeSteps.search(search, "k5");
        AppRunner.idleUntil(() -> text(search).contains("没有找到“k5”相关的明星")); // else its answer shows "new"
        HomeSteps.search(search, "new");
        AppRunner.idleUntil(() -> text(search).contains("没有找到“new”相关的明星"));
        // A new entry goes in front and the list stays at ten, so k10 drops off the end.
        assertEquals("new|k5|k1|k2|k3|k4|k6|k7|k8|k9", PrefsUtils.getString("sp_key_search_history", null));

        HomeSteps.tap(search.findViewById(R.id.clear_layout));
        RecyclerView list = search.findViewById(R.id.search_recyler_view);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        HomeSteps.later(100);
        // The last two entries and the clear link end the list.
        assertTrue(text(search), text(search).contains("k8\nk9\n清除搜索历史\n"));
        HomeSteps.tap(view(search, "清除搜索历史"));
        // Clearing removes the key itself, so getString falls back to null, and the history
        // heading disappears.
        assertNull(PrefsUtils.getString("sp_key_search_history", null));
        assertTrue(text(search), !text(search).contains("搜索历史"));
    }

    @Test
    public void anEmptyQueryShowsTheHintAndAFailedHotSearchStillShowsTheHistory() throws Exception {
        Activity home = HomeSteps.home("13700000064");
        PrefsUtils.putString("sp_key_search_history", "林浩然");
        // The network goes off before the search screen opens, so its hot-search request fails.
        AppRunner.network(false);
        Activity search = HomeSteps.openSearch(home);
        // A failed hot search shows "暂无热搜" and still lists the stored history.
        assertTrue(text(search), text(search).contains("热门搜索\n换一换\n暂无热搜\n搜索历史\n林浩然\n清除搜索历史\n"));

        AppRunner.network(true);
        // Two spaces count as an empty query and are refused with a toast.
        HomeSteps.search(search, "  ");
        assertEquals("请输入要搜索的明星", AppRunner.toast());
        HomeSteps.search(search, "无名");
        AppRunner.idleUntil(() -> text(search).contains("没有找到“无名”相关的明星\n"));
    }

    /** The hot search names shown. */
    private static List<String> hot(Activity search) {
        String shown = text(search);
        // Adding 4 skips "换一换\n": three characters plus the newline.
        shown = shown.substring(shown.indexOf("换一换\n") + 4);
        // Splitting at the history heading keeps only the hot names; trim drops the surrounding
        // newlines before the split into lines.
        return Arrays.asList(shown.split("搜索历史\n")[0].trim().split("\n"));
    }
}
