/*
 * Base subscriber for network requests that wraps the subclass callbacks onSuccess, onFailure and
 * onRequestFinished with a connectivity check, an optional loading dialog and error toasts.
 * onStart either fails at once when the network is down or shows the dialog. onNext, onCompleted
 * and onError set flags that the dialog's dismiss listener checks, so closing the dialog before
 * any of them runs counts as a failure and ends the subscription.
 */
package com.star.app.rxjava;

import android.app.Activity;
import android.content.DialogInterface;

import rx.Subscriber;

import com.star.app.R;
import com.star.app.net.NetworkUtil;
import com.star.app.context.ActivityStack;
import com.star.app.dialog.WaitDialog;
import com.star.app.utils.AppUtils;
import com.star.app.utils.MessageUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class NetworkSubscriber<T> extends Subscriber<T> {

    private boolean showDialog = false;
    private boolean received = false;
    private boolean completed = false;
    private boolean errored = false;
    private WaitDialog loadingDialog = null;

    public NetworkSubscriber(boolean _showDialog) {
        showDialog = _showDialog;
    }

    public abstract void onSuccess(T src);

    public abstract void onFailure(Throwable e);

    public abstract void onRequestFinished();

    @Override
    public void onStart() {
        received = false;
        completed = false;
        errored = false;
        // With no network the request fails through onError, so onFailure receives the net_error
        // text, and the subscriber then unsubscribes.
        if (!NetworkUtil.isNetworkAvailable()) {
            if (!isUnsubscribed()) {
                onError(new Throwable(AppUtils.getString(R.string.net_error)));
                unsubscribe();
            }
        } else {
            if (showDialog) {
                showLoading();
            }
        }
    }

    @Override
    public void onCompleted() {
        // The flag is set before dismissing so that the dismiss listener reports no error;
        // onRequestFinished runs only here and not after onError.
        completed = true;
        dismissLoading();
        onRequestFinished();
    }

    @Override
    public void onError(Throwable t) {
        // This flag is also set before dismissing; only timeouts and connect or unknown-host
        // failures get a toast, but every error reaches onFailure.
        errored = true;
        t.printStackTrace();
        dismissLoading();
        if(t instanceof SocketTimeoutException) {
            MessageUtils.showToast("您的网络不稳定哦～");
        } else if (t instanceof ConnectException || t instanceof UnknownHostException) {
            MessageUtils.showToast("网络访问失败！");
        }
        onFailure(t);
    }

    @Override
    public void onNext(T t) {
        received = true;
        onSuccess(t);
    }

    private void showLoading() {
        // The dialog is created once, on the activity at the top of the stack at the first show,
        // and is reused afterwards.
        if (loadingDialog == null) {
            Activity activity = ActivityStack.getInstance().getTopActivity();
            loadingDialog = new WaitDialog(activity, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Dismissed by the user before the request finished
                    if (!received && !completed && !errored) {
                        onError(new Throwable(AppUtils.getString(R.string.reload)));
                        unsubscribe();
                    }
                }
            });
        }
        loadingDialog.show();
    }

    private void dismissLoading() {
        if (loadingDialog!= null) loadingDialog.dismiss();
    }
}
