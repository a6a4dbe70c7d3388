/*
 * Lets the user pick or clear a gender and reports it as a string. initDialog preselects from the
 * sex stored in AccountStore and paints the two options. It also sizes the dialog to three
 * quarters of the screen width and routes the four clickable views through DebouncedClickListener
 * to _onClick. Tapping an option toggles the gender field and repaints the views. The positive
 * button hands "男", "女" or null to the listener, and the negative button dismisses.
 */
package com.star.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.star.app.R;
import com.star.app.account.AccountStore;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.StringActionCallback;
import com.star.app.callback.ViewClickHandler;
import com.star.app.utils.ScreenSupport;

/**
 * Description: 设置性别对话框<br>
 */
public class GenderDialog implements ViewClickHandler {
    @BindView(R.id.male_iv)
    ImageView maleIv = null;
    @BindView(R.id.female_iv)
    ImageView femaleIv = null;
    @BindView(R.id.male_tv)
    TextView maleTv = null;
    @BindView(R.id.female_tv)
    TextView femaleTv = null;
    @BindView(R.id.neg_tv)
    TextView negTv = null;
    @BindView(R.id.pos_tv)
    TextView posTv = null;

    private Context context = null;
    private StringActionCallback listener = null;
    private Dialog dialog = null;
    //1表示男,2表示女  0表示没选中
    private int gender = 1;

    public GenderDialog(Context context, StringActionCallback listener) {
        this.context = context;
        this.listener = listener;
        initDialog();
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

    /**
     * 更新性别UI
     */
    private void updateGenderViews(){
        if(gender == 1) {
            maleIv.setImageResource(R.drawable.male_focus);
            femaleIv.setImageResource(R.drawable.female_default);
            maleTv.setTextColor(Color.parseColor("#00C3C3"));
            femaleTv.setTextColor(Color.parseColor("#333333"));
        }else if(gender == 2) {
            maleIv.setImageResource(R.drawable.male_default);
            femaleIv.setImageResource(R.drawable.female_focus);
            maleTv.setTextColor(Color.parseColor("#333333"));
            femaleTv.setTextColor(Color.parseColor("#00C3C3"));
        }else {
            maleIv.setImageResource(R.drawable.male_default);
            femaleIv.setImageResource(R.drawable.female_default);
            maleTv.setTextColor(Color.parseColor("#333333"));
            femaleTv.setTextColor(Color.parseColor("#333333"));
        }
    }

    @Override
    public void _onClick(View v) {
        // With a null listener every click is ignored, including the negative button, so the
        // dialog can then only be closed by dismissDialog.
        if(null != listener) {
            if(v.getId() == R.id.pos_tv) {
                // With gender 0 neither branch matches, and null is passed to the listener. The
                // dialog is not dismissed here.
                String gen = null;
                if(gender == 1) {
                    gen = "男";
                }else if(gender == 2) {
                    gen = "女";
                }
                listener.onStringAction(gen);
            }else if(v.getId() == R.id.neg_tv) {
                dismissDialog();
            }else if(v.getId() == R.id.male_layout) {
                // Tapping the selected option clears it. From 1, a male tap gives 0; from 0 or 2,
                // it gives 1. The female branch works the same way with 2.
                if(gender == 1) {
                    gender = 0;
                }else {
                    gender = 1;
                }
                updateGenderViews();
            }else if(v.getId() == R.id.female_layout) {
                if(gender == 2) {
                    gender = 0;
                }else {
                    gender = 2;
                }
                updateGenderViews();
            }
        }
    }

    private void initDialog() {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.dialog_gender, null);
        ButterKnife.bind(this, contentView);
        String sex = AccountStore.getSex();
        // Any non-empty value other than "男" counts as female.
        if(!TextUtils.isEmpty(sex)) {
            if("男".equals(sex)) {
                gender = 1;
            }else {
                gender = 2;
            }
        }
        updateGenderViews();
        dialog = new Dialog(context, R.style.DialogIOSDimStyle);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // For example, a screen width of 1080 gives 810 pixels, truncated by the int cast.
        lp.width = (int) (ScreenSupport.SCREEN_WIDTH * 0.75F);
        dialog.getWindow().setAttributes(lp);
        // The two option rows are not bound fields, so they are looked up directly here.
        View maleLayout = contentView.findViewById(R.id.male_layout);
        View fmaleLayout= contentView.findViewById(R.id.female_layout);
        maleLayout.setOnClickListener(new DebouncedClickListener(this));
        fmaleLayout.setOnClickListener(new DebouncedClickListener(this));
        negTv.setOnClickListener(new DebouncedClickListener(this));
        posTv.setOnClickListener(new DebouncedClickListener(this));
    }
}
