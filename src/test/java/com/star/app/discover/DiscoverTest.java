/*
 * Robolectric tests of the home screen's discover tab: its three sub-tabs, the topic carousels
 * with indicator dots, reloading after a failed load, and the intents that taps on topics,
 * activities and ranked stars start. Each test signs in with its own phone number and opens the
 * tab. It waits for text rather than assuming a load has finished. A row is read by scrolling its
 * RecyclerView to an adapter position with Steps.row and flattening its text. A started screen is
 * checked through the intent Steps.started returns instead of being driven.
 */
package com.star.app.discover;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.star.app.AppRunner;
import com.star.app.R;
import com.star.app.starhomepage.StarHomePageActivity;
import com.star.app.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    /**
     * Waits for the topic heading before returning, so callers can read topic rows at once; the
     * home activity itself is returned because the tab lives inside it.
     */
    private static Activity discover(String phone) throws Exception {
        Activity home = Steps.home(phone);
        Steps.tap(home.findViewById(R.id.navigate_discover_layout));
        Steps.waitFor(home, "热门话题");
        return home;
    }

    /**
     * Steps.row scrolls to the position and draws frames first, so a row outside the viewport is
     * bound before its text is read; a position with no view holder ends in a
     * NullPointerException.
     */
    private static String rowText(Activity activity, int listId, int position) {
        return AppRunner.screenText(Steps.row(activity, listId, position));
    }

    /**
     * Assumes every dot is a direct child of the indicator layout with a ColorDrawable background;
     * any other background type throws ClassCastException.
     */
    private static int dotColor(View panel, int index) {
        View dots = panel.findViewById(R.id.indicator_layout);
        return ((ColorDrawable) ((ViewGroup) dots).getChildAt(index).getBackground()).getColor();
    }

    /**
     * Robolectric's shadow records which resource a drawable was created from, so rows are checked
     * against R.drawable ids rather than by comparing bitmaps.
     */
    private static int shownDrawable(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void discoverTabShowsTopicsActivitiesAndRanksAndKeepsThemWhenTabbingBack() throws Exception {
        Activity home = discover("13600000101");
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("话题|活动中心|明星榜", tabs.getTabAt(0).getText() + "|" + tabs.getTabAt(1).getText() + "|"
                + tabs.getTabAt(2).getText());

        // Activity rows arrive asynchronously, so the test polls until the first row carries the
        // expected title.
        Steps.tab(home, R.id.tabLayout, 1);
        AppRunner.idleUntil(() -> rowText(home, R.id.activity_recylerview, 0).contains("球迷观赛团招募中"));
        Steps.tab(home, R.id.tabLayout, 2);
        Steps.waitFor(home, "总榜：按明星累计人气排名");
        // Leaving for the topics tab and coming back to ranks is the case under test: the rank
        // list must still show its first star, and no failure text may appear anywhere.
        Steps.tab(home, R.id.tabLayout, 0);
        Steps.tab(home, R.id.tabLayout, 2);
        AppRunner.idleUntil(() -> rowText(home, R.id.rank_rv, 0).contains("陈思雨"));
        assertFalse(Steps.text(home).contains("加载失败"));
    }

    @Test
    public void topicGroupsShowCarouselsWithDotsAndACardOpensItsTopic() throws Exception {
        Activity home = discover("13600000102");
        View panel = Steps.row(home, R.id.topic_recylerview, 0);
        assertTrue(AppRunner.screenText(panel).startsWith("热门话题\n"));
        // Four dots means four cards in this group's carousel; dot 0 starts in the selected colour
        // and the others in the lighter one.
        assertEquals(4, ((ViewGroup) panel.findViewById(R.id.indicator_layout)).getChildCount());
        assertEquals(0xFFAAAAAA, dotColor(panel, 0));
        assertEquals(0xFFDEDEDE, dotColor(panel, 1));

        ViewPager cards = panel.findViewById(R.id.viewpager);
        // Moving the pager one page on swaps the two colours, showing that the dots follow the
        // pager's current item.
        cards.setCurrentItem(cards.getCurrentItem() + 1);
        assertEquals(0xFFDEDEDE, dotColor(panel, 0));
        assertEquals(0xFFAAAAAA, dotColor(panel, 1));
        // The ViewPager keeps neighbouring pages as children in no fixed order, so the card is
        // found by its title. If no title matches, nothing is tapped and Steps.started yields
        // null, failing at getComponent.
        for (int i = 0; i < cards.getChildCount(); i++) {
            View card = cards.getChildAt(i);
            if ("乒乓球新规则利大于弊吗？".equals(((TextView) card.findViewById(R.id.title_tv)).getText().toString())) {
                Steps.tap(card);
            }
        }
        Intent topic = Steps.started(home);
        assertEquals(WebViewActivity.class.getName(), topic.getComponent().getClassName());
        // Type 4 with status id "t2" is what a topic card passes to the web view for the tapped
        // card.
        assertEquals(4, topic.getIntExtra("webview_type", 0));
        assertEquals("t2", topic.getStringExtra("webview_status_id"));
        assertEquals("乒乓球新规则利大于弊吗？", topic.getStringExtra("webview_title"));
    }

    @Test
    public void topicRowsScrolledThroughShowOnePanelEachWithItsOwnDots() throws Exception {
        Activity home = discover("13600000103");
        View list = Steps.shown(home, R.id.topic_recylerview);
        // The first drag moves the finger up and scrolls the list down; the second brings it back,
        // so rows are recycled and bound again before being checked.
        Steps.drag(list, 100, list.getHeight() - 20, 100, 20);
        Steps.drag(list, 100, 20, 100, list.getHeight() - 20);
        View first = Steps.row(home, R.id.topic_recylerview, 0);
        // After rebinding, each row must still hold exactly one panel, so binding a recycled row
        // does not add a second one.
        assertEquals(1, ((ViewGroup) first.findViewById(R.id.content_layout)).getChildCount());
        // The group at position 4 has a single card and gets no dots at all.
        View single = Steps.row(home, R.id.topic_recylerview, 4);
        assertEquals(1, ((ViewGroup) single.findViewById(R.id.content_layout)).getChildCount());
        assertTrue(AppRunner.screenText(single).startsWith("每周一问\n本周最佳进球投票"));
        assertEquals(0, ((ViewGroup) single.findViewById(R.id.indicator_layout)).getChildCount());
        View pair = Steps.row(home, R.id.topic_recylerview, 3);
        assertEquals(1, ((ViewGroup) pair.findViewById(R.id.content_layout)).getChildCount());
        assertEquals(0xFFAAAAAA, dotColor(pair, 0));
        assertEquals(0xFFDEDEDE, dotColor(pair, 1));
    }

    @Test
    public void topicsThatFailToLoadOfferAReload() throws Exception {
        Activity home = Steps.home("13600000104");
        // The network is cut before the tab is opened, so the first topic request fails and the
        // status view shows its reload text; tapping that view once the network is back loads the
        // topics.
        AppRunner.network(false);
        Steps.tap(home.findViewById(R.id.navigate_discover_layout));
        Steps.waitFor(home, "加载失败，点击重新加载");

        AppRunner.network(true);
        Steps.tap(Steps.shown(home, R.id.status_view));
        Steps.waitFor(home, "热门话题");
    }

    @Test
    public void anActivityOpensItsPageWithTheIdAndTitleOfItsLink() throws Exception {
        Activity home = discover("13600000105");
        Steps.tab(home, R.id.tabLayout, 1);
        AppRunner.idleUntil(() -> rowText(home, R.id.activity_recylerview, 0).contains("球迷观赛团招募中"));
        Steps.tap(Steps.row(home, R.id.activity_recylerview, 0).findViewById(R.id.activity_center_root_layout));

        Intent page = Steps.started(home);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(2, page.getIntExtra("webview_type", 0));
        assertEquals("5", page.getStringExtra("webview_status_id"));
        // The label extra arrives URL-encoded and is decoded as UTF-8 before comparing.
        assertEquals("球迷观赛团招募中", URLDecoder.decode(page.getStringExtra("webview_lable"), "UTF-8"));
    }

    @Test
    public void rankBoardsShowTotalAndRisingRanksFollowAStarAndOpenItsPage() throws Exception {
        Activity home = discover("13600000106");
        Steps.tab(home, R.id.tabLayout, 2);
        AppRunner.idleUntil(() -> rowText(home, R.id.rank_rv, 0).contains("陈思雨"));
        // Row 0 of the total board carries the board header and guide link together with the first
        // star, so its text starts with the board description.
        assertEquals("总榜：按明星累计人气排名\n打榜指南\n陈思雨\n人气值：9.12万\n 关注 \n", rowText(home, R.id.rank_rv, 0));
        Steps.tap(Steps.row(home, R.id.rank_rv, 0).findViewById(R.id.help_layout));
        assertEquals("打榜指南", Steps.started(home).getStringExtra("webview_title"));

        // Following is confirmed by a toast, after which the same row's button reads as already
        // followed instead of the follow label.
        Steps.tap(Steps.row(home, R.id.rank_rv, 1).findViewById(R.id.attent_tv));
        AppRunner.idleUntil(() -> "关注成功".equals(AppRunner.toast()));
        assertEquals("林浩然\n人气值：8.65万\n已关注\n", rowText(home, R.id.rank_rv, 1));
        Steps.tap(Steps.row(home, R.id.rank_rv, 1).findViewById(R.id.rank_root_layout));
        Intent page = Steps.started(home);
        assertEquals(StarHomePageActivity.class.getName(), page.getComponent().getClassName());
        // starId "1" is the star in row 1 of the total board.
        assertEquals("1", page.getStringExtra("starId"));

        // Switching the inner rank tab reuses the same rank_rv. Row 0 then shows the rising
        // board's header, a rise of 2 places and a current rank of 4.
        Steps.tab(home, R.id.star_rank_tabLayout, 1);
        assertEquals("飙升榜：按明星本周人气涨幅排名\n打榜指南\n王子轩\n2名\n人气值：6.41万\n当前排名：4\n 关注 \n",
                rowText(home, R.id.rank_rv, 0));
    }

    @Test
    public void risingBoardMarksRankChangesAndTheTopThree() throws Exception {
        Activity home = discover("13600000107");
        Steps.tab(home, R.id.tabLayout, 2);
        Steps.waitFor(home, "飙升榜：按明星本周人气涨幅排名");
        Steps.tab(home, R.id.star_rank_tabLayout, 1);

        View up = Steps.row(home, R.id.rank_rv, 0);
        assertEquals(R.drawable.rank_bang_up, shownDrawable(up, R.id.rank_state_iv));
        assertEquals(R.drawable.sky_rocket_no1, shownDrawable(up, R.id.rank_iv));
        assertEquals(R.drawable.total_gold, shownDrawable(up, R.id.crown_iv));
        View same = Steps.row(home, R.id.rank_rv, 3);
        // The rising board's fourth row shows its position 4 next to the star's current total rank
        // 1, so the two numbers differ.
        assertEquals("4\n陈思雨\n人气值：9.12万\n当前排名：1\n 关注 \n", AppRunner.screenText(same));
        assertEquals(R.drawable.rank_bang_equal, shownDrawable(same, R.id.rank_state_iv));
        // Only the top rows get a crown; at position 3 the crown view is removed from layout
        // rather than left blank.
        assertEquals(View.GONE, same.findViewById(R.id.crown_iv).getVisibility());
        View down = Steps.row(home, R.id.rank_rv, 7);
        assertEquals(R.drawable.rank_bang_down, shownDrawable(down, R.id.rank_state_iv));
        // Row 7 has a down arrow and still shows a change of 2 places.
        assertTrue(AppRunner.screenText(down).startsWith("8\n赵一鸣\n2名\n"));
    }
}
