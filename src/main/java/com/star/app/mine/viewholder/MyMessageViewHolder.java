/*
 * Binds one message row and switches it between a normal and an edit layout. The adapter sets the
 * mode with setEditMode and then calls bind. bind reads the horizontal scroll of the card's parent
 * to decide whether the row still has to change: in edit mode it shows the checkbox and
 * smooth-scrolls the card by swipeWidth, otherwise it hides the checkbox and scrolls back. The
 * checkbox writes its state into the bound MyMessageInfo, and in edit mode a tap on the card
 * toggles that checkbox.
 */
package com.star.app.mine.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.MyMessageInfo;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.ViewClickHandler;
import com.star.app.utils.AppUtils;
import com.star.app.widgets.DefCardView;

public class MyMessageViewHolder extends BaseViewHolder {

    @BindView(R.id.checkbox) CheckBox checkBox;
    @BindView(R.id.time_tv) TextView timeTv;
    @BindView(R.id.card_view) DefCardView cardView;
    @BindView(R.id.title_tv) TextView titleTv;
    @BindView(R.id.content_tv) TextView contentTv;

    /**
     * Offset in pixels for the edit-mode scroll, read once per holder from a dimension resource.
     */
    private final int swipeWidth = AppUtils.getDimensionPixelSize(R.dimen.dimen_size_15);
    /**
     * Only bind reads this, so a change takes effect on the next bind of this holder.
     */
    private boolean editMode = false;

    public MyMessageViewHolder(final View itemView) {
        super(itemView);
    }

    public void setEditMode(boolean b) {
        editMode = b;
    }

    public void bind(final MyMessageInfo info, boolean isLastItem) {
        // Zero means the row is in its unshifted position, so edit mode acts only at zero and
        // normal mode acts only away from zero.
        int swipeState = ((View)cardView.getParent()).getScrollX();
        if (editMode) {
            if (swipeState == 0) {
                checkBox.setVisibility(View.VISIBLE);
                cardView.smoothScrollTo(-swipeWidth, 0);
            }
            // A new listener is set on every bind, so a recycled holder writes the checked state
            // into the item it currently shows.
            checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    info.isCheck = isChecked;
                }
            });
            cardView.setOnClickListener(new DebouncedClickListener(new ViewClickHandler() {
                @Override
                public void _onClick(View v) {
                    checkBox.setChecked(!checkBox.isChecked());
                }
            }));
        } else {
            if (swipeState != 0) {
                checkBox.setVisibility(View.GONE);
                cardView.smoothScrollTo(0, 0);
            }
            // Clearing both listeners makes taps do nothing and drops the references to the
            // previous item.
            checkBox.setOnCheckedChangeListener(null);
            cardView.setOnClickListener(null);
        }

        // A null item leaves the texts and margins as they were.
        if (info != null) {
            timeTv.setText(info.getPublishDate());  // 时间
            titleTv.setText(info.getTitle());
            contentTv.setText(info.getContent());

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cardView.getLayoutParams();
            // The last row gets the larger bottom margin (dimen_size_20), every other row the
            // smaller one (dimen_size_5).
            if (isLastItem) {
                params.bottomMargin = AppUtils.getDimensionPixelSize(R.dimen.dimen_size_20);
            } else {
                params.bottomMargin = AppUtils.getDimensionPixelSize(R.dimen.dimen_size_5);
            }
        }
    }
}
