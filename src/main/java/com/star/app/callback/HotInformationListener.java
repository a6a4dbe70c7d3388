package com.star.app.callback;

import com.star.app.bean.HotInformation;

/**
 * 点击热点详情列表的热点资讯
 *
 */
public interface HotInformationListener {
    /**
     * 点击热点详情列表的热点资讯
     *
     * @param hotInformation 点击的热点资讯
     */
    void onHotInformationTapped(HotInformation hotInformation);
}
