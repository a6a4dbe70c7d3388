/*
 * Wraps Glide for three kinds of image load: straight into an ImageView with placeholder and error
 * images, into a callback that receives a Bitmap, and a blocking thumbnail-sized load run inside
 * an RxJava Observable whose result reaches the callback. Pausing and resuming act on the Glide
 * request manager of the application context.
 */
package com.star.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import rx.Observable;
import rx.Subscriber;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.star.app.R;
import com.star.app.context.MyApplication;
import com.star.app.rxjava.IoMainTransformer;
import com.star.app.rxjava.NetworkSubscriber;

/**
 * @ClassName: ImageLoader 
 * @Description: 图片加载器
 * 
 */
public class ImageLoader {
	
	/**
	 * 加载图片
	 * @param context
	 * @param iv_avatar	加载图片目标View
	 * @param path		图片的url、资源id、File对象，都可
	 * @param defaultImageResid	默认图片
	 * @param errorImageResid	失败图片
	 */
	public static void loadImage(Context context, ImageView iv_avatar, Object path, int defaultImageResid, int errorImageResid, boolean isShowAnim) {
        // The two chains differ only by the extra crossFade() call when isShowAnim is set.
        if (isShowAnim) {
            // RESULT keeps the decoded, resized image in the disk cache rather than the original
            // source.
            Glide.with(context).load(path)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(defaultImageResid).error(errorImageResid).crossFade()
                    .into(iv_avatar);
        } else {
            Glide.with(context).load(path)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(defaultImageResid).error(errorImageResid)
                    .into(iv_avatar);
        }
	}

	/**
	 * 加载Bitmap
     */
	public static void loadBitmap(Context context, Object target, BitmapCallback callback) {
        // Bitmaps from this call skip the disk cache, and a failed load still calls the callback,
        // with null, so callers must check for null.
        Glide.with(context).load(target).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if(callback != null) {
                    callback.onBitmapLoaded(resource);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if(callback != null) {
                    callback.onBitmapLoaded(null);
                }
            }
        });
    }

	public static void preloadImage(Context context, final int path) {
	}
	
	/**
	 * 恢复所有图片加载
	 */
	public static void resumeAllRequests() {
		Glide.with(MyApplication.getInstance()).resumeRequests();
	}
	
	/**
	 * 暂停所有图片加载
	 */
	public static void pauseAllRequests() {
		Glide.with(MyApplication.getInstance()).pauseRequests();
	}

    /**
     * 异步加载Bitmap
     */
    public static void loadBitmapAsync(Activity activity, String imageUrl, BitmapCallback callback) {

        Observable.create(new Observable.OnSubscribe<Bitmap>() {

            @Override
            public void call(Subscriber<? super Bitmap> param) {
                Bitmap bitmap = null;
                try {
                    // get() blocks the calling thread until the bitmap is decoded or the load
                    // fails; the requested size is share_thumbnail_size on both sides.
                    bitmap = Glide.with(activity).load(imageUrl).asBitmap()
                            .into(AppUtils.getDimensionPixelSize(R.dimen.share_thumbnail_size),
                                    AppUtils.getDimensionPixelSize(R.dimen.share_thumbnail_size)).get();
                } catch (Exception ee) {
                    ee.printStackTrace();
                }

                // Any failure above leaves bitmap null, and that null is still emitted as a normal
                // item, not as an error.
                param.onNext(bitmap);
                // onCompleted always follows the single item, so the stream carries exactly one
                // value.
                param.onCompleted();
            }

        }).compose(IoMainTransformer.create()).subscribe(new NetworkSubscriber<Bitmap>(true) {

            @Override
            public void onSuccess(Bitmap t) {
                if(callback != null) {
                    callback.onBitmapLoaded(t);
                }
            }

            @Override
            public void onRequestFinished() {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });

    }

    /**
     * Receives null when loadBitmap or loadBitmapAsync fails to produce an image.
     */
    public interface BitmapCallback {
	    void onBitmapLoaded(Bitmap bitmap);
    }
}
