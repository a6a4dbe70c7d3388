package com.star.app.utils;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * @ClassName: FileProviderUtils 
 * @Description: Android 7.0及以上通过FileProvider共享文件
 * 
 */
public class FileProviderUtils {

	/**
	 * 获取文件的content://Uri
	 * @param context
	 * @param file
	 */
	public static Uri getUriForFile(Context context, File file) {
		// This authority must match the FileProvider authority declared in the manifest, or the
		// call fails.
		return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
	}
}
