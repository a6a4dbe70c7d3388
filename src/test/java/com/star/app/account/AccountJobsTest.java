/*
 * Drives the sign-up, sign-in and password-reset flows through the real views, each starting from
 * AppRunner.launch with no user stored. The helpers type a number, fill the code and password
 * fields and tap a button, then wait until either a new activity has been started or a toast has
 * appeared; a returned screen or null tells the test which one happened. SMS codes are read back
 * from the server that AppRunner.server() returns. Tests that need an existing account call
 * AppRunner.signIn and then AccountStore.clearUserInfo, so the account stays registered on the
 * server while launch shows the phone screen again.
 */
package com.star.app.account;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.Process;
import android.widget.EditText;
import android.widget.TextView;

import com.star.app.AppRunner;
import com.star.app.HomeActivity;
import com.star.app.R;
import com.star.app.attention.InitialAttentStarActivity;
import com.star.app.utils.PhoneUtils;
import com.star.app.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs, each from the app's start with no user stored, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** Types the number on the phone-number screen as a user does, taps next and returns the screen then shown. */
    private static Activity enterPhone(String phone) throws Exception {
        // Each call starts again from the launcher, so screens left over from earlier steps do not
        // affect where it lands.
        Activity screen = AppRunner.launch();
        EditText phoneEt = (EditText) screen.findViewById(R.id.phone_num_et);
        // The number is appended one character at a time, so any listener on the field sees one
        // change per keystroke, as with real typing.
        for (char c : phone.toCharArray()) {
            phoneEt.append(String.valueOf(c));
        }
        Activity next = tap(screen, R.id.next_btn);
        // When the tap only shows a toast, the caller gets the phone screen back, so a test can
        // assert that the class stayed PhoneNumberActivity.
        return next == null ? screen : next;
    }

    private static void fill(Activity screen, String code, String password) {
        // Pass null on the login screen; only the password is set then.
        if (code != null) {
            ((EditText) screen.findViewById(R.id.verify_code_et)).setText(code);
        }
        ((EditText) screen.findViewById(R.id.pwd_et)).setText(password);
    }

    /** Taps the view and returns the screen it opens, or null when the app answers with a toast instead. */
    private static Activity tap(Activity screen, int id) throws Exception {
        // Clearing old toasts first stops an earlier toast from ending the wait below straight
        // away.
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        // Replies come back from another thread, so the main looper is idled repeatedly; the wait
        // fails after 30 s if neither outcome appears.
        AppRunner.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null || AppRunner.toast() != null);
        // peek leaves the started intent queued, so AppRunner.next can still take it with
        // getNextStartedActivity.
        return shadowOf(screen).peekNextStartedActivity() == null ? null : AppRunner.next(screen);
    }

    @Test
    public void aNewNumberGoesToRegisterWithACodeSent() throws Exception {
        Activity register = enterPhone("13800000101");

        assertEquals(RegisterActivity.class, register.getClass());
        // Reaching RegisterActivity is not enough on its own: the server must also hold a code for
        // this number.
        assertTrue(AppRunner.server().getSmsCode("13800000101") != null);
    }

    @Test
    public void aRegisteredNumberGoesToLoginAndAMalformedOneIsRefused() throws Exception {
        AppRunner.signIn("13800000102", "secret1");
        // The account stays registered on the server, so the phone screen sends this number on to
        // LoginActivity.
        AccountStore.clearUserInfo();

        assertEquals(LoginActivity.class, enterPhone("13800000102").getClass());
        // A number starting with 2 fails the app's check, so enterPhone gets only a toast and
        // returns the unchanged phone screen.
        assertEquals(PhoneNumberActivity.class, enterPhone("23800000102").getClass());
        assertEquals("手机号不合法！", AppRunner.toast());
    }

    @Test
    public void registerWithTheSmsCodeThenPickStars() throws Exception {
        Activity register = enterPhone("13800000103");
        fill(register, AppRunner.server().getSmsCode("13800000103"), "secret1");

        Activity picking = tap(register, R.id.next_btn);

        assertEquals(InitialAttentStarActivity.class, picking.getClass());
        assertEquals("13800000103", AccountStore.getPhoneNum());
    }

    @Test
    public void theResendButtonCountsDownThenSendsANewCode() throws Exception {
        Activity register = enterPhone("13800000104");
        String first = AppRunner.server().getSmsCode("13800000104");
        TextView resend = (TextView) register.findViewById(R.id.resend_btn);

        // After 10 s of looper time the label reads 49S or 50S, depending on when the countdown
        // took its first step, and the button has no click listener yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(resend.getText().toString().matches("(49|50)S"));
        assertFalse(resend.hasOnClickListeners());

        // A further 51 s, 61 s in all, runs past the end of the countdown; the label then resets
        // and the button can be tapped again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        assertEquals("重新发送", resend.getText().toString());
        assertEquals(null, tap(register, R.id.resend_btn));
        assertEquals("验证码已发送，请注意查收！", AppRunner.toast());

        // The resend has to store a different code on the server from the first one.
        assertNotEquals(first, AppRunner.server().getSmsCode("13800000104"));
    }

    @Test
    public void signInWithPhoneAndPassword() throws Exception {
        AppRunner.signIn("13800000105", "secret1");
        AccountStore.clearUserInfo();
        Activity login = enterPhone("13800000105");

        // A wrong password yields only a toast and leaves the login screen open, so the right
        // password can be tried on the same screen.
        fill(login, null, "secret2");
        assertEquals(null, tap(login, R.id.next_btn));
        assertEquals("密码错误！", AppRunner.toast());

        fill(login, null, "secret1");
        assertEquals(HomeActivity.class, tap(login, R.id.next_btn).getClass());
        assertTrue(AccountStore.isLoggedIn());
        assertFalse(login.getSharedPreferences("com_star_app", 0).getAll().containsValue("secret1")); // its hash only
    }

    @Test
    public void forgotPasswordResetsItWithTheSmsCode() throws Exception {
        AppRunner.signIn("13800000106", "secret1");
        AccountStore.clearUserInfo();
        Activity login = enterPhone("13800000106");
        // The test reads a code right after the find-password screen opens, so opening it is
        // expected to send one.
        Activity find = tap(login, R.id.find_pwd_btn);
        fill(find, AppRunner.server().getSmsCode("13800000106"), "newpass1");

        // A successful reset goes back to the phone-number screen; next is tapped there without
        // typing, relying on the number still being in the field.
        Activity phoneScreen = tap(find, R.id.next_btn);
        assertEquals(PhoneNumberActivity.class, phoneScreen.getClass());
        Activity login2 = tap(phoneScreen, R.id.next_btn);
        fill(login2, null, "newpass1");

        assertEquals(HomeActivity.class, tap(login2, R.id.next_btn).getClass());
    }

    @Test
    public void backOnThePhoneScreenAsksBeforeLeaving() throws Exception {
        Activity screen = AppRunner.launch();
        // The first back press only opens a confirm dialog; neg_tv closes it and the screen keeps
        // running.
        screen.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppRunner.screenText(dialog.getWindow().getDecorView()).contains("确认退出"));

        dialog.findViewById(R.id.neg_tv).performClick();
        assertFalse(dialog.isShowing() || screen.isFinishing());

        screen.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.pos_tv).performClick();
        assertTrue(screen.isFinishing());
        // Confirming finishes the screen and kills the process; ShadowProcess records the kill
        // instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void theAgreementOpensInTheWebView() throws Exception {
        Activity screen = AppRunner.launch();
        screen.findViewById(R.id.agreement_tv).performClick();

        Activity page = AppRunner.next(screen);
        assertEquals(WebViewActivity.class, page.getClass());
        assertTrue(AppRunner.screenText(page.getWindow().getDecorView()).contains("用户协议"));
    }

    // ---- the rules the jobs rest on

    @Test
    public void thePhoneNumberIsSpacedAndNextWorksOnlyForAWholeNumber() throws Exception {
        Activity screen = AppRunner.launch();
        EditText phoneEt = (EditText) screen.findViewById(R.id.phone_num_et);
        // Ten digits are shown spaced 3-4-3 and next has no listener yet; the eleventh digit gives
        // it one.
        for (char c : "1380000010".toCharArray()) {
            phoneEt.append(String.valueOf(c));
        }
        assertEquals("138 0000 010", phoneEt.getText().toString());
        assertFalse(screen.findViewById(R.id.next_btn).hasOnClickListeners());

        phoneEt.append("7");
        assertTrue(screen.findViewById(R.id.next_btn).hasOnClickListeners());
        // Eleven digits pass; ten digits, or a letter in place of a digit, fail.
        assertTrue(PhoneUtils.isMobileNumber("13800000107"));
        assertFalse(PhoneUtils.isMobileNumber("1380000010"));
        assertFalse(PhoneUtils.isMobileNumber("1380000010a"));
    }

    @Test
    public void aPasswordUnderSixCharactersIsRefusedByTheApp() throws Exception {
        AppRunner.signIn("13800000108", "secret1");
        AccountStore.clearUserInfo();
        Activity login = enterPhone("13800000108");

        // Five characters leave next without a listener; "  12  " has six characters and so
        // enables it, but the tap is refused with a toast and nobody is signed in.
        fill(login, null, "12345");
        assertFalse(login.findViewById(R.id.next_btn).hasOnClickListeners());
        fill(login, null, "  12  ");
        assertEquals(null, tap(login, R.id.next_btn));
        assertEquals("请输入6-12位密码", AppRunner.toast());
        assertFalse(AccountStore.isLoggedIn());
    }

    @Test
    public void aRegisterTheServerRefusesShowsItsMessage() throws Exception {
        Activity register = enterPhone("13800000110");
        // Uses whichever of two fixed codes differs from the one the server holds, so the server
        // is certain to refuse the registration.
        fill(register, "000000".equals(AppRunner.server().getSmsCode("13800000110")) ? "111111" : "000000", "secret1");

        assertEquals(null, tap(register, R.id.next_btn));
        assertEquals("验证码错误！", AppRunner.toast());
        assertFalse(AccountStore.isLoggedIn());
    }
}
