/*
 * Robolectric tests of a star's home page, opened by tapping the second row of the total rank
 * board. They cover the header's follow and sign-in button, the level dialog, the news tab's
 * paging, refresh and retry after a failed page, and the month strips that pick which matches and
 * trips are listed. Helpers read rows through Steps.row, find the current-month chip to pick a
 * neighbouring month, and swipe the news list until its oldest article appears. The last test
 * builds MatchTripListInfo from JSON with Gson and checks the month strip and current-month index
 * derived from its month field alone.
 */
package com.star.app.discover;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.star.app.AppRunner;
import com.star.app.R;
import com.star.app.bean.MatchTripListInfo;
import com.star.app.bean.MonthInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StarPageTest {

    /** 林浩然's page, opened from the total rank board as a user does. */
    private static Activity starPage(String phone) throws Exception {
        Activity home = Steps.home(phone);
        Steps.tap(home.findViewById(R.id.navigate_discover_layout));
        Steps.waitFor(home, "热门话题");
        Steps.tab(home, R.id.tabLayout, 2);
        Steps.waitFor(home, "总榜：按明星累计人气排名");
        Steps.tap(Steps.row(home, R.id.rank_rv, 1).findViewById(R.id.rank_root_layout));
        Activity star = AppRunner.next(home);
        // Waiting for the level text means the header row has been bound before any test reads it.
        Steps.waitFor(star, "LV");
        return star;
    }

    private static String header(Activity star) {
        return AppRunner.screenText(Steps.row(star, R.id.star_important_rv, 0));
    }

    private static View inHeader(Activity star, int id) {
        return Steps.row(star, R.id.star_important_rv, 0).findViewById(id);
    }

    /**
     * Reads the latest dialog Robolectric recorded; if no dialog was shown, this ends in a
     * NullPointerException.
     */
    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg_tv)).getText().toString();
    }

    private static RecyclerView news(Activity star) {
        // Steps.shown throws unless the news list is on screen, so the news tab must be selected
        // first.
        return (RecyclerView) Steps.shown(star, R.id.star_status_recyler_view);
    }

    /** Swipes the news list back a little and up, until its oldest article (the 21st, on page 3) comes. */
    private static void readToTheEnd(Activity star) throws InterruptedException {
        AppRunner.idleUntil(() -> {
            Steps.drag(news(star), 100, 20, 100, 120);
            Steps.drag(news(star), 100, news(star).getHeight() - 20, 100, 20);
            // The check reads the drawn text of the list, so the oldest article must be on screen,
            // not merely in the adapter.
            return AppRunner.screenText(news(star)).contains("林浩然：感谢球迷一路支持");
        });
    }

    /**
     * Chips are offset by child index from the current-month chip, so this assumes neighbouring
     * chips are attached in order; an index past the attached children yields null.
     */
    private static View monthChip(Activity star, int fromThisMonth) {
        RecyclerView months = (RecyclerView) Steps.shown(star, R.id.month_rv);
        for (int i = 0; i < months.getChildCount(); i++) {
            if ("本月".equals(((TextView) months.getChildAt(i).findViewById(R.id.month_tv)).getText().toString())) {
                return months.getChildAt(i + fromThisMonth);
            }
        }
        throw new AssertionError("no 本月 chip");
    }

    private static String trips(Activity star) {
        return AppRunner.screenText(Steps.shown(star, R.id.match_rv));
    }

    @Test
    public void importantInfoFollowsSignsInAndShowsTheLatestTripMatchAndNews() throws Exception {
        Activity star = starPage("13600000301");
        assertEquals("林浩然", ((TextView) star.findViewById(R.id.title_bar_title_tv)).getText().toString());
        // Before following, the header button shows the follow label.
        assertEquals("林浩然\n关注：1.28万 | 人气值：8.65万\nLV1\n 关 注 \n", header(star));
        assertTrue(AppRunner.screenText(Steps.row(star, R.id.star_important_rv, 1))
                .matches("最近行程\n.+\n\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d\n.+ \\| .+\n"));
        assertTrue(AppRunner.screenText(Steps.row(star, R.id.star_important_rv, 2))
                .matches("最近比赛\n.+-.+\n.+\n\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d\n.+ \\| .+\n"));
        assertTrue(AppRunner.screenText(Steps.row(star, R.id.star_important_rv, 3)).startsWith("林浩然梅开二度"));

        // The first tap follows and turns the button into sign-in; the second signs in, and the
        // dialog reports the rank of today's sign-in and a contribution of 10.
        Steps.tap(inHeader(star, R.id.attent_tv));
        AppRunner.idleUntil(() -> header(star).endsWith("\n 签 到 \n"));
        Steps.tap(inHeader(star, R.id.attent_tv));
        AppRunner.idleUntil(() -> header(star).endsWith("\n已签到\n"));
        assertTrue(dialogText().matches("签到成功!\n今日第\\d+名签到\n贡献值\\+10"));
        // The progress bar shows the 10 points just earned, matching the "10/100" the level dialog
        // reports.
        assertEquals(10, ((ProgressBar) inHeader(star, R.id.lv_progress_bar)).getProgress());
        Steps.tap(inHeader(star, R.id.info_layout));
        assertEquals("经验值：10/100", dialogText());

        View detail = star.findViewById(R.id.title_bar_right_layout);
        Steps.tab(star, R.id.star_home_page_tabLayout, 1);
        // The title bar's detail button is hidden on the news tab and shown again on the first
        // tab, where tapping it opens type 0 with the info URL for starIds=1.
        assertEquals(View.GONE, detail.getVisibility());
        Steps.tab(star, R.id.star_home_page_tabLayout, 0);
        Steps.tap(detail);
        Intent info = Steps.started(star);
        assertEquals(0, info.getIntExtra("webview_type", -1));
        assertEquals(star.getString(R.string.api_base_url) + "tiyu/info.html?starIds=1", info.getStringExtra("webview_url"));
    }

    @Test
    public void statusNewsPageToTheEndWithoutSkippingAPage() throws Exception {
        Activity star = starPage("13600000302");
        Steps.tab(star, R.id.star_home_page_tabLayout, 1);
        AppRunner.idleUntil(() -> news(star).getAdapter() != null);
        readToTheEnd(star);

        // Three pages give exactly 21 rows: every article once, none repeated or skipped, and the
        // end marker sits inside the last article row instead of a footer row.
        assertEquals(21, news(star).getAdapter().getItemCount());
        View last = Steps.row(star, R.id.star_status_recyler_view, 20);
        assertTrue(AppRunner.screenText(last).startsWith("林浩然：感谢球迷一路支持\n"));
        assertEquals(View.VISIBLE, last.findViewById(R.id.end_layout).getVisibility());

        // Pull-to-refresh goes back to page 1. Its tenth article hides the end marker because more
        // pages follow.
        Steps.pull(Steps.shown(star, R.id.star_status_refresh_layout));
        AppRunner.idleUntil(() -> news(star).getAdapter().getItemCount() == 11); // page 1 again, and the footer row
        View tenth = Steps.row(star, R.id.star_status_recyler_view, 9);
        assertTrue(AppRunner.screenText(tenth).length() > 0);
        assertEquals(View.GONE, tenth.findViewById(R.id.end_layout).getVisibility());
    }

    @Test
    public void aPageThatFailedLoadsOnTheNextSwipe() throws Exception {
        Activity star = starPage("13600000303");
        Steps.tab(star, R.id.star_home_page_tabLayout, 1);
        AppRunner.idleUntil(() -> news(star).getAdapter() != null);
        // Eleven rows are the first page of ten plus the footer row.
        assertEquals(11, news(star).getAdapter().getItemCount());
        AppRunner.network(false);
        // With the network cut, both swipes fail to load the next page; reaching the 21st article
        // afterwards shows the failed page is asked for again rather than skipped.
        Steps.drag(news(star), 100, news(star).getHeight() - 20, 100, 20);
        Steps.drag(news(star), 100, news(star).getHeight() - 20, 100, 20);

        AppRunner.network(true);
        readToTheEnd(star);
    }

    @Test
    public void matchesAndTripsFollowTheMonthPicked() throws Exception {
        Activity star = starPage("13600000304");
        Steps.tab(star, R.id.star_home_page_tabLayout, 2);
        Steps.waitFor(star, "国际友谊赛");
        TextView thisMonth = monthChip(star, 0).findViewById(R.id.month_tv);
        // The current month's chip is drawn bold in 0xFF00C3C3, the colour that then moves to
        // whichever chip is tapped.
        assertEquals(0xFF00C3C3, thisMonth.getCurrentTextColor());
        assertEquals(Typeface.BOLD, thisMonth.getTypeface().getStyle());
        assertTrue(trips(star).startsWith("国际友谊赛\n"));

        Steps.tap(monthChip(star, -1));
        // split with limit 3 keeps everything after the first two lines as one piece, so the check
        // fixes only the first match's title and score line.
        AppRunner.idleUntil(() -> trips(star).equals(
                "亚洲杯预选赛\n中国队  3 - 1  韩国队\n" + trips(star).split("\n", 3)[2]));
        assertEquals(0xFF00C3C3, ((TextView) monthChip(star, -1).findViewById(R.id.month_tv)).getCurrentTextColor());
        // The month after this one has no matches and shows the empty text.
        Steps.tap(monthChip(star, 1));
        AppRunner.idleUntil(() -> Steps.text(star).contains("暂无比赛"));

        // The trips tab has its own month strip, so its chips are found and tapped again there.
        Steps.tab(star, R.id.star_home_page_tabLayout, 3);
        Steps.waitFor(star, "球迷见面会");
        Steps.tap(monthChip(star, 1));
        AppRunner.idleUntil(() -> trips(star).startsWith("公益训练营\n"));
        assertTrue(trips(star).matches("公益训练营\n\\d{4}-\\d\\d-02 09:30\n.+\n"));
    }

    @Test
    public void theMonthStripRunsFromOctober2017ToFourMonthsAhead() {
        // For "2018-03" the strip runs from 2017-10 to four months ahead, 2018-7, ten chips in
        // all. The current month is labelled instead of numbered, and its index is 5, counting
        // 2017-10 as 0.
        assertEquals("2017-10 2017-11 2017-12 2018-1 2018-2 2018-本月 2018-4 2018-5 2018-6 2018-7 @5", months("2018-03"));
        assertEquals("2017-10 2017-本月 2017-12 2018-1 2018-2 2018-3 @1", months("2017-11"));
        assertTrue(months("2018-10").endsWith(" 2018-9 2018-本月 2018-11 2018-12 2019-1 2019-2 @12"));
        // Counting from 2017-10 as 0, 2018-10 is index 12 and 2020-01 is index 27.
        assertTrue(months("2020-01").contains(" 2019-12 2020-本月 2020-2 2020-3 2020-4 2020-5 @27"));
    }

    private static String months(String current) {
        // Only the month field is given, so the strip and curMonthPos come from the bean itself
        // and not from any screen.
        MatchTripListInfo reply = new Gson().fromJson("{\"month\":\"" + current + "\"}", MatchTripListInfo.class);
        StringBuilder strip = new StringBuilder();
        for (MonthInfo month : reply.getMonthList()) {
            // Months are appended as the bean holds them: unpadded numbers, and the label for the
            // current month.
            strip.append(month.year).append('-').append(month.month).append(' ');
        }
        return strip.append('@').append(reply.curMonthPos).toString();
    }
}
