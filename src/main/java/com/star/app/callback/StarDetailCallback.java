package com.star.app.callback;

import com.star.app.bean.HotInformation;
import com.star.app.bean.StarDetailInfo;

/**
 * 点击明星时间轴回调
 *
 */
public interface StarDetailCallback {

    /**
     * 点击明星信息区
     */
    void onStarDetailInfoClicked();

    /**
     * 点击详情时间轴
     *
     * @param starDetailInfo 当前点击的时间轴信息
     * @param position       点击的位置
     */
    void onStarDetailClicked(StarDetailInfo starDetailInfo, int position);

    /**
     * 点击关注
     *
     * @param starDetailInfo 当前时间轴信息
     * @param position       点击的位置
     */
    void onStarDetailFollowClicked(StarDetailInfo starDetailInfo, int position);

    /**
     * 点击详情时间轴中的热点资讯
     *
     * @param hotInformation 热点信息
     */
    void onHotInformationItemClicked(HotInformation hotInformation);
}
