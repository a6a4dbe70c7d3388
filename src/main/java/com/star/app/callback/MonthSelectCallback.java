package com.star.app.callback;

import com.star.app.bean.MonthInfo;

/**
 * Callback when select a month
 */
public interface MonthSelectCallback {

    /**
     * Passes the chosen month and its position in the list.
     */
    void onMonthSelected(MonthInfo monthInfo, int position);

}
