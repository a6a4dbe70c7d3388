/*
 * Shows a bottom-anchored, full-width list of text rows and reports the code of the row tapped.
 * initDialog builds the cancelable dialog and wires the cancel button. setItems then replaces the
 * rows, adds a divider between neighbours and caps long lists at half the screen height. Row taps
 * go to the IndexCallback without closing the dialog. The cancel button, a back press or an
 * outside tap close it.
 */
package com.star.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.star.app.R;
import com.star.app.bean.ListDialogItemInfo;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.IndexCallback;
import com.star.app.callback.ViewClickHandler;
import com.star.app.utils.AppUtils;
import com.star.app.utils.ScreenSupport;

import java.util.ArrayList;

/**
 * Description: 列表展示 对话框<br>
 */
public class ListDailog {
    @BindView(R.id.title_tv)
    TextView titleTv = null;
    @BindView(R.id.title_divide_view)
    View titleDivide = null;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout = null;
    @BindView(R.id.cancle_tv)
    TextView cancleTv = null;

    private Context context = null;
    private IndexCallback listener = null;
    private Dialog dialog = null;
    /**
     * Used only by populateItems; the list is used as given, and each row handler holds its own
     * item reference.
     */
    private ArrayList<ListDialogItemInfo> items = null;

    public ListDailog(Context context, IndexCallback listener) {
        this.context = context;
        this.listener = listener;
        initDialog();
    }

    /**
     * 方法描述： 设置展示的条目<br>
     * @param items
     */
    public void setItems(ArrayList<ListDialogItemInfo> items) {
        // Can be called again to replace the rows, but the old views are removed only when the new
        // list is non-empty.
        this.items = items;
        populateItems();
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

    private void initDialog() {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.list_dialog_layout, null);
        ButterKnife.bind(this, contentView);
        dialog = new Dialog(context, R.style.ListDialogIOSStyle);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
        // LEFT combined with full width makes the dialog span the bottom edge.
        dialog.getWindow().setGravity(Gravity.LEFT |Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ScreenSupport.SCREEN_WIDTH;
        dialog.getWindow().setAttributes(lp);
        cancleTv.setOnClickListener(new DebouncedClickListener(new ViewClickHandler() {
            @Override
            public void _onClick(View v) {
                if(v.getId() == R.id.cancle_tv) {
                    dismissDialog();
                }
            }
        }));
    }

    private void populateItems() {
        // A null or empty list returns here, leaving whatever rows are already shown.
        if(null != items && items.size() > 0) {
            contentLayout.removeAllViews();
            // 条目较多时限制列表高度为半屏
            if(items.size() >= 7) {
                ViewGroup.LayoutParams lp = contentLayout.getLayoutParams();
                LinearLayout.LayoutParams tlp = (LinearLayout.LayoutParams)lp;
                tlp.height = ScreenSupport.SCREEN_HEIGHT / 2;
                contentLayout.setLayoutParams(tlp);
            }
            //添加数据项
            for (int i = 0; i < items.size(); i++) {
                // Declared final so each row's click handler captures its own item rather than the
                // loop variable.
                final ListDialogItemInfo item = items.get(i);
                TextView tv = new TextView(context);
                tv.setText(item.getText());
                // The dimension is already in pixels, so the unit is PX to avoid scaling it a
                // second time.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.getDimensionPixelSize(R.dimen.font_size_16));
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(0, AppUtils.getDimensionPixelSize(R.dimen.dimen_size_20),0, AppUtils.getDimensionPixelSize(R.dimen.dimen_size_20));
                ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tv.setLayoutParams(lp);
                tv.setOnClickListener(new DebouncedClickListener(new ViewClickHandler() {
                    @Override
                    public void _onClick(View v) {
                        if(null != listener) {
                            // Reports the item's code rather than its position i, so callers do
                            // not depend on row order.
                            listener.onIndexChanged(item.getCode());
                        }
                    }
                }));
                contentLayout.addView(tv);
                //添加分割线
                View dividerView = null;
                // Dividers go only between rows: 3 items give row, divider, row, divider, row.
                if(i < (items.size() - 1)) {
                    dividerView = new View(context);
                }
                if(null != dividerView) {
                    dividerView.setBackgroundColor(0xFFDBDBDB);
                    ViewGroup.LayoutParams dlp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.getDimensionPixelSize(R.dimen.divide_height));
                    dividerView.setLayoutParams(dlp);
                    contentLayout.addView(dividerView);
                }
            }
        }
    }

}
