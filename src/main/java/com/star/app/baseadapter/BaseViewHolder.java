package com.star.app.baseadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Base of the app's view holders: binds the subclass's @BindView fields from the row view.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        // This runs before subclass field initializers, so a @BindView field given an initializer
        // would be overwritten.
        ButterKnife.bind(this, itemView);
    }
}
