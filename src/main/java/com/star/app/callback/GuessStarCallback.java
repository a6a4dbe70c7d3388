package com.star.app.callback;

import com.star.app.bean.GuessStarInfo;

/**
 * 猜明星的相关状态回调
 *
 */
public interface GuessStarCallback {
    /**
     * 选择某个猜明星item
     */
    void onGuessStarSelected(GuessStarInfo guessStarInfo);

    /**
     * 点击查看更多
     */
    void onMoreStarsClicked();
}
