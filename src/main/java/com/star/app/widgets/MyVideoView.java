/*
 * A VideoView that sizes itself to the space the parent offers rather than to the video's own
 * dimensions. onMeasure takes each size from its measure spec, and getDefaultSize with a default
 * of 0 gives 0 for any side whose spec is UNSPECIFIED.
 */
package com.star.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MyVideoView extends  VideoView {

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /***
     * 重写onMeasure方法
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取默认的宽
        int width = getDefaultSize(0, widthMeasureSpec);
        //获取默认的高
        int height = getDefaultSize(0, heightMeasureSpec);
        //设置视频的宽高
        setMeasuredDimension(width, height);
    }
}
