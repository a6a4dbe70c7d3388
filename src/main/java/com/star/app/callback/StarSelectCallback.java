package com.star.app.callback;

import com.star.app.bean.SelectStarInfo;

/**
 * 点击明星列表
 */
public interface StarSelectCallback {

    /**
     * on select some star
     */
    void onSelectStarClicked(SelectStarInfo starInfo);

    /**
     * callback when user change selection
     */
    void onStarIndexSelected(int index);
}
