/*
 * Builds a non-cancelable update prompt from an AppUpdateInfo. The constructor inflates the layout
 * and fills in the version and message, then uses forceUpdate to decide whether the close control
 * is available. The update button and, when shown, the close layout both route clicks through
 * DebouncedClickListener to _onClick. That method starts AppDownloadService with the download URL
 * for the update button, then dismisses the dialog for either view. After construction, callers
 * only need showDialog.
 */
package com.star.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.star.app.R;
import com.star.app.bean.AppUpdateInfo;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.ViewClickHandler;
import com.star.app.service.AppDownloadService;

/**
 * Description: 版本更新对话框<br>
 */
public class AppUpdateDailog implements ViewClickHandler {
    @BindView(R.id.version_tv)
    TextView versionTv = null;
    @BindView(R.id.content_tv)
    TextView contentTv = null;
    @BindView(R.id.update_tv)
    TextView updateBtn = null;
    @BindView(R.id.close_layout)
    RelativeLayout closeLayout = null;

    private Context context = null;
    private AppUpdateInfo updateInfo = null;
    private Dialog dialog = null;

    /**
     * The views are bound and the dialog is built here, so updateInfo must be non-null.
     * showCloseButton and hideCloseButton can be called at any time afterwards because closeLayout
     * is already bound.
     */
    public AppUpdateDailog(Context context, AppUpdateInfo updateInfo) {
        this.context = context;
        this.updateInfo = updateInfo;
        initDialog();
    }

    /**
     * 方法描述： 显示关闭按钮<br>
     */
    public void showCloseButton() {
        closeLayout.setVisibility(View.VISIBLE);
        closeLayout.setOnClickListener(new DebouncedClickListener(this));
    }

    /**
     * 方法描述： 隐藏关闭按钮<br>
     */
    public void hideCloseButton() {
        // INVISIBLE keeps the layout's space, so the dialog size does not change. Clearing the
        // listener stops the hidden close area from dismissing the dialog.
        closeLayout.setVisibility(View.INVISIBLE);
        closeLayout.setOnClickListener(null);
    }

    /**
     * 方法描述： 显示对话<br>
     */
    public void showDialog() {
        // The isShowing check makes repeated calls no-ops.
        if (null != dialog && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 方法描述： 隐藏对话框<br>
     */
    public void dismissDialog() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void _onClick(View v) {
        // Any other click, which here can only be the close layout, skips straight to the
        // dismissal below.
        if (v.getId() == R.id.update_tv) {
            //立即更新
            Intent intent = new Intent(context, AppDownloadService.class);
            intent.putExtra("downloadUrl", updateInfo.downloadUrl);
            context.startService(intent);
        }
        dismissDialog();
    }

    private void initDialog() {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.dialog_app_update, null);
        ButterKnife.bind(this, contentView);
        versionTv.setText("V" + updateInfo.version);
        contentTv.setText(updateInfo.message);
        dialog = new Dialog(context, R.style.DialogIOSDimStyle);
        // With back presses and outside taps disabled, a forced update leaves the update button as
        // the only way to close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);
        if(updateInfo.forceUpdate) {
            hideCloseButton();
        }else {
            showCloseButton();
        }
        updateBtn.setOnClickListener(new DebouncedClickListener(this));
    }
}
