/*
 * Checks the home feed after sign-in: the poster banner, the hot-star row and the hot news list,
 * the banner's drag-driven indicator icon and its timed advance, and a pull-to-refresh that picks
 * up a follow made through FollowApi. It also covers the network-error view with its tap-to-retry
 * and the update dialog shown on the day's first launch only.
 */
package com.star.app.home;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.star.app.AppRunner;
import com.star.app.R;
import com.star.app.api.FollowApi;
import com.star.app.network.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.star.app.home.HomeSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Test
    public void feedShowsPostersStarsAndNewsAndPullReloadsIt() throws Exception {
        Activity home = HomeSteps.home("13700000001");
        String feed = text(home);
        // "1/3" is the banner indicator: first poster of three.
        assertTrue(feed, feed.contains("林浩然梅开二度，国家队主场3:1取胜\n") && feed.contains("\n1/3\n"));
        assertTrue(feed, feed.contains("999+人关注\n林浩然\n999+人关注\n陈思雨"));
        // other tests of this run may have read or commented on it: the counts are the stand-in's own
        assertTrue(feed, feed.matches("(?s).*热门资讯\n林浩然梅开二度，国家队主场3:1取胜\n2018-03-28\n浏览 \n\\d+\n评论 \n\\d+\n.*"));
        RecyclerView stars = home.findViewById(R.id.hot_star_rv);
        // The last item of the star row is the "更多" entry, checked once scrolled into view.
        stars.scrollToPosition(stars.getAdapter().getItemCount() - 1);
        HomeSteps.later(100);
        assertTrue(text(home), text(home).contains("更多"));

        // a finger drags the banner a quarter page and back: the indicator's icon turns with it
        View icon = home.findViewById(R.id.index_iv);
        // The banner is the first child of the indicator icon's grandparent.
        ViewPager banner = (ViewPager) ((ViewGroup) icon.getParent().getParent()).getChildAt(0);
        banner.beginFakeDrag();
        banner.fakeDragBy(-banner.getWidth() / 4f);
        // A quarter-page drag turns the icon about 15 degrees, within 1; dragging back brings it
        // to 0.
        assertEquals(15f, icon.getRotation(), 1f);
        banner.fakeDragBy(banner.getWidth() / 4f);
        assertEquals(0f, icon.getRotation(), 0.1f);
        banner.endFakeDrag();

        // Five seconds on the main looper lets the banner move on by itself to the second poster.
        HomeSteps.later(5000);
        assertTrue(text(home), text(home).contains("2/3"));

        // a star followed elsewhere: the reloaded feed lists the user's own stars
        ApiClient.getInstance().create(FollowApi.class).batchFollow("13700000001", "8").toBlocking().first();
        SwipeRefreshLayout refresh = home.findViewById(R.id.home_swipe_refresh_layout);
        HomeSteps.pullDown(refresh);
        AppRunner.idleUntil(() -> text(home).contains("999+人关注\nSofia Rossi\n更多"));
        // The spinner must stop once the reload is done.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void failedLoadShowsTheNetworkErrorAndATapRetries() throws Exception {
        AppRunner.signIn("13700000002", "secret1");
        // With the network off the first load fails and the error text shows in place of the list.
        AppRunner.network(false);
        Activity home = AppRunner.launch();
        assertTrue(text(home), text(home).contains("网络不给力，请检查网络设置"));
        assertFalse(home.findViewById(R.id.home_swipe_refresh_layout).isShown());

        AppRunner.network(true);
        // Tapping the status view retries the load; the view hides once the feed is in.
        HomeSteps.tap(home.findViewById(R.id.status_view));
        AppRunner.idleUntil(() -> text(home).contains("热门资讯"));
        assertFalse(home.findViewById(R.id.status_view).isShown());
    }

    @Test
    public void updateCheckRunsOnTheFirstLaunchOfTheDayOnly() throws Exception {
        HomeSteps.home("13700000003");
        AppRunner.idleUntil(() -> updateDialogs() == 1);

        HomeSteps.home("13700000004"); // waits for the feed's request, sent just before the check would be
        assertEquals(1, updateDialogs());
    }

    private static long updateDialogs() {
        // Counts every dialog shown so far whose window text holds the update note.
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> AppRunner.screenText(d.getWindow().getDecorView()).contains("新增明星签到排行")).count();
    }
}
