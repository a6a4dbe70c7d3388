/*
 * Rebuilds a `FlexboxLayout` of guess-star chips from the given list on every `bindData`.
 * `bindData` first clears the layout, then `populate` appends one horizontal `LinearLayout` per
 * pair of stars and finally a more button. A chip click passes the star at its index in the
 * `stars` field to `onGuessStarSelected`, and the more button calls `onMoreStarsClicked`. The
 * `stars` field is shared by binding and by the click handlers, which read it only when clicked.
 */
package com.star.app.attention.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.GuessStarInfo;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.GuessStarCallback;
import com.star.app.callback.ViewClickHandler;
import com.star.app.utils.AppUtils;

import java.util.ArrayList;

/**
 * Holder that builds its star chips in code on each bind, two per horizontal row, followed by one
 * more button.
 */
public class GuessStarViewHolder extends BaseViewHolder {


    @BindView(R.id.flex_box_layout)
    FlexboxLayout flexboxLayout;


    private Context context = null;

    /**
     * Set by the constructor and replaced by each `bindData`. Chip handlers look up
     * `stars.get(index)` at click time, so they read the list that is current then.
     */
    private ArrayList<GuessStarInfo> stars = null;
    private GuessStarCallback listener = null;


    public GuessStarViewHolder(Context context, View root, ArrayList<GuessStarInfo> stars, GuessStarCallback callback) {
        super(root);

        this.context = context;
        this.stars = stars;
        this.listener = callback;

    }

    /**
     * `populate` only appends views, so without `removeAllViews` each rebind would stack new rows
     * under the old ones.
     */
    public void bindData(ArrayList<GuessStarInfo> stars) {
        this.stars = stars;
        flexboxLayout.removeAllViews();
        populate();
    }


    private void populate() {

        // A null or empty list adds nothing at all, not even the more button, and the layout stays
        // empty.
        if (stars != null && stars.size() > 0) {

            LinearLayout itemLay = null;
            for (int i=0; i < stars.size(); i++) {

                // Each even index opens a new row, and the next odd index joins it. For example, 5
                // stars give rows {0,1}, {2,3} and {4}, and the last row holds a single chip.
                if (i == 0 || i % 2 == 0) {
                    //每组2个item
                    itemLay = new LinearLayout(context);
                    itemLay.setOrientation(LinearLayout.HORIZONTAL);
                    addStarItem(itemLay, i);

                    // The row's layout params exist only after `addView`. `FlexboxLayout` supplies
                    // its own params type, which is why the `instanceof` check guards the cast.
                    flexboxLayout.addView(itemLay);

                    ViewGroup.LayoutParams tmpLP = itemLay.getLayoutParams();
                    if (tmpLP instanceof FlexboxLayout.LayoutParams) {

                        FlexboxLayout.LayoutParams flexboxParams = (FlexboxLayout.LayoutParams) tmpLP;

                        int marginSize = AppUtils.getDimensionPixelSize(R.dimen.dimen_size_5);
                        flexboxParams.setMargins(marginSize, marginSize, marginSize, marginSize);
                        // A grow factor of 1 lets each row stretch to share the free space of its
                        // flex line.
                        flexboxParams.setFlexGrow(1.0f);

                    }
                }
                else
                    addStarItem(itemLay, i);

            }


            // Added after the loop, so the more button is always the last child of the flex
            // layout.
            addMoreButton();


        }
    }


    /**
     * Reads `stars.get(index)` before the null check, so `index` must be valid for the current
     * list. From `populate`, `parLay` is never null, because index 0 always creates a row first.
     */
    private void addStarItem(LinearLayout parLay, final int index) {

        GuessStarInfo starInfo = stars.get(index);
        if (parLay != null) {
            TextView starTv = new TextView(context);
            starTv.setBackgroundResource(R.drawable.shape_guess_star);
            int padSize = AppUtils.getDimensionPixelSize(R.dimen.dimen_size_10);
            starTv.setPadding(0, padSize, 0, padSize);
            starTv.setText(starInfo.getName());
            starTv.setTextColor(0xFF666666);
            starTv.setTextSize(13);
            starTv.setGravity(Gravity.CENTER);
            starTv.setSingleLine();
            starTv.setLines(1);
            starTv.setEllipsize(TextUtils.TruncateAt.END);
            parLay.addView(starTv);

            // The cast holds because the parent is a `LinearLayout`. Width 0 with weight 1 splits
            // a row evenly between its two chips.
            LinearLayout.LayoutParams itemLP = (LinearLayout.LayoutParams) starTv.getLayoutParams();

            itemLP.setMargins(padSize, 0, padSize, 0);
            itemLP.width = 0;
            itemLP.weight = 1.0f;

            // `index` is final so the handler can capture it. The star is fetched on click rather
            // than when the chip is built.
            starTv.setOnClickListener(new DebouncedClickListener(new ViewClickHandler() {
                @Override
                public void _onClick(View v) {

                    if (listener != null)
                        listener.onGuessStarSelected(stars.get(index));
                }
            }));
        }

    }



    /**
     * The button is styled like a chip but sits directly in the flex layout.
     */
    private void addMoreButton() {

        int vSize = AppUtils.getDimensionPixelSize(R.dimen.dimen_size_10);
        int outSpace = AppUtils.getDimensionPixelSize(R.dimen.dimen_size_5);

        TextView moreTv = new TextView(context);
        moreTv.setBackgroundResource(R.drawable.shape_guess_star_more);
        moreTv.setPadding(0, vSize, 0, vSize);
        moreTv.setText("查看更多");
        moreTv.setTextColor(0xFF00C3C3);
        moreTv.setTextSize(13);
        moreTv.setGravity(Gravity.CENTER);
        flexboxLayout.addView(moreTv);

        ViewGroup.LayoutParams tvLP = moreTv.getLayoutParams();
        if (tvLP instanceof FlexboxLayout.LayoutParams) {

            FlexboxLayout.LayoutParams flexParams = (FlexboxLayout.LayoutParams) tvLP;
            // Each horizontal margin is the row's outer margin plus a chip's side margin, so the
            // button's edges line up with the chips above it. The vertical margin matches a row's.
            flexParams.setMargins(outSpace + vSize, outSpace, vSize + outSpace, outSpace);
            flexParams.setFlexGrow(1.0f);

        }


        moreTv.setOnClickListener(new DebouncedClickListener(new ViewClickHandler() {
            @Override
            public void _onClick(View v) {

                if (listener != null)
                    listener.onMoreStarsClicked();
            }
        }));

    }


}
