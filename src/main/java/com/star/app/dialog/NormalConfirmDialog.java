/*
 * Shows a message with positive and negative buttons at three quarters of the screen width, and
 * forwards each button press to a RefreshCallback. Callers set the text through setMessage and
 * setPositiveText after construction, since initDialog has bound the views by then. Back presses
 * and outside taps cannot cancel the dialog, and neither button dismisses it, so closing depends
 * on dismissDialog.
 */
package com.star.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.star.app.R;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.RefreshCallback;
import com.star.app.callback.ViewClickHandler;
import com.star.app.utils.ScreenSupport;

/**
 * Description: 普通确认对话<br>
 */
public class NormalConfirmDialog implements ViewClickHandler {
    @BindView(R.id.msg_tv)
    TextView msgTv = null;
    @BindView(R.id.neg_tv)
    TextView negTv = null;
    @BindView(R.id.pos_tv)
    TextView posTv = null;

    private Context context = null;
    private RefreshCallback listener = null;
    private Dialog dialog = null;

    public NormalConfirmDialog(Context context, RefreshCallback listener) {
        this.context = context;
        this.listener = listener;
        initDialog();
    }

    /**
     * 方法描述： 设置消息内容<br>
     * @param msg
     */
    public void setMessage(String msg) {
        // Sets plain text only; unlike NormalTipDialog, no HTML is parsed.
        msgTv.setText(msg);
    }

    /**
     * 方法描述： 设置确认按钮text<br>
     * @param text
     */
    public void setPositiveText(String text) {
        posTv.setText(text);
    }

    private void initDialog() {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.dialog_normal_confirm, null);
        ButterKnife.bind(this, contentView);
        dialog = new Dialog(context, R.style.DialogIOSDimStyle);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // For example, a width of 1080 pixels gives 810.
        lp.width = (int) (ScreenSupport.SCREEN_WIDTH * 0.75F);
        dialog.getWindow().setAttributes(lp);
        negTv.setOnClickListener(new DebouncedClickListener(this));
        posTv.setOnClickListener(new DebouncedClickListener(this));
    }

    /**
     * 方法描述： 显示对话<br>
     */
    public void showDialog() {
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
        // A null listener makes both buttons do nothing.
        if(null != listener) {
            if(v.getId() == R.id.pos_tv) {
                // Positive maps to onLoadMore and negative to onRefresh; these callback
                // names do not describe the buttons.
                listener.onLoadMore();
            }else if(v.getId() == R.id.neg_tv) {
                listener.onRefresh();
            }
        }
    }
}
