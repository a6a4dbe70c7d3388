/*
 * Shows a bottom sheet of share targets. The dialog is built once in the constructor from
 * dialog_share, anchored to the bottom at width ScreenSupport.SCREEN_WIDTH. Clicks on the four
 * share rows and the cancel row pass through DebouncedClickListener to _onClick. That method
 * reports the chosen row to the TabCallback as an index and then dismisses the dialog. show() and
 * dismiss() check isShowing, so a repeated call does nothing.
 */
package com.star.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.star.app.R;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.TabCallback;
import com.star.app.callback.ViewClickHandler;
import com.star.app.utils.ScreenSupport;

public class ShareDialog implements ViewClickHandler {

    private Context context = null;
    private TabCallback listener = null;

    private Dialog dialog = null;

    public ShareDialog(Context context, TabCallback listener) {
        this.context = context;
        this.listener = listener;

        initView();
    }

    private void initView() {
        // Inflated with no parent, so layout parameters on the layout root are not applied; the
        // window width is set explicitly below instead.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);

        contentView.findViewById(R.id.share_wechat_layout).setOnClickListener(new DebouncedClickListener(this));
        contentView.findViewById(R.id.share_friend_layout).setOnClickListener(new DebouncedClickListener(this));
        contentView.findViewById(R.id.share_sina_layout).setOnClickListener(new DebouncedClickListener(this));
        contentView.findViewById(R.id.share_qq_layout).setOnClickListener(new DebouncedClickListener(this));
        contentView.findViewById(R.id.cancle_tv).setOnClickListener(new DebouncedClickListener(this));

        dialog = new Dialog(context, R.style.ListDialogIOSStyle);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        // Bottom-left gravity combined with the full width makes the sheet span the bottom edge of
        // the screen.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ScreenSupport.SCREEN_WIDTH;
        dialog.getWindow().setAttributes(params);
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void _onClick(View v) {
        if (listener != null) {
            if (v.getId() == R.id.share_wechat_layout) {
                listener.onTabSelected(0);
            } else if (v.getId() == R.id.share_friend_layout) {
                listener.onTabSelected(1);
            } else if (v.getId() == R.id.share_sina_layout) {
                listener.onTabSelected(2);
            } else if (v.getId() == R.id.share_qq_layout) {
                listener.onTabSelected(3);
            }
            dismiss();
        }
    }
}
