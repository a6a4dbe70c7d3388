/*
 * Shows the signed-in user's profile and settings rows, filled from AccountStore, and sends each
 * row tap through _onClick to another screen, a dialog or an action. Dialogs are created on first
 * use with this activity as their callback. The confirm, gender and photo-source handlers dismiss
 * their dialog before acting. Gender and region changes go to the server through updateUserInfo
 * and are saved to AccountStore only on a success status. Name and phone are edited in other
 * activities and re-read from AccountStore when those return. Any successful change sets
 * infoModified, which makes finish return RESULT_OK with the current head image URL.
 */
package com.star.app.mine;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.account.AccountStore;
import com.star.app.account.PhoneNumberActivity;
import com.star.app.api.UserApi;
import com.star.app.network.ApiClient;
import com.star.app.bean.ListDialogItemInfo;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.IndexCallback;
import com.star.app.callback.PairStringCallback;
import com.star.app.callback.RefreshCallback;
import com.star.app.callback.SearchQueryCallback;
import com.star.app.callback.StringActionCallback;
import com.star.app.callback.ViewClickHandler;
import com.star.app.context.BaseTitleBarActivity;
import com.star.app.dialog.AddressPicker;
import com.star.app.dialog.GenderDialog;
import com.star.app.dialog.ListDailog;
import com.star.app.dialog.NormalConfirmDialog;
import com.star.app.rxjava.IoMainTransformer;
import com.star.app.rxjava.NetworkSubscriber;
import com.star.app.rxjava.RxBaseResponse;
import com.star.app.utils.AppUtils;
import com.star.app.utils.ImageLoader;
import com.star.app.utils.ImagePicker;
import com.star.app.utils.MessageUtils;
import com.star.app.utils.StorageUtils;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

/**
 * 个人资料
 */

