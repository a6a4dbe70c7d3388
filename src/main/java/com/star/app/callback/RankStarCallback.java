package com.star.app.callback;

import com.star.app.bean.RankStarInfo;

/**
 * 点击排行明星回调
 *
 */
public interface RankStarCallback {

    /**
     * 点击排行的当前明星信息
     * @param rankStarInfo 点击排行的明星信息
     */
    void onRankStarClicked(RankStarInfo rankStarInfo);

    /**
     * 点击排行中某一位置的明星
     * @param rankStarInfo 当前点击的明星
     * @param position 点击的位置
     */
    void onRankStarPositionClicked(RankStarInfo rankStarInfo, int position);

    /**
     * 点击打榜指南
     */
    void onRankHelpClicked();
}
