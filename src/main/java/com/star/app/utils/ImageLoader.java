package com.star.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import b.h_2;

import com.bumptech.glide.g_2;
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
        // The two chains differ only by the extra c() call when isShowAnim is set.
        if (isShowAnim) {
            g_2.b(context).a(path)
                    .a(com.bumptech.glide.load.b.b_2.RESULT).a(defaultImageResid).b(errorImageResid).c()
                    .a(iv_avatar);
        } else {
            g_2.b(context).a(path)
                    .a(com.bumptech.glide.load.b.b_2.RESULT).a(defaultImageResid).b(errorImageResid)
                    .a(iv_avatar);
        }
	}

	/**
	 * 加载Bitmap
     */
	public static void loadBitmap(Context context, Object target, BitmapCallback callback) {
        // The result is delivered on the main thread through the target. A null callback drops it.
        g_2.b(context).a(target).h()
                .a(com.bumptech.glide.load.b.b_2.NONE).a(new com.bumptech.glide.g.b.g<Bitmap>() {
            @Override
            public void a(Bitmap resource, com.bumptech.glide.g.a.c<? super Bitmap> glideAnimation) {
                if(callback != null) {
                    callback.onBitmapLoaded(resource);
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
		g_2.a(MyApplication.getInstance()).j();
	}
	
	/**
	 * 暂停所有图片加载
	 */
	public static void pauseAllRequests() {
		g_2.a(MyApplication.getInstance()).i();
	}

    /**
     * 异步加载Bitmap
     */
    public static void loadBitmapAsync(Activity activity, String imageUrl, BitmapCallback callback) {

        ((b.b_2) null).a(new b.b_2.a_2<Bitmap>() {

            @Override
            public void a(h_2<? super Bitmap> param) {
                Bitmap bitmap = null;
                try {
                    bitmap = g_2.a(activity).a(imageUrl).h()
                            .c(AppUtils.getDimensionPixelSize2(R.dimen.share_thumbnail_size),
                                    AppUtils.getDimensionPixelSize2(R.dimen.share_thumbnail_size)).get();
                } catch (Exception ee) {
                    ee.printStackTrace();
                }

                // A null bitmap is still emitted after a failed load, so onSuccess can receive
                // null.
                param.b(bitmap);
                param.c();
            }

        }).a(IoMainTransformer.create()).b(new NetworkSubscriber<Bitmap>(true) {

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

    public interface BitmapCallback {
	    void onBitmapLoaded(Bitmap bitmap);
    }
}
