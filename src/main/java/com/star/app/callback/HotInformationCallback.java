package com.star.app.callback;

import com.star.app.bean.HotInformation;

/**
 * 热点资讯回调
 */
public interface HotInformationCallback {
    /**
     * 点击热点资讯
     */
    void onHotInformation(HotInformation info);
}
