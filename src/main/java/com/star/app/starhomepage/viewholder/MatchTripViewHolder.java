/*
 * Fills one row of a list that mixes match entries and trip entries, and picks what to show from
 * the runtime type of the bound object. The position decides two things: whether the leading
 * spacer shows, and which of three dot colours the row gets. StarMatchInfo rows show the match
 * line and StarTripInfo rows hide it. bindData reads the @BindView fields with no null checks, so
 * MatchTripViewHolder_ViewBinding must fill them before it runs.
 */
package com.star.app.starhomepage.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.StarMatchInfo;
import com.star.app.bean.StarTripInfo;

public class MatchTripViewHolder extends BaseViewHolder {
    @BindView(R.id.space_view)
    View spaceView;
    @BindView(R.id.circle_iv)
    ImageView circleIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.match_tv)
    TextView matchTv;
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.location_tv)
    TextView locationTv;

    public MatchTripViewHolder(View view) {
        super(view);
    }

    public void bindData(int position, Object obj) {
        if (obj == null) {
            return;
        }
        // Only the first row shows the spacer. The else branch must set GONE because holders are
        // recycled and may still show it from an earlier row.
        if (position == 0) {
            spaceView.setVisibility(View.VISIBLE);
        } else {
            spaceView.setVisibility(View.GONE);
        }
        // The dot colour cycles red, orange, green by position. For example, position 4 gives 4 %
        // 3 = 1, which is orange. A negative position matches no branch and keeps the old image.
        if (position % 3 == 0) {
            circleIv.setImageResource(R.drawable.circle_red);
        } else if (position % 3 == 1) {
            circleIv.setImageResource(R.drawable.circle_orange);
        } else if (position % 3 == 2) {
            circleIv.setImageResource(R.drawable.circle_green);
        }
        // Any exception from the getters or setters is printed and swallowed, so one bad item does
        // not abort list binding.
        try {
            if (obj instanceof StarMatchInfo) {
                StarMatchInfo starMatchInfo = (StarMatchInfo) obj;
                matchTv.setVisibility(View.VISIBLE);
                titleTv.setText(starMatchInfo.getName());
                String palyers = starMatchInfo.getPalyers();
                String result = starMatchInfo.getResult();
                // When there is no result, the raw players string is shown as it is.
                if (TextUtils.isEmpty(result)) {
                    matchTv.setText(starMatchInfo.getPalyers());
                } else if (palyers != null) {
                    // When there is a result, players must be two names joined by "-". For
                    // example, "A-B" with result "2:1" becomes "A  2 - 1  B". Any other number of
                    // parts leaves matchTv unchanged.
                    String[] split = palyers.split("-");
                    if (split != null && split.length == 2) {
                        matchTv.setText(split[0] + "  " + result.replace(":", " - ") + "  " + split[1]);
                    }
                }

                dateTv.setText(starMatchInfo.getDate());
                locationTv.setText(starMatchInfo.getAddress());
            } else if (obj instanceof StarTripInfo) {
                StarTripInfo starTripInfo = (StarTripInfo) obj;
                matchTv.setVisibility(View.GONE);
                titleTv.setText(starTripInfo.getName());
                dateTv.setText(starTripInfo.getDate());
                locationTv.setText(starTripInfo.getAddress());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
