/*
 * Shows a full-screen wait overlay, built once in the constructor; show() and dismiss() act only
 * when the dialog is hidden or showing, respectively. The back key cancels it but outside touches
 * do not, and every way of closing it reaches the OnDismissListener passed in.
 */
package com.star.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.star.app.R;
import com.star.app.utils.ScreenSupport;

public class WaitDialog {
    private Context context = null;
    private Dialog dialog = null;

    private DialogInterface.OnDismissListener listener = null;

    public WaitDialog(Context context, DialogInterface.OnDismissListener listener) {
        this.context = context;
        this.listener = listener;

        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_wait_layout, null);
        dialog = new Dialog(context, R.style.DialogIOSStyle);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);
        // Cancelling through the back key also dismisses the dialog, so this listener sees both
        // cancels and dismiss() calls.
        dialog.setOnDismissListener(listener);

        // The window is sized to ScreenSupport's screen width and height, so the overlay covers
        // the screen instead of wrapping its content.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ScreenSupport.SCREEN_WIDTH;
        params.height = ScreenSupport.SCREEN_HEIGHT;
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
}
