/*
 * Shows an HTML-formatted message with a single acknowledge button that dismisses the dialog.
 * initDialog inflates and binds the layout, makes the dialog non-cancelable and sets it to three
 * quarters of the screen width. The button or dismissDialog are therefore the only ways to close
 * it. setMessage can be called at any time after construction.
 */
package com.star.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.star.app.R;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.ViewClickHandler;
import com.star.app.utils.ScreenSupport;

/**
 * Description: 普通提示对话<br>
 */
public class NormalTipDialog {
    @BindView(R.id.msg_tv)
    TextView msgTv = null;
    @BindView(R.id.know_tv)
    TextView knowTv = null;

    private Context context = null;
    private Dialog dialog = null;

    public NormalTipDialog(Context context) {
        this.context = context;
        initDialog();
    }

    /**
     * 方法描述： 设置普通文本<br>
     * @param msg
     */
    public void setMessage(String msg) {
        // Html.fromHtml turns tags into styled text, so a literal < or & in msg must be escaped to
        // show as typed.
        msgTv.setText(Html.fromHtml(msg));
    }

    private void initDialog() {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.dialog_normal_tip, null);
        ButterKnife.bind(this, contentView);
        dialog = new Dialog(context, R.style.DialogIOSDimStyle);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // For example, a 1080-pixel screen yields 810.
        lp.width = (int) (ScreenSupport.SCREEN_WIDTH * 0.75F);
        dialog.getWindow().setAttributes(lp);
        knowTv.setOnClickListener(new DebouncedClickListener(new ViewClickHandler() {
            @Override
            public void _onClick(View v) {
                // No id check is needed, since this handler is attached only to the acknowledge
                // button.
                dismissDialog();
            }
        }));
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
}
