/*
 * Shows the most recent match or trip on a star page, choosing the content from the runtime type
 * of the bound object. For StarLastMatchInfo, the players go in the title and the match name goes
 * in the extra line. For StarLastTripInfo, that line is hidden and the name becomes the title.
 * Both types show the date and a "city | address" location.
 */
package com.star.app.starhomepage.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.StarLastMatchInfo;
import com.star.app.bean.StarLastTripInfo;

public class StarLastInfoViewHolder extends BaseViewHolder {
    @BindView(R.id.divide_name_tv)
    TextView divideNameTv;
    @BindView(R.id.last_info_title_tv)
    TextView titleTv;
    @BindView(R.id.last_match_tv)
    TextView matchTv;
    @BindView(R.id.last_time_tv)
    TextView timeTv;
    @BindView(R.id.last_location_tv)
    TextView locationTv;

    public StarLastInfoViewHolder(View view) {
        super(view);
    }

    /**
     * Any other object type leaves every view unchanged.
     */
    public void bindData(Object obj) {
        if (obj == null) {
            return;
        }

        if (obj instanceof StarLastMatchInfo) {
            // matchTv must be made visible again here, because the trip branch hides it and
            // holders are recycled.
            matchTv.setVisibility(View.VISIBLE);
            StarLastMatchInfo starLastInfo = (StarLastMatchInfo) obj;
            divideNameTv.setText("最近比赛");
            titleTv.setText(starLastInfo.getPalyers());
            matchTv.setText(starLastInfo.getName());
            timeTv.setText(starLastInfo.getDate());
            // City and address are joined by string concatenation, so a null part shows as the
            // text null.
            locationTv.setText(starLastInfo.getCity() + " | " + starLastInfo.getAddress());
        } else if (obj instanceof StarLastTripInfo) {
            matchTv.setVisibility(View.GONE);
            divideNameTv.setText("最近行程");
            StarLastTripInfo starLastInfo = (StarLastTripInfo) obj;
            titleTv.setText(starLastInfo.getName());
            timeTv.setText(starLastInfo.getDate());
            locationTv.setText(starLastInfo.getCity() + " | " + starLastInfo.getAddress());
        }
    }
}
