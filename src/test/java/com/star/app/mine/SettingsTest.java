/*
 * Robolectric tests of the settings screen and everything it opens: name, sex and region, the head
 * picture from the album or camera through the crop screen, password and phone changes, the cache,
 * app updates and logout. Each test signs in its own phone number, opens screens with the
 * MineSteps helpers and hands finished screens back to their parent with back(), so the parent
 * sees the result the way a phone would deliver it. Changes are checked on screen and, where it
 * matters, on the server through serverUser, which signs in with a password and yields null when
 * refused. Tests whose files go through the FileProvider call oneFilesFolder first, because
 * StorageUtils keeps the folders of the first test in the JVM.
 */
package com.star.app.mine;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import androidx.test.platform.app.InstrumentationRegistry;

import com.star.app.AppRunner;
import com.star.app.HomeActivity;
import com.star.app.R;
import com.star.app.account.AccountStore;
import com.star.app.account.PhoneNumberActivity;
import com.star.app.api.UserApi;
import com.star.app.bean.LoginUserInfo;
import com.star.app.network.ApiClient;
import com.star.app.service.AppDownloadService;
import com.star.app.utils.EncryptUtils;
import com.star.app.utils.StorageUtils;
import com.star.app.widgets.MyEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static com.star.app.mine.MineSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings (SetupActivity) and the screens and dialogs it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void nameGenderAndRegionAreStoredAndShownAgain() throws Exception {
        String phone = "13500000201";
        Activity home = mineTab(phone);
        Activity setup = open(home, R.id.setup_layout);
        Activity name = open(setup, R.id.user_name_layout);
        // The name screen's save shows the success toast and finishes, and back() passes its
        // result to settings.
        type(name, R.id.user_name_et, "星迷小王");
        click(name, R.id.save_btn);
        AppRunner.idleUntil(name::isFinishing);
        assertEquals("修改成功！", AppRunner.toast());
        back(setup, name);
        click(setup, R.id.gender_layout);
        click(dialog().findViewById(R.id.female_layout));
        // The sex is set only after the dialog's confirm button.
        click(dialog().findViewById(R.id.pos_tv));
        AppRunner.idleUntil(() -> text(setup, R.id.sex_tv).equals("女"));
        click(setup, R.id.location_layout); // the province file ships in the app's assets
        // The region picker fills its lists from the app's assets, so the test waits until the
        // province column exists.
        AppRunner.idleUntil(() -> dialog().findViewById(R.id.picker_options1_lv) != null);
        assertTrue(AppRunner.screenText(dialog().getWindow().getDecorView()).startsWith("取消\n请选择区域\n确定\n北京市\n"));
        choose(dialog(), R.id.picker_options1_lv, "广东省");
        // The city column is filled for the chosen province, so the province must be picked first.
        choose(dialog(), R.id.picker_options2_lv, "深圳市");
        click(dialog().findViewById(R.id.picker_confirm_tv));
        AppRunner.idleUntil(() -> text(setup, R.id.location_tv).equals("广东省 深圳市"));

        setup.finish();
        // Finishing settings and handing its result back makes home refresh the header checked
        // below.
        back(home, setup);
        assertEquals("星迷小王", text(home, R.id.user_name_tv));
        assertEquals("广东省 深圳市", text(home, R.id.area_tv));
        // A reopened settings screen lists the fields in this order, the phone number among them.
        assertTrue(screen(open(home, R.id.setup_layout)).contains("星迷小王\n手机号\n" + phone + "\n性别\n女\n地区\n广东省 深圳市\n"));
        // Reading the user back through sign-in shows all four fields were stored on the server,
        // not only on the device.
        LoginUserInfo.UserInfo saved = serverUser(phone, PW);
        assertEquals("星迷小王 女 广东省 深圳市", saved.getName() + " " + saved.getSex() + " " + saved.getProvince() + " " + saved.getCity());
    }

    @Test
    public void anAlbumPictureIsCroppedUploadedAndShownOnBothScreens() throws Exception {
        String phone = "13500000202";
        Activity home = mineTab(phone);
        Activity setup = open(home, R.id.setup_layout);
        click(setup, R.id.head_layout);
        // Picks the album row of the head picture dialog.
        choose(dialog(), R.id.content_layout, "从相册选择");
        Intent chooser = shadowOf(setup).getNextStartedActivity();
        // The album is asked for through a chooser, with the ACTION_PICK intent inside
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        writePicture(picture);
        // Returns a real PNG in the cache folder as the picked picture, as a gallery would.
        shadowOf(setup).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // A picked picture leads to the crop screen first.
        Activity clip = AppRunner.next(setup);
        // Confirming the crop uploads the picture; the screen finishes after the upload succeeds.
        click(clip, R.id.select_tv);
        AppRunner.idleUntil(clip::isFinishing);
        assertEquals("上传成功！", AppRunner.toast());
        back(setup, clip);

        String url = ApiClient.getInstance().create(UserApi.class).getMyInfo(phone).toBlocking().first().headImage;
        // The crop screen returns the same head picture URL the server now holds, in the headUrl
        // extra.
        assertEquals(url, shadowOf(clip).getResultIntent().getStringExtra("headUrl"));
        // Waits until the picture differs from the default icon, since it is loaded after the
        // result arrives.
        AppRunner.idleUntil(() -> showsPicture(setup.findViewById(R.id.head_iv), R.drawable.star_default_icon));
        setup.finish();
        back(home, setup);
        AppRunner.idleUntil(() -> showsPicture(home.findViewById(R.id.head_iv), R.drawable.star_default_icon));
    }

    @Test
    public void aCameraShotGoesToTheCropScreenAndACancelledOneNowhere() throws Exception {
        Activity setup = open(mineTab("13500000203"), R.id.setup_layout);
        // Links the two files folders so the provider's Uri and StorageUtils.PHOTO_DIR name the
        // same file.
        oneFilesFolder();
        click(setup, R.id.head_layout);
        choose(dialog(), R.id.content_layout, "拍照");
        Intent camera = shadowOf(setup).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera app writes the shot where the provider's Uri points: a file in StorageUtils.PHOTO_DIR
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The last path segment of the provider's Uri is the file's name inside PHOTO_DIR.
        File shot = new File(StorageUtils.PHOTO_DIR, output.getLastPathSegment());
        writePicture(shot);
        // The camera returns no data; the shot is only in the file, so the app must remember where
        // it asked for it.
        shadowOf(setup).receiveResult(camera, Activity.RESULT_OK, null);
        Activity clip = AppRunner.next(setup);
        // The crop screen is given the shot's own path.
        assertEquals(shot.getPath(), clip.getIntent().getData().getPath());
        click(clip, R.id.cancle_tv);
        assertTrue(clip.isFinishing());

        click(setup, R.id.head_layout);
        choose(dialog(), R.id.content_layout, "拍照");
        // A cancelled shot opens no crop screen.
        shadowOf(setup).receiveResult(shadowOf(setup).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(setup).getNextStartedActivity());

        // the phone ends the settings screen while the camera is open: the shot that comes back is dropped
        click(setup, R.id.head_layout);
        choose(dialog(), R.id.content_layout, "拍照");
        camera = shadowOf(setup).getNextStartedActivity();
        // Destroys the settings screen while the camera is pending, as the phone may; the result
        // that arrives later starts nothing.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(setup);
        shadowOf(setup).receiveResult(camera, Activity.RESULT_OK, null);
        assertNull(shadowOf(setup).getNextStartedActivity());
    }

    @Test
    public void thePasswordIsChangedOnTheServer() throws Exception {
        String phone = "13500000204";
        Activity password = open(open(mineTab(phone), R.id.setup_layout), R.id.pwd_layout);
        type(password, R.id.old_Pwd_Et, "typo");
        // The clear button lives inside the MyEditText and shows once it has text.
        View clear = password.findViewById(R.id.old_Pwd_Et).findViewById(R.id.clear_layout);
        assertEquals(View.VISIBLE, clear.getVisibility());
        click(clear);
        assertEquals("", ((MyEditText) password.findViewById(R.id.old_Pwd_Et)).getText());
        type(password, R.id.old_Pwd_Et, PW);
        type(password, R.id.new_Pwd_Et, "secret2");
        type(password, R.id.confirm_Pwd_Et, "secret2");
        click(password, R.id.save_btn);
        AppRunner.idleUntil(password::isFinishing);

        // The device keeps only the salted MD5 of the new password, computed the same way as
        // EncryptUtils does here.
        assertEquals(EncryptUtils.md5("secret2" + "YOUR_PASSWORD_SALT"), AccountStore.getPwdMd5());
        assertFalse(password.getSharedPreferences("com_star_app", 0).getAll().containsValue("secret2")); // its hash only
        assertNotNull(serverUser(phone, "secret2"));
        // The new password signs in on the server and the old one is refused.
        assertNull(serverUser(phone, PW));
    }

    @Test
    public void thePasswordChecksRunInTheirOrderAndSendNothing() throws Exception {
        String phone = "13500000205";
        Activity password = open(open(mineTab(phone), R.id.setup_layout), R.id.pwd_layout);
        // Each row gives the old, new and confirm fields and the expected toast; every row passes
        // all earlier checks, so its toast comes from the one check it fails.
        String[][] cases = {
                {"", "", "", "请输入旧密码"},
                {"secret9", "secret2", "secret2", "原密码错误！"},
                {PW, "", "secret2", "请输入新密码"},
                {PW, "secret2", "", "请再次输入新密码"},
                {PW, " abc  ", " abc  ", "请输入6-12位新密码"},
                {PW, PW, PW, "新密码和原密码相同！"},
                {PW, "secret2", "secret3", "新密码和确认密码不一致！"}};
        for (String[] c : cases) {
            type(password, R.id.old_Pwd_Et, c[0]);
            type(password, R.id.new_Pwd_Et, c[1]);
            type(password, R.id.confirm_Pwd_Et, c[2]);
            click(password, R.id.save_btn);
            assertEquals(c[3], AppRunner.toast());
        }
        assertFalse(password.isFinishing());
        // Every case was refused without the server's password changing: the old one still signs
        // in.
        assertNotNull(serverUser(phone, PW));
    }

    @Test
    public void theNameIsMeasuredInBytes() throws Exception {
        Activity name = open(open(mineTab("13500000206"), R.id.setup_layout), R.id.user_name_layout);
        Button save = name.findViewById(R.id.save_btn);
        // Each of these characters takes 3 bytes in UTF-8, so two make 6.
        type(name, R.id.user_name_et, "星迷"); // 6 bytes
        // At 6 bytes saving is possible; at 5 bytes (1 + 1 + 3) the save button loses its click
        // listener.
        assertTrue(save.hasOnClickListeners());
        type(name, R.id.user_name_et, "ab星"); // 5 bytes
        assertFalse(save.hasOnClickListeners());
        type(name, R.id.user_name_et, "星迷星迷星迷"); // 18 bytes: cut to 15
        // 18 bytes exceed the 15-byte limit, so the text is cut to five characters (5 × 3 = 15);
        // edit_text is the field inside user_name_et.
        assertEquals("星迷星迷星", text(name, R.id.edit_text));
        assertTrue(save.hasOnClickListeners());
    }

    @Test
    public void thePhoneNumberChangesInTwoStepsThenTheUserSignsInWithTheNewOne() throws Exception {
        String phone = "13500000207";
        String fresh = "13500000217";
        Activity step0 = open(open(mineTab(phone), R.id.setup_layout), R.id.phone_layout);
        // The first step shows the current number, already filled in.
        assertEquals(phone, text(step0, R.id.edit_text));
        click(step0, R.id.verify_code_tv);
        // Waits for the sent toast, after which the code can be read from the server.
        AppRunner.idleUntil(() -> "验证码已发送！".equals(AppRunner.toast()));
        type(step0, R.id.verify_code_et, code(phone));
        click(step0, R.id.next_btn);
        AppRunner.idleUntil(() -> shadowOf(step0).peekNextStartedActivity() != null);
        Activity step1 = AppRunner.next(step0);
        assertTrue(screen(step1).contains("请输入新手机号"));
        type(step1, R.id.phone_num_et, fresh);
        click(step1, R.id.verify_code_tv);
        // The new number's code exists only once the server has sent it.
        AppRunner.idleUntil(() -> code(fresh) != null);
        type(step1, R.id.verify_code_et, code(fresh));
        click(step1, R.id.next_btn);
        AppRunner.idleUntil(() -> shadowOf(step1).peekNextStartedActivity() != null);
        // Confirming the new number signs the user out.
        assertFalse(AccountStore.isLoggedIn());

        Activity phoneScreen = AppRunner.next(step1);
        assertEquals(PhoneNumberActivity.class, phoneScreen.getClass());
        // Signing in with the new number on the screens leads to HomeActivity.
        Activity login = signInOnScreens(phoneScreen, fresh);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(fresh, AccountStore.getPhoneNum());
        // The old number no longer signs in.
        assertNull(serverUser(phone, PW));
    }

    @Test
    public void afterTheFirstStepASecondCodeStillCountsDown() throws Exception {
        String phone = "13500000208";
        Activity step0 = open(open(mineTab(phone), R.id.setup_layout), R.id.phone_layout);
        click(step0, R.id.verify_code_tv);
        // While counting down the button shows the seconds left followed by S.
        AppRunner.idleUntil(() -> text(step0, R.id.verify_code_tv).matches("\\d+S"));
        // 61 seconds of looper time is enough for the countdown to end and the label to return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("验证码", text(step0, R.id.verify_code_tv));
        type(step0, R.id.verify_code_et, code(phone));
        click(step0, R.id.next_btn);
        AppRunner.idleUntil(() -> shadowOf(step0).peekNextStartedActivity() != null);
        // Finishing the second step returns to the first.
        AppRunner.next(step0).finish(); // back from the second step

        click(step0, R.id.verify_code_tv);
        // A second code request must start a new countdown.
        AppRunner.idleUntil(() -> text(step0, R.id.verify_code_tv).matches("\\d+S"));
    }

    @Test
    public void clearingTheCacheEmptiesTheAppsFolders() throws Exception {
        Activity home = mineTab("13500000209");
        // StorageUtils' folders are shared by every test in this JVM, so leftovers are cleared
        // first.
        StorageUtils.clearCache(); // files other tests of this run left there
        fill(new File(StorageUtils.cacheDir, "page.tmp"), 1572864);   // 1.5M
        // 1572864 + 269484 = 1842348 bytes, which is 1842348 / 1048576 ≈ 1.757 MB, shown as 1.76M;
        // the size covers both cacheDir and headDir.
        fill(new File(StorageUtils.headDir, "old.png"), 269484);      // 0.257M
        Activity setup = open(home, R.id.setup_layout);
        assertEquals("1.76M", text(setup, R.id.cache_tv));

        click(setup, R.id.cache_layout);
        assertTrue(AppRunner.screenText(dialog().getWindow().getDecorView()).startsWith("确认清除本地缓存？\n取消\n立即清除\n"));
        click(dialog().findViewById(R.id.pos_tv));
        AppRunner.idleUntil(() -> "缓存已清空！".equals(AppRunner.toast()));
        // After clearing the size shows 0M and the file is gone.
        assertEquals("0M", text(setup, R.id.cache_tv));
        assertFalse(new File(StorageUtils.cacheDir, "page.tmp").exists());
    }

    @Test
    public void anUpdateDownloadsTheServersFileWithProgressThenOffersToInstallIt() throws Exception {
        Activity setup = open(mineTab("13500000210"), R.id.setup_layout);
        // The install Uri comes from the FileProvider, so the folders are linked first.
        oneFilesFolder();
        click(setup, R.id.update_layout);
        // The dialog appears only once the server's update info arrives.
        AppRunner.idleUntil(() -> dialog().findViewById(R.id.update_tv) != null);
        assertTrue(AppRunner.screenText(dialog().getWindow().getDecorView()).contains("V1.1\n1. 新增明星签到排行\n2. 修复已知问题\n立即更新\n"));
        click(dialog().findViewById(R.id.update_tv));
        Application app = RuntimeEnvironment.getApplication();
        // Tapping update starts AppDownloadService with the server's file URL in downloadUrl.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("http://127.0.0.1:8089/download/star-app-1.1.apk", start.getStringExtra("downloadUrl"));

        List<Object> exposed = new ArrayList<>(); // as Android 7+ checks an app that targets it
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectFileUriExposure().penaltyListener(Runnable::run, exposed::add).build());
        try {
            NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // Runs the service's work for the start intent directly, without a running service.
            Robolectric.buildIntentService(AppDownloadService.class, start).create().handleIntent();
            // the stand-in sends no length: the text shows the bytes read, over a bar with no percentage
            // the download runs on the io thread; completion waits for the main looper
            AppRunner.waitUntil(() -> "64.00KB".equals(noticeText(notices)));
            // With no length known the bar has no percentage.
            assertTrue(shadowOf(notices).getNotification(0).extras.getBoolean(Notification.EXTRA_PROGRESS_INDETERMINATE));
            AppRunner.idleUntil(() -> "已下载".equals(noticeText(notices)));
        } finally {
            // Restores the lax policy so later tests are not checked.
            StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        }
        // 64 × 1024 = 65536 bytes, matching the 64.00KB the notice showed.
        assertEquals(64 * 1024, new File(StorageUtils.apkDir, "starApp.apk").length());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        // The install intent used a content Uri, and no file Uri was exposed while downloading.
        assertEquals(0, exposed.size());
    }

    @Test
    public void loggingOutLeadsBackToThePhoneNumberScreen() throws Exception {
        Activity setup = open(mineTab("13500000211"), R.id.setup_layout);
        click(setup, R.id.exit_layout);
        // Logout asks for confirmation first.
        assertTrue(AppRunner.screenText(dialog().getWindow().getDecorView()).startsWith("确认退出登录？\n取消\n确定\n"));
        click(dialog().findViewById(R.id.pos_tv));

        assertFalse(AccountStore.isLoggedIn());
        // After confirming, the account is signed out and the phone number screen opens.
        assertEquals(PhoneNumberActivity.class, AppRunner.next(setup).getClass());
    }

    @Test
    public void theNextUserToSignInAfterALogoutSeesTheirOwnName() throws Exception {
        // The second account is created first so that it can sign in on the screens later.
        AppRunner.signIn("13500000213", PW);
        Activity setup = open(mineTab("13500000212"), R.id.setup_layout);
        click(setup, R.id.exit_layout);
        click(dialog().findViewById(R.id.pos_tv));
        // next(setup) is the phone number screen, and the screen started from login is home.
        Activity home = AppRunner.next(signInOnScreens(AppRunner.next(setup), "13500000213"));
        click(home, R.id.navigate_mine_layout);
        AppRunner.idleUntil(() -> text(home, R.id.user_name_tv).length() > 0);
        // The expected name is this account's default one, ending in its number's last four
        // digits, not the previous user's.
        assertEquals("用户0213", text(home, R.id.user_name_tv));
    }

    private static String noticeText(NotificationManager notices) {
        // Reads the notification with id 0; null before any is posted.
        Notification notice = shadowOf(notices).getNotification(0);
        // String.valueOf turns a missing text into "null" rather than null.
        return notice == null ? null : String.valueOf(notice.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** A real 320x240 PNG, as a camera or the gallery would hand over. */
    private static void writePicture(File file) throws Exception {
        // A decodable 320x240 RGB picture with a filled rectangle, so the crop screen gets a real
        // image.
        BufferedImage picture = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        picture.getGraphics().fillRect(40, 30, 200, 150);
        ImageIO.write(picture, "png", file);
    }

    private static void fill(File file, long bytes) throws Exception {
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength gives the file exactly the requested size without writing its bytes.
            out.setLength(bytes);
        }
    }
}
