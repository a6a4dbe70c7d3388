/*
 * Taps each kind of home entry and checks where it leads. A banner poster opens WebViewActivity on
 * a URL holding only its did and encoded title, with no discuss bar. A hot star starts
 * StarHomePageActivity with its id, and the row's "更多" entry starts SelectAttentStarActivity. A
 * news card opens an article whose URL carries the user's phone and whose discuss bar is shown.
 */
package com.star.app.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.star.app.AppRunner;
import com.star.app.R;
import com.star.app.attention.SelectAttentStarActivity;
import com.star.app.starhomepage.StarHomePageActivity;
import com.star.app.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.star.app.home.HomeSteps.text;
import static com.star.app.home.HomeSteps.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OpenFromHomeTest {

    @Test
    public void aPosterAHotStarMoreAndANewsCardOpenTheirScreens() throws Exception {
        Activity home = HomeSteps.home("13700000011");

        HomeSteps.tap(view(home, "陈思雨直通决赛，卫冕之路再进一步"));
        Activity poster = AppRunner.next(home);
        assertEquals(WebViewActivity.class, poster.getClass());
        // The title bar shows the poster's title after the back label.
        assertTrue(text(poster), text(poster).startsWith("返回\n陈思雨直通决赛，卫冕之路再进一步\n"));
        assertEquals("http://127.0.0.1:8089/tiyu/index.html?did=2&title=%E9%99%88%E6%80%9D%E9%9B%A8%E7%9B%B4%E9%80%9A%E5%86%B3%E8%B5%9B%EF%BC%8C%E5%8D%AB%E5%86%95%E4%B9%8B%E8%B7%AF%E5%86%8D%E8%BF%9B%E4%B8%80%E6%AD%A5",
                shadowOf(HomeSteps.web(poster)).getLastLoadedUrl());
        assertFalse(poster.findViewById(R.id.discuss_layout).isShown());

        HomeSteps.tap(view(home, "陈思雨"));
        // The star's screen is checked only through the intent queued for it; starId carries the
        // tapped star's id.
        Intent star = shadowOf(home).getNextStartedActivity();
        assertEquals(StarHomePageActivity.class.getName(), star.getComponent().getClassName());
        assertEquals("2", star.getStringExtra("starId"));

        RecyclerView stars = home.findViewById(R.id.hot_star_rv);
        stars.scrollToPosition(stars.getAdapter().getItemCount() - 1);
        HomeSteps.later(100);
        HomeSteps.tap(view(home, "更多"));
        assertEquals(SelectAttentStarActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // findViewById returns the first news card in the home view tree.
        HomeSteps.tap(home.findViewById(R.id.card_view));
        Activity article = AppRunner.next(home);
        assertTrue(text(article), text(article).startsWith("返回\n赛事快讯\n"));
        // Unlike a poster, a news article's URL carries the user's phone before the did and
        // further parameters.
        assertTrue(shadowOf(HomeSteps.web(article)).getLastLoadedUrl()
                .startsWith(article.getString(R.string.api_base_url) + "tiyu/index.html?phone=13700000011&did=1&"));
        assertTrue(article.findViewById(R.id.discuss_layout).isShown());
    }
}
