/*
 * Exercises the followed-stars tab of HomeActivity and the screens that change whom a user
 * follows, each test starting from Steps.home with its own phone number. The helpers read the
 * suggestion chips in flex_box_layout, tap a chip by its text, and touch or read the first row of
 * the followed-stars list. Stars are followed from the star-selection list, a star's home page,
 * the rank board and the picker shown after registering; the tests then check that the followed
 * list shows them after a return, a pull-to-refresh or a tab switch. One test also slides a row
 * open and unfollows through a confirm dialog.
 */
package com.star.app.discover;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.star.app.AppRunner;
import com.star.app.HomeActivity;
import com.star.app.R;
import com.star.app.account.AccountStore;
import com.star.app.attention.InitialAttentStarActivity;
import com.star.app.starhomepage.StarHomePageActivity;
import com.star.app.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AttentionTest {

    private static Activity attention(String phone) throws Exception {
        Activity home = Steps.home(phone);
        Steps.tap(home.findViewById(R.id.navigate_attention_layout));
        // The more chip is the last entry in the chip row, so waiting for its text waits until the
        // chips have loaded.
        Steps.waitFor(home, "查看更多");
        return home;
    }

    private static String chips(Activity home) {
        return AppRunner.screenText(home.findViewById(R.id.flex_box_layout));
    }

    private static void tapChip(Activity home, String name) {
        ViewGroup flex = home.findViewById(R.id.flex_box_layout);
        // A chip may sit directly in the flex box or inside a row group; both shapes are searched,
        // and every child whose text matches is tapped.
        for (int i = 0; i < flex.getChildCount(); i++) {
            View row = flex.getChildAt(i);
            for (int j = 0; row instanceof ViewGroup && j < ((ViewGroup) row).getChildCount(); j++) {
                if (name.equals(((TextView) ((ViewGroup) row).getChildAt(j)).getText().toString())) {
                    Steps.tap(((ViewGroup) row).getChildAt(j));
                }
            }
            if (row instanceof TextView && name.equals(((TextView) row).getText().toString())) {
                Steps.tap(row);
            }
        }
    }

    /** A finger put down and lifted at this point of the followed stars list. */
    private static void touchList(Activity home, float x, int row) {
        View list = Steps.shown(home, R.id.attent_recylerview);
        View item = ((ViewGroup) list).getChildAt(row);
        // Touches the vertical middle of the row; a drag that starts and ends at the same point
        // acts as a tap at x.
        float y = item.getTop() + item.getHeight() / 2f;
        Steps.drag(list, x, y, x, y);
    }

    private static String firstFollowed(Activity home) {
        return AppRunner.screenText(Steps.row(home, R.id.attent_recylerview, 0));
    }

    private static int signMark(Activity home) {
        return Steps.row(home, R.id.attent_recylerview, 0).findViewById(R.id.sign_layout).getVisibility();
    }

    @Test
    public void aStarFollowedElsewhereIsListedAndASlidRowUnfollowsIt() throws Exception {
        Activity home = attention("13600000201");
        assertTrue(Steps.text(home).contains("还没有关注的明星，点击去关注"));
        // Four suggested stars and then the more chip, listed in order because screenText walks
        // the children from first to last.
        assertEquals("陈思雨\n林浩然\nLucas Martin\n王子轩\n查看更多\n", chips(home));

        tapChip(home, "查看更多");
        Activity select = AppRunner.next(home);
        Steps.waitFor(select, "人气值");
        // Row 0 of the selection list is a section header, so row 1 holds the first star.
        Steps.tap(Steps.row(select, R.id.attent_star_rv, 1).findViewById(R.id.attent_tv));
        AppRunner.idleUntil(() -> "已关注".equals(AppRunner.toast()));
        Steps.back(select, home);
        AppRunner.idleUntil(() -> firstFollowed(home).startsWith("陈思雨"));
        // The followed row lists the name, a count, the fan number, the popularity and the
        // unfollow action; the star then leaves the chips, and Noah Becker fills the freed place.
        assertTrue(firstFollowed(home).matches("陈思雨\n1\n粉丝: \\d+\n人气值: 9.12万\n取消关注\n"));
        assertEquals("林浩然\nLucas Martin\n王子轩\nNoah Becker\n查看更多\n", chips(home));

        View list = Steps.shown(home, R.id.attent_recylerview);
        View row = Steps.row(home, R.id.attent_recylerview, 0);
        float y = row.getTop() + row.getHeight() / 2f;
        // A drag from the right edge to the left scrolls the row by exactly the width of its third
        // child, which brings that child into view.
        Steps.drag(list, list.getWidth() - 20, y, 20, y);
        assertEquals(((ViewGroup) row).getChildAt(2).getWidth(), row.getScrollX());
        // A touch 30px from the right edge lands on the revealed child and opens a dialog naming
        // the star to unfollow.
        touchList(home, list.getWidth() - 30, 0);
        TextView ask = ShadowDialog.getLatestDialog().findViewById(R.id.msg_tv);
        assertEquals("不再关注“陈思雨”", ask.getText().toString());
        Steps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.pos_tv));
        // After confirming, the list is empty again and its empty message returns.
        Steps.waitFor(home, "还没有关注的明星，点击去关注");
    }

    @Test
    public void aSignInShowsItsMarkAfterAPullToRefresh() throws Exception {
        Activity home = attention("13600000202");
        tapChip(home, "林浩然");
        Activity star = AppRunner.next(home);
        Steps.waitFor(star, " 关 注 ");
        Steps.tap(Steps.shown(star, R.id.attent_tv));
        Steps.waitFor(star, " 签 到 ");
        Steps.back(star, home);
        AppRunner.idleUntil(() -> firstFollowed(home).startsWith("林浩然"));
        // Following alone leaves the first row's sign mark invisible.
        assertEquals(View.INVISIBLE, signMark(home));

        // A touch at x = 100 on the row opens the star's page, with starId "1" in its intent.
        touchList(home, 100, 0);
        star = AppRunner.next(home);
        assertEquals("1", star.getIntent().getStringExtra("starId"));
        Steps.waitFor(star, " 签 到 ");
        Steps.tap(Steps.shown(star, R.id.attent_tv));
        Steps.waitFor(star, "已签到");
        Steps.back(star, home);
        // Signing in on the star page does not update the list on return; only a pull-to-refresh
        // reloads it and shows the mark.
        assertEquals(View.INVISIBLE, signMark(home));

        Steps.pull(Steps.shown(home, R.id.refresh_layout));
        AppRunner.idleUntil(() -> signMark(home) == View.VISIBLE);
    }

    @Test
    public void aFollowOnTheRankBoardIsListedOnReturn() throws Exception {
        Activity home = attention("13600000203");
        Steps.tap(home.findViewById(R.id.navigate_discover_layout));
        Steps.waitFor(home, "热门话题");
        // Tab 2 of the discover section holds the rank board; its row 2 is followed, opened and
        // left, and on the attention tab Lucas Martin is then listed first.
        Steps.tab(home, R.id.tabLayout, 2);
        Steps.waitFor(home, "总榜：按明星累计人气排名");
        Steps.tap(Steps.row(home, R.id.rank_rv, 2).findViewById(R.id.attent_tv));
        AppRunner.idleUntil(() -> "关注成功".equals(AppRunner.toast()));
        Steps.tap(Steps.row(home, R.id.rank_rv, 2).findViewById(R.id.rank_root_layout));
        Steps.back(AppRunner.next(home), home);

        Steps.tap(home.findViewById(R.id.navigate_attention_layout));
        AppRunner.idleUntil(() -> firstFollowed(home).startsWith("Lucas Martin\n"));
    }

    @Test
    public void selectingStarsListsTheSectionsFollowsAndOpensAStar() throws Exception {
        Activity home = attention("13600000204");
        Steps.tap(Steps.shown(home, R.id.search_title_bar_right_layout));
        Activity select = AppRunner.next(home);
        Steps.waitFor(select, "选择您要关注的明星");
        Steps.waitFor(select, "人气值");
        // Rows 0, 5 and 10 are section headers with star rows between them, so row 9 is the last
        // star before the third header.
        assertEquals("热门\n", AppRunner.screenText(Steps.row(select, R.id.attent_star_rv, 0)));
        assertTrue(AppRunner.screenText(Steps.row(select, R.id.attent_star_rv, 2))
                .startsWith("林浩然\n关注：1.28万\n人气值：8.65万\n"));
        assertEquals("国内\n", AppRunner.screenText(Steps.row(select, R.id.attent_star_rv, 5)));
        assertEquals("国外\n", AppRunner.screenText(Steps.row(select, R.id.attent_star_rv, 10)));

        View zhao = Steps.row(select, R.id.attent_star_rv, 9);
        // Any four-digit follower count is accepted; the last line is the follow button, whose
        // text reads 已关注 after the tap.
        assertTrue(AppRunner.screenText(zhao).matches("赵一鸣\n关注：\\d{4}\n人气值：3.88万\n.*\n 关 注 \n"));
        Steps.tap(zhao.findViewById(R.id.attent_tv));
        AppRunner.idleUntil(() -> "已关注".equals(AppRunner.toast()));
        assertTrue(AppRunner.screenText(Steps.row(select, R.id.attent_star_rv, 9)).endsWith("\n已关注\n"));
        Steps.tap(Steps.row(select, R.id.attent_star_rv, 9).findViewById(R.id.select_star_root_layout));
        // Opening a star is checked only through the recorded intent: its class name and starId
        // "4".
        Intent page = Steps.started(select);
        assertEquals(StarHomePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("4", page.getStringExtra("starId"));
    }

    @Test
    public void starsPickedAfterRegisteringAreFollowedOnJoining() throws Exception {
        AppRunner.signIn("13600000205", "secret1");
        // Sets the just-registered flag, so the picker's join button follows the chosen stars.
        PrefsUtils.putBoolean("sp_key_register", true);
        Activity pick = AppRunner.follow(new Intent(RuntimeEnvironment.getApplication(), InitialAttentStarActivity.class));
        Steps.waitFor(pick, "人关注");
        TextView join = pick.findViewById(R.id.choose_star_btn);

        // Tapping row 0 twice selects and then clears it, so the join text changes and changes
        // back; with nothing selected, join starts no screen.
        Steps.tap(Steps.row(pick, R.id.choose_star_rv, 0).findViewById(R.id.initial_attent_item_layout));
        assertEquals("加入我们", join.getText().toString());
        Steps.tap(Steps.row(pick, R.id.choose_star_rv, 0).findViewById(R.id.initial_attent_item_layout));
        assertEquals("请选择", join.getText().toString());
        Steps.tap(join);
        assertNull(Steps.started(pick));

        Steps.tap(Steps.row(pick, R.id.choose_star_rv, 1).findViewById(R.id.initial_attent_item_layout));
        Steps.tap(Steps.row(pick, R.id.choose_star_rv, 3).findViewById(R.id.initial_attent_item_layout));
        assertEquals(View.VISIBLE, Steps.row(pick, R.id.choose_star_rv, 3).findViewById(R.id.star_sel_iv).getVisibility());
        Steps.tap(join);
        // Join clears the registered flag, and waiting for that keeps HomeActivity from being
        // checked too early.
        AppRunner.idleUntil(() -> !AccountStore.hasRegistered());
        Activity home = AppRunner.next(pick);
        assertEquals(HomeActivity.class, home.getClass());
        Steps.tap(home.findViewById(R.id.navigate_attention_layout));
        AppRunner.idleUntil(() -> Steps.text(home).contains("王子轩"));
        assertTrue(Steps.text(home).startsWith("我的关注"));
        // The followed stars appear under the title, and 陈思雨 is no longer among the chips.
        assertFalse(chips(home).contains("陈思雨"));
    }
}
