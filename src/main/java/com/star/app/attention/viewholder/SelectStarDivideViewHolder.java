/*
 * Holds a single text view and sets it to the title passed to `bindTitle`.
 */
package com.star.app.attention.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;

public class SelectStarDivideViewHolder extends BaseViewHolder {
    @BindView(R.id.divide_name_tv)
    TextView bangTv;


    public SelectStarDivideViewHolder(View root) {
        super(root);

    }




    public void bindTitle(String title) {

        bangTv.setText(title);
    }
}
