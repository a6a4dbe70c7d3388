package com.star.app.baseadapter;

import android.view.View;

/**
 * A view holder whose row can slide in SlideItemRecylerView: contentView is the part that slides;
 * null means the row does not slide.
 */
public class BaseViewHolder2 extends BaseViewHolder {

    /**
     * Stays null unless a subclass assigns it.
     */
    public View contentView = null;

    public BaseViewHolder2(View itemView) {
        super(itemView);
    }
}