public class SetupActivity extends BaseTitleBarActivity implements SearchQueryCallback, RefreshCallback, StringActionCallback, ViewClickHandler,
        IndexCallback, PairStringCallback {

    /**
     * Values for clickAction, which records the pending confirm-dialog action. ACTION_EXIT shares
     * the value 1 with ACTION_CAMERA, but the two sets are compared against different inputs,
     * clickAction versus the picker index, so they stay apart.
     */
    private final int ACTION_CLEAR_CACHE = 0;
    private final int ACTION_EXIT = 1;
    /**
     * Item ids for the photo-source list built in buildPickerItems; onIndexChanged compares its
     * argument against these.
     */
    private final int ACTION_CAMERA = 1;
    private final int ACTION_ALBUM = 2;

    /**
     * Request codes for the name and phone editors, matched in onActivityResult.
     */
    private final int REQUEST_EDIT_NAME = 0;
    private final int REQUEST_EDIT_PHONE = 1;

    @BindView(R.id.head_iv)
    ImageView headIv;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.cache_tv)
    TextView cacheTv;
    @BindView(R.id.update_iv)
    ImageView updateIv;

    /**
     * Stays -1 until a cache or exit row is clicked. It is read both when the confirm dialog is
     * filled in and when the dialog is confirmed.
     */
    private int clickAction = -1;
    private GenderDialog genderDialog = null;
    private AddressPicker areaDialog = null;
    private NormalConfirmDialog confirmDialog = null;
    private ListDailog pickerDialog = null;
    /**
     * Set by any successful profile edit or new head image; finish returns RESULT_OK only when
     * this is true.
     */
    private boolean infoModified = false;
    /**
     * Head image URL from the launching intent, replaced by onQuerySubmitted and handed back to
     * the caller in finish.
     */
    private String headUrl = null;

    /**
     * Starts this screen from a fragment, so the result comes back to that fragment's
     * onActivityResult under requestCode; initData reads the headUrl extra back.
     */
    public static void start(Fragment fragment, String headUrl, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), SetupActivity.class);
        intent.putExtra("headUrl", headUrl);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setup;
    }

    @Override
    public void initViews() {
        setTitle("设置");
    }

    @Override
    public void initData() {
        // Listeners are attached first. Each label is then filled from what AccountStore holds
        // now, and the cache label from the current cache size.
        setClickListeners();
        headUrl = getIntent().getStringExtra("headUrl");
        userNameTv.setText(AccountStore.getNickName());
        phoneTv.setText(AccountStore.getPhoneNum());
        sexTv.setText(AccountStore.getSex());
        locationTv.setText(AccountStore.getRegion());
        cacheTv.setText(StorageUtils.getCacheSize());
        ImageLoader.loadImage(this, headIv, headUrl, R.drawable.star_default_icon, R.drawable.star_default_icon, true);
    }

    /**
     * Each row gets its own DebouncedClickListener wrapping this activity; _onClick then
     * dispatches on the clicked row's id.
     */
    private void setClickListeners() {
        findViewById(R.id.head_layout).setOnClickListener(new DebouncedClickListener(this));
        findViewById(R.id.user_name_layout).setOnClickListener(new DebouncedClickListener(this));
        findViewById(R.id.phone_layout).setOnClickListener(new DebouncedClickListener(this));
        findViewById(R.id.gender_layout).setOnClickListener(new DebouncedClickListener(this));
        findViewById(R.id.location_layout).setOnClickListener(new DebouncedClickListener(this));
        findViewById(R.id.pwd_layout).setOnClickListener(new DebouncedClickListener(this));
        findViewById(R.id.cache_layout).setOnClickListener(new DebouncedClickListener(this));
        findViewById(R.id.update_layout).setOnClickListener(new DebouncedClickListener(this));
        findViewById(R.id.exit_layout).setOnClickListener(new DebouncedClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is offered to ImagePicker first, whatever its request code, before the name
        // and phone codes are checked.
        ImagePicker.onActivityResult(this, this, requestCode, resultCode, data);
        // The edited value is re-read from AccountStore rather than taken from data, yet data must
        // still be non-null. A cancelled edit leaves the labels and infoModified unchanged.
        if (data != null && resultCode == RESULT_OK) {
            if (requestCode == REQUEST_EDIT_NAME) {
                userNameTv.setText(AccountStore.getNickName());
                infoModified = true;
            } else if (requestCode == REQUEST_EDIT_PHONE) {
                phoneTv.setText(AccountStore.getPhoneNum());
                infoModified = true;
            }
        }
    }

    @Override
    public void finish() {
        // When nothing changed, no result is set, so the caller sees the default RESULT_CANCELED.
        if (infoModified) {
            Intent intent = new Intent();
            // The extra is left out when no head URL was passed in and none was picked since.
            if (headUrl != null) {
                intent.putExtra("headUrl", headUrl);
            }
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImagePicker.reset();
    }

    @Override
    public void onQuerySubmitted(String imgUrl) {
        // Marks the screen as changed and shows the new head image at once; the URL reaches the
        // caller only in finish.
        infoModified = true;
        headUrl = imgUrl;
        ImageLoader.loadImage(this, headIv, headUrl, R.drawable.star_default_icon, R.drawable.star_default_icon, true);
    }

    @Override
    public void _onClick(View v) {
        switch (v.getId()) {
            case R.id.head_layout:
                showPickerDialog();
                break;
            case R.id.user_name_layout:
                // Name and phone edits start for a result so onActivityResult can refresh their
                // labels. The password screen below starts without one, so it never sets
                // infoModified.
                startActivityForResult(new Intent(this, EditUserNameActivity.class), REQUEST_EDIT_NAME);
                break;
            case R.id.phone_layout:
                ModifyPhoneNumActivity.start(this, 0, REQUEST_EDIT_PHONE);
                break;
            case R.id.gender_layout:
                showGenderDialog();
                break;
            case R.id.location_layout:
                showAreaDialog();
                break;
            case R.id.pwd_layout:
                startActivity(new Intent(this, EditPasswordActivity.class));
                break;
            case R.id.cache_layout:
                // clickAction must be set before showConfirmDialog, which chooses the dialog text
                // from it.
                clickAction = ACTION_CLEAR_CACHE;
                showConfirmDialog();
                break;
            case R.id.update_layout:
                AppUtils.checkUpdate(this, true);
                break;
            case R.id.exit_layout:
                clickAction = ACTION_EXIT;
                showConfirmDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Confirm handler: it closes the dialog, then runs the pending action. The exit branch clears
     * the stored user info before opening the phone-number screen.
     */
    @Override
    public void onLoadMore() { // 确定
        if (confirmDialog != null) {
            confirmDialog.dismissDialog();
        }
        if (clickAction == ACTION_CLEAR_CACHE) {
            clearCache();
        } else if (clickAction == ACTION_EXIT) {
            AccountStore.clearUserInfo();
            startActivity(new Intent(this, PhoneNumberActivity.class));
        }
    }

    /**
     * Cancel path that only closes the dialog. clickAction stays set and is overwritten by the
     * next cache or exit click.
     */
    @Override
    public void onRefresh() {
        if (confirmDialog != null) {
            confirmDialog.dismissDialog();
        }
    }

    /**
     * Closes the source list, then opens the camera or the album for the chosen item; any other
     * index does nothing.
     */
    @Override
    public void onIndexChanged(int idx) {
        if (pickerDialog != null) {
            pickerDialog.dismissDialog();
        }
        if (idx == ACTION_CAMERA) {
            // The file name ends in the current time in milliseconds, so each shot gets its own
            // name under PHOTO_DIR.
            ImagePicker.takePhoto(this, StorageUtils.PHOTO_DIR + System.currentTimeMillis());
        } else if (idx == ACTION_ALBUM) {
            ImagePicker.pickImage(this);
        }
    }

    /**
     * Sends the region only when both parts are non-empty and neither is the prompt text 请选择. For
     * example, ("A", "请选择") sends nothing. Sex is passed as null.
     */
    @Override
    public void onPairReady(String province, String city) {
        if (!TextUtils.isEmpty(province) && !"请选择".equals(province)
                && !TextUtils.isEmpty(city) && !"请选择".equals(city)) {
            updateUserInfo(null, province, city);
        }
    }

    @Override
    public void onStringAction(String sex) {
        if (genderDialog != null) {
            genderDialog.dismissDialog();
        }
        // Sends a request when the choice differs from the stored sex, or whenever no sex is
        // stored, even for a null choice. Picking the stored value again sends nothing.
        if ((sex != null && !sex.equals(AccountStore.getSex())) || AccountStore.getSex() == null) {
            updateUserInfo(sex, null, null);
        }
    }

    /**
     * The gender, area, confirm and picker dialogs are each built once and then reused for the
     * life of the activity.
     */
    private void showGenderDialog() {
        if (genderDialog == null) {
            genderDialog = new GenderDialog(this, this);
        }
        genderDialog.showDialog();
    }

    private void showAreaDialog() {
        if (areaDialog == null) {
            areaDialog = new AddressPicker(this, this);
        }
        areaDialog.show();
    }

    /**
     * One confirm dialog serves both actions, so its message and button text are set from
     * clickAction before every show.
     */
    private void showConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new NormalConfirmDialog(this, this);
        }
        if (clickAction == ACTION_CLEAR_CACHE) {
            confirmDialog.setMessage("确认清除本地缓存？");
            confirmDialog.setPositiveText("立即清除");
        } else if (clickAction == ACTION_EXIT) {
            confirmDialog.setMessage("确认退出登录？");
            confirmDialog.setPositiveText("确定");
        }
        confirmDialog.showDialog();
    }

    private ArrayList<ListDialogItemInfo> buildPickerItems() {
        ArrayList<ListDialogItemInfo> items = new ArrayList<>();
        ListDialogItemInfo info = new ListDialogItemInfo(ACTION_CAMERA, "拍照");
        items.add(info);
        info = new ListDialogItemInfo(ACTION_ALBUM, "从相册选择");
        items.add(info);
        return items;
    }

    /**
     * Items are set only when the list is first built.
     */
    private void showPickerDialog() {
        if (pickerDialog == null) {
            pickerDialog = new ListDailog(this, this);
            pickerDialog.setItems(buildPickerItems());
        }
        pickerDialog.showDialog();
    }

    private void clearCache() {
        ImageLoader.pauseAllRequests();
        // The delete runs on an IO thread; image requests resume (Glide wants the main thread), the
        // size label and the toast update on the main thread in onRequestFinished, which also runs
        // when the delete fails.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // Completes without emitting an item.
                StorageUtils.clearCache();
                subscriber.onCompleted();
            }
        }).compose(IoMainTransformer.<Object>create()).subscribe(new NetworkSubscriber<Object>(true) {
            @Override
            public void onSuccess(Object o) {}

            @Override
            public void onFailure(Throwable e) {}

            @Override
            public void onRequestFinished() {
                ImageLoader.resumeAllRequests();
                // The size is read again after the delete, so the label shows what is left.
                cacheTv.setText(StorageUtils.getCacheSize());
                MessageUtils.showToast("缓存已清空！");
            }
        });
    }

    /**
     * Only the fields being changed are non-null: the gender path passes sex, and the region path
     * passes province and city. The two trailing nulls are sent as given.
     */
    private void updateUserInfo(final String sex, final String province, final String city) {
        ApiClient.getInstance().create(UserApi.class).modifyUserInfo(AccountStore.getUserId(), sex, province, city,
                null, null).compose(IoMainTransformer.<RxBaseResponse>create()).subscribe(new NetworkSubscriber<RxBaseResponse>(true) {
            @Override
            public void onSuccess(RxBaseResponse response) {
                // Once isDestroyed is set, the reply is ignored, so no view or toast is touched
                // after the screen is gone.
                if (!isDestroyed) {
                    if (response != null) {
                        // "_0000" is the success status. Only then is the change saved to
                        // AccountStore with the same arguments and both labels re-read. Otherwise
                        // the server's message is shown, or a generic failure text if that message
                        // is empty.
                        if ("_0000".equals(response.getStatus())) {
                            infoModified = true;
                            MessageUtils.showToast("修改成功！");
                            AccountStore.saveProfile(sex, province, city);
                            sexTv.setText(AccountStore.getSex());
                            locationTv.setText(AccountStore.getRegion());
                        } else {
                            String message = response.getMessage();
                            MessageUtils.showToast(TextUtils.isEmpty(message) ? "修改失败！" : message);
                        }
                    } else {
                        MessageUtils.showToast("修改失败！");
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {}

            @Override
            public void onRequestFinished() {}
        });
    }

}
