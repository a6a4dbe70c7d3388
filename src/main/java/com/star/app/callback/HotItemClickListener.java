package com.star.app.callback;

import com.star.app.bean.HotInformation;
import com.star.app.bean.HotStarInfo;
import com.star.app.bean.PosterInfo;

/**
 * 点击 轮播图，热点资讯热点明星
 *
 */
public interface HotItemClickListener {
    /**
     * 点击轮播图的当前poster
     * @param posterInfo
     */
    void onPosterClicked(PosterInfo posterInfo);

    /**
     * 点击当前热点资讯
     * @param hotInformation
     */
    void onHotInformationClicked(HotInformation hotInformation);

    /**
     * 点击当前热点明星
     * @param hotStarInfo
     */
    void onHotStarClicked(HotStarInfo hotStarInfo);
}
