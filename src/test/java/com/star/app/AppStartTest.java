/*
 * Checks where the launcher routes on a fresh start: with no stored user it ends on the
 * phone-number screen with its input shown, and after AppRunner.signIn has stored a user it ends
 * on HomeActivity. AppRunner.launch walks through route screens that finish themselves.
 */
package com.star.app;

import android.app.Activity;

import com.star.app.account.PhoneNumberActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherWithNoUserOpensThePhoneNumberScreen() throws Exception {
        Activity activity = AppRunner.launch();

        assertEquals(PhoneNumberActivity.class, activity.getClass());
        assertTrue(activity.findViewById(R.id.phone_num_et).isShown());
    }

    @Test
    public void launcherWithASignedInUserOpensTheHomeTab() throws Exception {
        AppRunner.signIn("13900000001", "secret1");

        Activity activity = AppRunner.launch();

        assertEquals(HomeActivity.class, activity.getClass());
        // Home content arrives asynchronously, so the main looper is idled until the expected
        // section title is on screen.
        AppRunner.idleUntil(() -> AppRunner.screenText(activity.getWindow().getDecorView()).contains("热门资讯"));
    }
}
