package com.star.app.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows an image under a fixed square frame; the image can be dragged and pinch-zoomed but always
 * covers the frame. clip() returns the part of the image inside the frame.
 */
public class ClipViewLayout extends FrameLayout {
    private ImageView imageView = null;
    private Bitmap bitmap = null;
    private final Matrix matrix = new Matrix();
    /**
     * The clip frame, in this view's coordinates
     */
    private final RectF frame = new RectF();
    /**
     * The whole view minus the frame, shaded over the image
     */
    private final Path shadePath = new Path();
    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ScaleGestureDetector scaleDetector = null;
    private float lastX = 0;
    private float lastY = 0;

    public ClipViewLayout(Context context) {
        super(context);
        initView(context);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        imageView = new ImageView(context);
        // MATRIX makes the image drawn exactly by the matrix that clip() and fixBounds also use.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        // The image view fills this layout, so the matrix maps the image into the same coordinates
        // as the frame.
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // 0x99 alpha is about 60% black over the area outside the frame.
        shadePaint.setColor(0x99000000);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xFFFFFFFF);
        // This gives a 1dp border.
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);

        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                // The bounds are fixed after each scale step, so zooming out stops where the image
                // just covers the frame.
                fixBounds();
                return true;
            }
        });
    }

    /**
     * Loads a file:// or content:// image and fits it to the frame.
     */
    public void setImageSrc(Uri uri) {
        // Sampled down so that neither side is much larger than twice the screen width.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass reads only outWidth and outHeight; no pixels are decoded.
        options.inJustDecodeBounds = true;
        decode(uri, options);
        // E.g. a screen 1080 px wide gives maxSide 2160. A 4000x3000 image needs sample size 2 and
        // decodes to about 2000x1500. If the bounds can't be read, the sizes are not positive and
        // the sample size stays 1.
        int maxSide = 2 * getResources().getDisplayMetrics().widthPixels;
        options.inSampleSize = 1;
        while (options.outWidth / options.inSampleSize > maxSide || options.outHeight / options.inSampleSize > maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        bitmap = decode(uri, options);

        imageView.setImageBitmap(bitmap);
        // Before the first layout the frame is still empty; onSizeChanged fits the image once the
        // size is known.
        if (bitmap != null && getWidth() > 0) {
            fitImage();
        }
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = getContext().getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * @return the framed part of the image, as large as the frame on screen; null without an image
     */
    public Bitmap clip() {
        if (bitmap == null)
            return null;
        // The result has the frame's on-screen size, truncated to whole pixels, not the source
        // image's resolution.
        Bitmap result = Bitmap.createBitmap((int) frame.width(), (int) frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // This moves the frame's top-left to (0, 0), so drawing with the on-screen matrix
        // reproduces exactly what the frame shows.
        canvas.translate(-frame.left, -frame.top);
        canvas.drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A square 30dp in from the shorter side, in the middle of the view.
        float side = Math.min(w, h) - 60 * getResources().getDisplayMetrics().density;
        frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        shadePath.reset();
        // With EVEN_ODD the frame inside the full rectangle becomes a hole, so only the
        // surroundings are shaded.
        shadePath.setFillType(Path.FillType.EVEN_ODD);
        shadePath.addRect(0, 0, w, h, Path.Direction.CW);
        shadePath.addRect(frame, Path.Direction.CW);
        if (bitmap != null) {
            fitImage();
        }
    }

    /**
     * Scales the image to just cover the frame and centres it there.
     */
    private void fitImage() {
        // The larger ratio makes the shorter side fill the frame. E.g. a 900 px frame and a
        // 2000x1500 image give max(0.45, 0.6) = 0.6, so 1200x900.
        float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
        imageView.setImageMatrix(matrix);
    }

    /**
     * Scales up and moves the image back where it would leave part of the frame empty.
     */
    private void fixBounds() {
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rect);
        // If either side is smaller than the frame, the image is scaled up about the frame centre.
        // It is then mapped again, because the rect changed.
        if (rect.width() < frame.width() || rect.height() < frame.height()) {
            float scale = Math.max(frame.width() / rect.width(), frame.height() / rect.height());
            matrix.postScale(scale, scale, frame.centerX(), frame.centerY());
            rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(rect);
        }
        float dx = 0;
        float dy = 0;
        // The image now is at least as large as the frame, so at most one edge per axis can lie
        // inside it; the shift closes that gap.
        if (rect.left > frame.left) {
            dx = frame.left - rect.left;
        } else if (rect.right < frame.right) {
            dx = frame.right - rect.right;
        }
        if (rect.top > frame.top) {
            dy = frame.top - rect.top;
        } else if (rect.bottom < frame.bottom) {
            dy = frame.bottom - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
        imageView.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null)
            return false;
        // Every event goes to the scale detector. The drag below also runs during a pinch, and
        // both post onto the same matrix.
        scaleDetector.onTouchEvent(event);

        // The drag follows the mean point of the fingers, taken again whenever one goes down or up.
        int action = event.getActionMasked();
        // On ACTION_POINTER_UP the lifting finger is still in the event. Leaving it out keeps the
        // mean from jumping, and at least one finger remains, so count is never 0.
        int skipIndex = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0;
        float sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skipIndex) {
                sumX += event.getX(i);
                sumY += event.getY(i);
                count++;
            }
        }
        float x = sumX / count;
        float y = sumY / count;
        // Only MOVE translates. Down and up events just reset lastX/lastY, so changing fingers
        // does not jump the image.
        if (action == MotionEvent.ACTION_MOVE) {
            matrix.postTranslate(x - lastX, y - lastY);
            fixBounds();
        }
        lastX = x;
        lastY = y;
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The shade and border are drawn after the children, so they lie over the image.
        super.dispatchDraw(canvas);
        canvas.drawPath(shadePath, shadePaint);
        canvas.drawRect(frame, borderPaint);
    }
}
