/*
 * Shows short toasts through ToastView using the application context and keeps static references
 * to one waiting dialog and one update dialog. showLoading and dismissLoading work as a pair on
 * the single stored waiting dialog.
 */
package com.star.app.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.star.app.bean.AppUpdateInfo;
import com.star.app.context.MyApplication;
import com.star.app.dialog.AppUpdateDailog;
import com.star.app.dialog.WaitDialog;
import com.star.app.widgets.ToastView;

/**
 * @ClassName: MessageUtils 
 * @Description: 显示信息工具类
 * 
 */
public class MessageUtils {
	
    // 加载中
    private static WaitDialog loadingDialog = null;
    // 更新对话框
    private static AppUpdateDailog updateDialog = null;

    /**
     * 显示一条toast
     *
     * @param msg
     */
	public static void showToast(String msg) {
		// Null, empty and whitespace-only messages show nothing.
		if(msg == null || msg.trim().length() <= 0) {
			return;
		}
		ToastView mToastView = ToastView.makeText(MyApplication.getInstance(),msg,
                Toast.LENGTH_SHORT);
        mToastView.setText(msg);
        mToastView.show();
    }

	
	public static void showToastRes(int resId) {
        // The string is resolved from the resource id and then gets the same blank check as
        // showToast.
        String msg = AppUtils.getString(resId);
        if(msg == null || msg.trim().length() <= 0) {
            return;
        }
        ToastView mToastView = ToastView.makeText(MyApplication.getInstance(),msg,
                Toast.LENGTH_SHORT);
        mToastView.setText(msg);
        mToastView.show();
    }
    
    /**
     * 显示加载中等待对话框
     */
    public static void showLoading(Context context,
                                   DialogInterface.OnDismissListener listener) {
        // Only the most recent dialog is kept, so one still showing is dismissed first.
        dismissLoading();
        loadingDialog = new WaitDialog(context, listener);
        loadingDialog.show();
    }

    /**
     * 关闭加载中等待对话框
     */
    public static void dismissLoading() {
        // The field is not cleared after dismiss, so calling this again only dismisses the same
        // dialog once more.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
    
    /**
	 * 显示更新对话框
	 */
	public static void showUpdateDialog(Context context, AppUpdateInfo updateInfo) {
		// Each call creates and shows a new dialog and overwrites the stored reference; an earlier
		// one is not dismissed here.
		updateDialog = new AppUpdateDailog(context, updateInfo);
		updateDialog.showDialog();
	}
}
