/*
 * Static helpers used across the app: resource lookups through the application instance, view-tree
 * teardown, a one-shot tab width adjustment, parsers for '&'-separated key=value strings, a count
 * formatter, a once-per-day check, escaping of characters outside the XML range, and two network
 * calls. State is shared only through preferences: syncShareState stores the server's share flag
 * that getShareState later reads, and isFirstLaunchToday keeps the last launch day under the key
 * lastDate. The network calls return nothing directly; their results arrive later in
 * NetworkSubscriber callbacks.
 */
package com.star.app.utils;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.star.app.api.MainApi;
import com.star.app.bean.AppUpdateInfo;
import com.star.app.bean.SwitchResInfo;
import com.star.app.bean.VersionCheckInfo;
import com.star.app.context.MyApplication;
import com.star.app.network.ApiClient;
import com.star.app.rxjava.IoMainTransformer;
import com.star.app.rxjava.NetworkSubscriber;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AppUtils {
    /**
     * The resource helpers read from the application instance rather than from a caller's Context,
     * so they can be called from anywhere once MyApplication.getInstance() returns an instance. An
     * unknown id throws Resources.NotFoundException.
     */
    public static int getDimensionPixelSize(int id){
        return MyApplication.getInstance().getResources().getDimensionPixelSize(id);
    }
    public static float getDimension(int id){
        return MyApplication.getInstance().getResources().getDimension(id);
    }
    public static int getColor(int id){
        return MyApplication.getInstance().getResources().getColor(id);
    }

    public static String getString(int id){
        return MyApplication.getInstance().getResources().getString(id);
    }
    public static String[] getStringArray(int id){
        return MyApplication.getInstance().getResources().getStringArray(id);
    }
    /**
     * Public entry point for tearing down a view hierarchy. A null view is ignored.
     */
    public static void recycleView(View view){
        recycleViewTree(view);
    }

    /**
     * Walks the tree depth-first. Each background drawable loses its callback, and children are
     * visited before their parent is emptied, because after removeAllViews they could no longer be
     * reached through getChildAt.
     */
    private static void recycleViewTree(View view) {
        if (view != null) {
            if (view.getBackground() != null){
                view.getBackground().setCallback(null);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++){
                    recycleViewTree(((ViewGroup) view).getChildAt(i));
                }

                // Some ViewGroup subclasses, AdapterView among them, throw from removeAllViews.
                // The exception is swallowed so the parent's loop still goes on with the remaining
                // siblings.
                try {
                    ((ViewGroup) view).removeAllViews();
                } catch (Exception e) {

                }

            }
        }
    }

    /**
     * A null list is tolerated and simply left untouched.
     */
    public static void clearList(List list) {
        if (list != null){
            list.clear();
        }
    }

    /**
     * Tab views have no real width until layout has run, so the adjustment waits for the next
     * global layout pass. The listener removes itself after its first run, so the margins are not
     * recomputed on every later layout.
     */
    public static void adjustTabsOnLayout(final TabLayout layout) {
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustTabWidths(layout);
                layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        };
        layout.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    /**
     * Reads the private field mTabStrip from the layout's runtime class, and mTextView from each
     * tab view, by reflection. getDeclaredField looks only at that exact class, so a missing field
     * raises NoSuchFieldException, which is printed and ends the loop.
     */
    private static void adjustTabWidths(TabLayout layout) {
        Class<?> tabLayout = layout.getClass();
        Field tabStrip;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
            LinearLayout ll_tab = (LinearLayout) tabStrip.get(layout);

            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                Field textViewField = child.getClass().getDeclaredField("mTextView");
                textViewField.setAccessible(true);
                TextView mTextViewField = (TextView) textViewField.get(child);

                child.setPadding(0, 0, 0, 0);
                //设置字体多大宽带
                int width = mTextViewField.getWidth();

                // A text view that has not been laid out reports width 0. measure(0, 0) passes
                // UNSPECIFIED specs, so the measured width is the text's natural width.
                if (width == 0) {
                    mTextViewField.measure(0, 0);
                    width = mTextViewField.getMeasuredWidth();

                }
                //设置tab左右间距
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();

                // Each tab shrinks to its text width and splits the rest of its old slot into
                // equal margins. For example, a 200 px tab with 120 px of text gets width 120 and
                // 40 on each side. Integer division drops an odd pixel, so 201 px also gives 40
                // and 40.
                params.width = width;
                params.leftMargin = (child.getWidth() - width) / 2;
                params.rightMargin = (child.getWidth() - width) / 2;
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Below 10000 the input comes back unchanged; otherwise it is divided by 10000, given at most
     * two decimals and suffixed with 万. For example, "12345" becomes 1.2345 and formats as
     * "1.23万", while "10000" gives "1万". Empty, null or non-integer input, including values beyond
     * int range, yields an empty string.
     */
    public static String formatCount(String count){
        String result= "";

        if (TextUtils.isEmpty(count)){
            return result;
        }

        try {
            int value = Integer.parseInt(count);

            if (value >= 10000){
                double temp = value * 1.0 / 10000;
                result = new DecimalFormat("#.##").format(temp);
                result += "万";
            }else{
                result = count;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }

        return result;
    }

    /**
     * Returns the value of the first '&'-separated part that contains did= and splits on '=' into
     * exactly two pieces. "comment" is appended when that word occurs anywhere in the input:
     * "a=1&did=42&type=comment" gives "42comment". A bare "did=" splits into one piece and is
     * skipped. With no match the result is null, while a null or empty input is returned as it
     * came.
     */
    public static String parseDidWithComment(String status){
        if (!TextUtils.isEmpty(status)){
            String temp[] = status.split("&");
            String did = null;
            boolean success = false;
            if (temp != null && temp.length > 0){
                for (int i = 0; i < temp.length; i++) {
                    String item = temp[i];
                    if (item != null && item.contains("did=")) {
                        String did_temp[] = item.split("=");
                        if (did_temp != null && did_temp.length == 2){
                            did = did_temp[1];
                            if (status.contains("comment")){
                                did += "comment";
                            }

                            success = true;
                            break;
                        }
                    }
                }
            }

            if (!success){
                did = null;
            }

            status = did;
        }

        return status;
    }

    /**
     * Same scan as parseDidWithComment but without the suffix: "did=42&x=1" gives "42".
     */
    public static String parseDid(String status){
        if (!TextUtils.isEmpty(status)){
            String temp[] = status.split("&");
            String did = null;
            boolean success = false;
            if (temp != null && temp.length > 0){
                for (int i = 0; i < temp.length; i++) {
                    String item = temp[i];
                    if (item != null && item.contains("did=")) {
                        String did_temp[] = item.split("=");
                        if (did_temp != null && did_temp.length == 2){
                            did = did_temp[1];

                            success = true;
                            break;
                        }
                    }
                }
            }

            if (!success){
                did = null;
            }

            status = did;
        }

        return status;
    }

    /**
     * This loop has no break, so the last matching title= part wins, unlike in the did parsers. A
     * null or empty input yields null rather than the input itself. A title value that contains
     * '=' splits into more than two pieces and is skipped.
     */
    public static String parseTitle(String status){
        String title = null;
        if (!TextUtils.isEmpty(status)){
            String temp[] = status.split("&");
            boolean success = false;
            if (temp != null && temp.length > 0){
                for (int i = 0; i < temp.length; i++) {
                    String item = temp[i];
                    if (item != null && item.contains("title=")) {
                        String title_temp[] = item.split("=");
                        if (title_temp != null && title_temp.length == 2){
                            title = title_temp[1];
                            success = true;
                        }
                    }
                }
            }

            if (!success){
                title = null;
            }
        }

        return title;
    }

    /**
     * Both dates pass through the same yyyy-MM-dd format, so the comparison is by day. The first
     * ever call stores today and returns true. A stored date before today is replaced and gives
     * true; the same or a later date gives false. An unparsable stored value gives false and is
     * not overwritten. A second call on the same day therefore returns false.
     */
    public static boolean isFirstLaunchToday(){
        boolean result = true;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String str = PrefsUtils.getString("lastDate","");

        String currentDate = sdf.format(new Date());

        if (TextUtils.isEmpty(str)){
            PrefsUtils.putString("lastDate", sdf.format(new Date()));
        }else {

            try {
                Date lastDate = sdf.parse(str);
                Date today = sdf.parse(currentDate);

                if (lastDate.before(today)) {
                    PrefsUtils.putString("lastDate", sdf.format(today));
                } else {
                    result = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        }

        return result;
    }

    /**
     * Asks the server for version info for this channel. isNew equal to 1 means the installed
     * version is current, any other number means an update exists, and any forceUpdate other than
     * 0 marks the update as forced. A non-numeric isNew or forceUpdate throws inside the try, and
     * the response is dropped. showDialog goes to NetworkSubscriber and also decides whether an
     * up-to-date result is reported with a toast.
     */
    public static void checkUpdate(final Context context, final boolean showDialog){
        ApiClient.getInstance().create(MainApi.class).checkVersion(AppInfoHelper.getUmengChannel())
                .compose(IoMainTransformer.<VersionCheckInfo>create()).subscribe(new NetworkSubscriber<VersionCheckInfo>(showDialog) {
            @Override
            public void onSuccess(VersionCheckInfo versionCheckInfo) {
                if (versionCheckInfo != null){
                    try {
                        VersionCheckInfo.VersionResultInfo info = versionCheckInfo.getData();
                        if (info != null){
                            boolean hasUpdate = !(Integer.parseInt(info.getIsNew()) == 1);

                            if (hasUpdate) {
                                AppUpdateInfo updateInfo = new AppUpdateInfo();
                                updateInfo.downloadUrl = info.getUrl();
                                updateInfo.message = versionCheckInfo.getMessage();
                                updateInfo.version = info.getVersion();
                                updateInfo.forceUpdate = !(Integer.parseInt(info.getForceUpdate()) == 0);

                                MessageUtils.showUpdateDialog(context, updateInfo);
                            } else if (showDialog) {
                                MessageUtils.showToast("已是最新版本!");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Nothing is done here on failure or completion, so a failed check changes no state.
            @Override
            public void onFailure(Throwable e) {

            }

            @Override
            public void onRequestFinished() {

            }
        });
    }

    /**
     * Fetches the share switch and stores is_share as an int through setShareState. An empty value
     * leaves the stored state untouched, and so does a non-numeric one, whose parse error is
     * caught.
     */
    public static void syncShareState(){
        ApiClient.getInstance().create(MainApi.class).getSwitchInfo()
                .compose(IoMainTransformer.<SwitchResInfo>create()).subscribe(new NetworkSubscriber<SwitchResInfo>(false) {
            @Override
            public void onSuccess(SwitchResInfo switchResInfo) {
                if (switchResInfo != null){
                    try {
                        SwitchResInfo.SwitchInfo info = switchResInfo.getData();
                        if (info != null){
                            String shareState = info.getIs_share();
                            if (!TextUtils.isEmpty(shareState)){
                                setShareState(Integer.parseInt(shareState));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {

            }

            @Override
            public void onRequestFinished() {

            }
        });
    }

    /**
     * Stored under sp_key_share_state. getShareState falls back to 0 when nothing has been saved,
     * and WebViewActivity enables its share button only when the state is 1.
     */
    public static void setShareState(int state){
        PrefsUtils.putInt("sp_key_share_state", state);
    }

    public static int getShareState(){
        return PrefsUtils.getInt("sp_key_share_state", 0);
    }
    /**
     * Builds a new string character by character, turning the characters that isNonXmlChar rejects
     * into numeric entities. Rejected characters are taken two at a time and combined with
     * Character.toCodePoint, so the pair 0xD83D 0xDE00 becomes "&#128512;". text must not be null,
     * since its length is read.
     */
    public static String escapeToHtmlEntities(String text) {

        int temp = 0;
        int count = 0;
        String result = "";
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (isNonXmlChar(c)) {
                // every two chars outside the XML range are folded into one numeric entity
                count++;
                temp = count % 2 == 1 ? c : Character.toCodePoint((char) temp, c);
                if (count % 2 == 0) {
                    String s = "&#" + temp + ";";
                    result += s;
                    temp = 0;
                    count = 0;
                }
            } else {
                result += (new String(Character.toString(c)));
            }
        }

        return result;
    }

    /**
     * Returns true for characters outside the listed ranges. These include the surrogate halves
     * 0xD800 to 0xDFFF, 0xFFFE and 0xFFFF, and the control characters 0x1 to 0x8, 0xB, 0xC and 0xE
     * to 0x1F.
     */
    private static boolean isNonXmlChar(char c) {
        return !(
                c == 0x0
                        || c == 0x9
                        || c == 0xA
                        || c == 0xD
                        || (c >= 0x20 && c <= 0xD7FF)
                        || (c >= 0xE000 && c <= 0xFFFD)
                        || (c >= 0x10000 && c <= 0x10FFFF)
                );
    }
}
