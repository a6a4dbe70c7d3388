/*
 * Each onDraw rebuilds the outside path from the current view size, so the circle follows any
 * resize. The two setters store the ring's colour or width and invalidate, so the next draw uses
 * them. A width of 0 or less leaves the ring out.
 */
package com.star.app.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A round ImageView (for head images) with a coloured ring around it. Without setters the ring is
 * 2dp wide and light grey.
 */
public class ShapedImageView extends ImageView {
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path outsidePath = new Path();
    private int strokeWidth = 0;

    public ShapedImageView(Context context) {
        super(context);
        initView();
    }

    public ShapedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ShapedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // DST_OUT erases the destination wherever this paint fills, so filling the area outside
        // the circle leaves only the round part of the image.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xFFF2F2F2);
        strokeWidth = Math.round(2 * getResources().getDisplayMetrics().density);
        strokePaint.setStrokeWidth(strokeWidth);
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    /**
     * @param width ring width in pixels
     */
    public void setStrokeWidth(int width) {
        strokeWidth = width;
        strokePaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The circle fits the shorter side, e.g. a 100x80 view gives radius 40 centred at (50,
        // 40).
        float radius = Math.min(getWidth(), getHeight()) / 2f;

        // The image is drawn into a layer, and everything outside the circle is then erased.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        outsidePath.reset();
        // EVEN_ODD turns the circle into a hole in the rectangle, so the path covers only what
        // lies outside the circle.
        outsidePath.setFillType(Path.FillType.EVEN_ODD);
        outsidePath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outsidePath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.drawPath(outsidePath, clearPaint);
        // Restoring composites the erased layer onto the canvas; the ring is drawn afterwards so
        // that it is not erased too.
        canvas.restoreToCount(layer);

        if (strokeWidth > 0) {
            // Inset by half the width because a stroke is centred on its path: radius 40 with
            // width 4 strokes at 38, covering 36 to 40 inside the view.
            canvas.drawCircle(cx, cy, radius - strokeWidth / 2f, strokePaint);
        }
    }
}
