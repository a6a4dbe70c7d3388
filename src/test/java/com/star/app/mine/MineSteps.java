package com.star.app.mine;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.star.app.AppRunner;
import com.star.app.R;
import com.star.app.api.UserApi;
import com.star.app.bean.LoginUserInfo;
import com.star.app.network.ApiClient;
import com.star.app.utils.EncryptUtils;
import com.star.app.utils.StorageUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.WeakHashMap;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shared steps of the mine tests: a signed-in user on the mine tab, clicks, dialogs, results. */
final class MineSteps {

    /**
     * The password every test user signs in with.
     */
    static final String PW = "secret1";

    /**
     * A static map, kept weak so that views of ended screens can be collected.
     */
    private static final Map<View, Long> clickedAt = new WeakHashMap<>();

    /** Signs the phone in, starts the app and opens the mine tab: HomeActivity once the profile shows. */
    static Activity mineTab(String phone) throws Exception {
        AppRunner.signIn(phone, PW);
        Activity home = AppRunner.launch();
        click(home, R.id.navigate_mine_layout);
        // The name shows only once the profile request has come back.
        AppRunner.idleUntil(() -> text(home, R.id.user_name_tv).length() > 0);
        return home;
    }

    /** The user as the stand-in keeps it now, read by signing in through the app's UserApi; null if refused. */
    static LoginUserInfo.UserInfo serverUser(String phone, String password) {
        // The password is hashed the same way the app sends it; getUserInfo() is null when the
        // sign-in is refused.
        return ApiClient.getInstance().create(UserApi.class)
                .loginByPhone(phone, EncryptUtils.md5(password + "YOUR_PASSWORD_SALT")).toBlocking().first().getUserInfo();
    }

    /** The SMS code the stand-in last sent to the phone. */
    static String code(String phone) {
        try {
            return AppRunner.server().getSmsCode(phone);
        } catch (Exception e) {
            // An unchecked exception, so that code() can be called inside idleUntil lambdas.
            throw new IllegalStateException(e);
        }
    }

    /** Signs the phone in on the phone-number and login screens as a user types it; returns the login screen. */
    static Activity signInOnScreens(Activity phoneScreen, String phone) throws Exception {
        for (char digit : phone.toCharArray()) { // typed, as the number is spaced while it grows
            ((EditText) phoneScreen.findViewById(R.id.phone_num_et)).append(String.valueOf(digit));
        }
        click(phoneScreen, R.id.next_btn);
        // The next button waits for a reply over the network before it starts the login screen.
        AppRunner.idleUntil(() -> shadowOf(phoneScreen).peekNextStartedActivity() != null);
        Activity login = AppRunner.next(phoneScreen);
        type(login, R.id.pwd_et, PW);
        click(login, R.id.next_btn);
        AppRunner.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return login;
    }

    /** A user's tap: a second tap on the same view waits out DebouncedClickListener's 300 ms. */
    static void click(View view) throws InterruptedException {
        Long last = clickedAt.get(view);
        // 310 ms is the 300 ms debounce plus a margin: a tap at 1000 and another asked for at 1100
        // sleeps 210 ms first.
        if (last != null && last + 310 > System.currentTimeMillis()) {
            Thread.sleep(last + 310 - System.currentTimeMillis());
        }
        // The time is stored before the click, as the listener's 300 ms count from the click
        // itself.
        clickedAt.put(view, System.currentTimeMillis());
        view.performClick();
        // Runs the work the click posted, so callers see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) throws InterruptedException {
        click(activity.findViewById(id));
    }

    /** Clicks the view and returns the screen it opens. */
    static Activity open(Activity activity, int id) throws Exception {
        click(activity, id);
        return AppRunner.next(activity);
    }

    /** Types into an EditText, or into the field of a MyEditText. */
    static void type(Activity activity, int id, String text) {
        View view = activity.findViewById(id);
        ((EditText) (view instanceof EditText ? view : view.findViewById(R.id.edit_text))).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String screen(Activity activity) {
        return AppRunner.screenText(activity.getWindow().getDecorView());
    }

    static Dialog dialog() {
        // Only the latest dialog is returned, whether or not it still shows.
        return ShadowDialog.getLatestDialog();
    }

    /** The row of a dialog's list (ListDailog) or column (the picker's ListView) that shows the text. */
    static void choose(Dialog dialog, int listId, String text) throws InterruptedException {
        ViewGroup list = dialog.findViewById(listId);
        if (list instanceof ListView) {
            ListView column = (ListView) list;
            for (int i = 0; i < column.getCount(); i++) {
                if (text.equals(column.getItemAtPosition(i))) {
                    // The row view comes from the adapter, as rows that have not been laid out
                    // have no child view; the position also serves as the id.
                    column.performItemClick(column.getAdapter().getView(i, null, column), i, i);
                    return;
                }
            }
        }
        // Anything else, or a ListView without the text, is searched by its TextView children.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof TextView && text.equals(((TextView) list.getChildAt(i)).getText().toString())) {
                click(list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Hands the result of the finished screen back to the screen that started it. */
    static void back(Activity parent, Activity child) {
        // The result is only set once the child has called finish().
        assertTrue(child.isFinishing());
        // Results do not travel between activities on their own here; the child's intent matches
        // the result to the call that started it.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** True once the ImageView shows a picture other than its default resource. */
    static boolean showsPicture(ImageView view, int defaultRes) {
        // getDrawable() is null until any picture is set.
        return view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() != defaultRes;
    }

    /**
     * StorageUtils keeps the folders of the first test this JVM ran (a phone keeps one for good), while
     * FileProvider resolves against the running test's files folder: link the two into one folder.
     */
    static void oneFilesFolder() throws IOException {
        File here = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Star");
        File kept = new File(StorageUtils.rootDir);
        // In the first test of the JVM the two folders are the same, and no link is needed.
        if (!here.getCanonicalFile().equals(kept.getCanonicalFile())) {
            Files.createSymbolicLink(here.toPath(), kept.toPath());
        }
    }

    /** Scrolls the list on until its last row says that no more pages follow. */
    static void scrollToEnd(RecyclerView list) throws InterruptedException {
        // idleUntil calls this again and again; each false answer scrolls to the current end,
        // which asks for the next page.
        AppRunner.idleUntil(() -> {
            View last = list.getChildAt(list.getChildCount() - 1);
            // last is null while the list has no rows.
            if (last != null && AppRunner.screenText(last).contains("没有更多了")) {
                return true;
            }
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return false;
        });
    }
}
