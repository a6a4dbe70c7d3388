/*
 * Binds one month chip in a month picker and reports taps to a MonthSelectCallback. The tag
 * argument is the selected position. The chip whose position equals tag is drawn bold in the
 * highlight colour, and the 本月 item is also highlighted when tag is -1. Taps go through
 * DebouncedClickListener and pass the item and its position back.
 */
package com.star.app.starhomepage.viewholder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.MonthInfo;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.MonthSelectCallback;
import com.star.app.callback.ViewClickHandler;

public class MonthViewHolder extends BaseViewHolder {
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.month_tv)
    TextView monthTv;
    /**
     * May stay null; the click handler checks it before calling.
     */
    private MonthSelectCallback listener = null;

    public MonthViewHolder(View view, MonthSelectCallback listener) {
        super(view);
        this.listener = listener;
    }

    public void bindData(final MonthInfo info, final int position, final int tag) {
        if (info == null) {
            return;
        }
        String month = info.month;

        // The typeface is reset to normal first, because a recycled chip may still be bold from a
        // previous selection. The colour needs no reset, since both branches set it.
        monthTv.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        if (tag == position) {
            monthTv.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            monthTv.setTextColor(0xFF00C3C3);
        } else {
            monthTv.setTextColor(0xFF666666);
        }

        if ("本月".equals(month)) {
            monthTv.setText(month);
            if (tag == -1) {
                monthTv.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                monthTv.setTextColor(0xFF00C3C3);
            }
        } else {
            // Plain months get the 月 suffix, so a month of "3" shows as 3月.
            monthTv.setText(month + "月");
        }
        // The handler captures info and position at bind time. Each rebind replaces the listener,
        // so a recycled chip never reports its old item.
        rootLayout.setOnClickListener(new DebouncedClickListener(new ViewClickHandler() {
            @Override
            public void _onClick(View view) {
                if (listener != null) {
                    listener.onMonthSelected(info,position);
                }
            }
        }));
    }
}
