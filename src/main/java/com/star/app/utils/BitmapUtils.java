package com.star.app.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * @ClassName: BitmapUtils 
 * @Description: 图片工具类
 * 
 */
public class BitmapUtils {

	/**
	 * 压缩成不超过32KB的JPEG数据(分享缩略图)
	 * @param bitmap
	 */
	public static byte[] compress(Bitmap bitmap) {
		// A null bitmap gives null data.
		if (bitmap == null) {
			// A null bitmap returns null before any stream is created.
			return null;
		}
		int quality = 100;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The first pass uses full quality. The loop below re-encodes only while the result is
		// over 32 KB.
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// Quality drops by 10 per pass until the data fits 32 KB, stopping at 10 even if still larger.
		while (baos.size() > 32 * 1024) {
			quality -= 10;
			if (quality <= 0) break;
			// This clears the earlier attempt, so only the last JPEG is returned.
			baos.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		return baos.toByteArray();
	}
}
