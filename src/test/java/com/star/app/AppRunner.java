package com.star.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.star.app.account.AccountStore;
import com.star.app.api.UserApi;
import com.star.app.bean.LoginUserInfo;
import com.star.app.network.ApiClient;
import com.star.app.utils.EncryptUtils;
import com.star.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.BindException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would: the manifest's launcher activity, then each activity that the
 * current one starts, as long as it finishes itself on the way (a route screen).
 */
public class AppRunner {

    /**
     * One server for all tests in this sandbox; server() starts it the first time and reuses it
     * afterwards.
     */
    private static StandInServer server;

    /** The activities this test's app has running. */
    private static final List<ActivityController<? extends Activity>> built = new ArrayList<>();

    /** The stand-in API server, started once on this machine at the port of the app's base URL setting. */
    public static StandInServer server() throws IOException, InterruptedException {
        // another test run on this machine may hold the port until its JVM ends: wait for it
        for (int tries = 0; server == null; tries++) {
            try {
                server = StandInServer.start(StandInServer.DEFAULT_PORT);
                // System properties are shared by the whole JVM rather than per sandbox, so this
                // marks that some sandbox in this JVM already holds the port and waiting would not
                // help.
                System.setProperty("standin.started", "true");
            } catch (BindException e) {
                // a test with another Robolectric config runs in another sandbox, with its own AppRunner
                if (tries == 900 || System.getProperty("standin.started") != null) {
                    throw e;
                }
                // 900 tries one second apart means waiting up to about 15 minutes for another JVM
                // to free the port.
                Thread.sleep(1000);
            }
        }
        return server;
    }

    /**
     * Registers the phone on the stand-in with its SMS code, then signs it in through the app's UserApi and
     * keeps the user as LoginActivity does.
     */
    public static void signIn(String phone, String password) throws Exception {
        StandInServer server = server();
        UserApi api = ApiClient.getInstance().create(UserApi.class);
        api.sendRegisterVerifyCode(phone).toBlocking().first();
        // Order matters: register needs the SMS code that the server recorded when
        // sendRegisterVerifyCode ran.
        api.register(phone, server.getSmsCode(phone), password, "star").toBlocking().first();
        // register gets the plain password, while loginByPhone gets the MD5 of the password with
        // the suffix appended.
        LoginUserInfo.UserInfo user = api.loginByPhone(phone, EncryptUtils.md5(password + "YOUR_PASSWORD_SALT"))
                .toBlocking().first().getUserInfo();
        // The phone and password are stored as they were entered, together with the returned user.
        user.phoneNum = phone;
        user.pwd = password;
        AccountStore.saveUserInfo(user);
    }

    public static Activity launch() throws Exception {
        server();
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent names the manifest's launcher activity; follow then passes through
        // any screens that finish right away.
        return follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Builds the activity of the intent, and goes on to the next one while the current finishes. */
    public static Activity follow(Intent intent) throws Exception {
        Activity activity = start(intent);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Stops at the first activity that stays open, or at one that finishes without starting
        // another.
        while (activity.isFinishing() && next != null) {
            activity = start(next);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    /**
     * Creates, starts and resumes the activity that the intent names, and lets its looper idle; as a phone
     * does, a singleTask activity still running, or a single-top intent's activity on top, gets the intent instead.
     */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        // The intent must name an explicit component; an implicit intent has no class to load
        // here.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Context app = RuntimeEnvironment.getApplication();
        // Each Robolectric test gets a new application, so controllers from earlier tests and
        // finished activities are dropped before the launch-mode lookups.
        built.removeIf(controller -> controller.get().getApplication() != app || controller.get().isFinishing());
        ActivityController<? extends Activity> controller = null;
        // singleTask: the first running activity of the same class receives the intent instead of
        // a new one being built.
        if (app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            controller = built.stream().filter(running -> running.get().getClass() == type).findFirst().orElse(null);
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && !built.isEmpty()
                && built.get(built.size() - 1).get().getClass() == type) {
            // Single-top: reused only when the most recently built activity is of the same class.
            controller = built.get(built.size() - 1);
        }
        if (controller == null) {
            // setup() creates, starts, resumes and makes the activity visible.
            built.add(controller = Robolectric.buildActivity(type, intent).setup());
        } else {
            controller.newIntent(intent);
        }
        // Runs the work the activity posted while starting, so callers see the screen after its
        // first pass.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Lets the main looper run until the condition holds (requests answer on it from RxJava's io thread). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The looper is idled before each check, so answers posted from the io thread are handled
        // on the main thread.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return done.getAsBoolean();
        });
    }

    /** Waits until the condition holds, for 30 s at most. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Checks every 25 ms for up to 30 000 ms.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(25);
        }
        // Checked once more after the loop, so a condition that became true during the last sleep
        // still passes.
        assertTrue("condition not reached", done.getAsBoolean());
    }

    /** Switches this phone's network off (the app checks it before each request) or on. */
    public static void network(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline; a connected Wi-Fi entry reads as online.
        shadowOf(manager).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The screen that the activity started last, created and resumed. */
    public static Activity next(Activity from) throws Exception {
        // The activity must have started another one; a null intent fails in start().
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** The text of the last toast the app showed (MessageUtils shows it in its own layout), or null. */
    public static String toast() {
        // The text is read from the toast's view, because the app gives its toasts a custom
        // layout.
        return ShadowToast.getLatestToast() == null ? null
                : screenText(ShadowToast.getLatestToast().getView()).trim();
    }

    /** The text of every shown TextView (and its subclasses) below the view, one line each. */
    public static String screenText(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // Views that are not VISIBLE, and everything below them, are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence shown = ((TextView) view).getText();
            // An empty field reports its hint, so empty inputs still appear in the text.
            if (shown.length() == 0) {
                shown = ((TextView) view).getHint();
            }
            if (shown != null && shown.length() > 0) {
                text.append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
