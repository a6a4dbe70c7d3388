/*
 * Runs a photo flow across activity results: takePhoto or pickImage starts the camera or gallery,
 * onActivityResult sends the chosen image on to ClipImageActivity for cropping, and the cropped
 * result's headUrl string goes to the callback. The image file and Uri are kept in static fields
 * between these steps, so the host activity must forward its onActivityResult calls here, and
 * reset clears them.
 */
package com.star.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.star.app.callback.SearchQueryCallback;
import com.star.app.mine.ClipImageActivity;

import java.io.File;

/**
 * @ClassName: ImagePicker 
 * @Description: 选择图片工具类,拍照和相册
 * 
 */
public class ImagePicker {

	/**
	 * The three codes let onActivityResult tell the steps apart; they must not match codes the
	 * host activity uses for its own requests.
	 */
	private static final int TAKE_PHOTO_REQUEST_CODE = 4096;
	private static final int PICK_IMAGE_REQUEST_CODE = 4097;
	private static final int CROP_IMAGE_REQUEST_CODE = 4098;
	
	private static File photoFile = null;	// 拍照生成的图片
	private static Uri imageUri = null;	// 待裁剪图片的Uri
	
	/**
	 * 图片选择结果回调
	 */
	public static void onActivityResult(Activity activity, SearchQueryCallback callback, int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PHOTO_REQUEST_CODE:
			// This rebuilds a file Uri from photoFile, replacing the FileProvider Uri that takePhoto
			// set. A shot whose screen or process went while the camera was open has no photoFile
			// left and is dropped.
			if (resultCode == Activity.RESULT_OK && photoFile != null) {
				imageUri = Uri.fromFile(photoFile);
				// 启动图片裁剪
				cropImage(activity);
			}
			break;

		case PICK_IMAGE_REQUEST_CODE:
			if (resultCode == Activity.RESULT_OK) {
				imageUri = data.getData();
				// 启动图片裁剪
				cropImage(activity);
			}
			break;

		case CROP_IMAGE_REQUEST_CODE:
			// A canceled crop, or one that comes back without result data or without a callback,
			// is ignored.
			if (data != null && callback != null) {
				if (resultCode == Activity.RESULT_OK) {
					callback.onQuerySubmitted(data.getStringExtra("headUrl"));
				}
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * 启动拍照
	 * @param activity
	 * @param path	拍照后图片保存文件
	 */
	public static void takePhoto(Activity activity, String path) {
		photoFile = new File(path);
		// Android 7.0及以上使用FileProvider获取Uri
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			imageUri = FileProviderUtils.getUriForFile(activity, photoFile);
		} else {
			imageUri = Uri.fromFile(photoFile);
		}
		Intent intent = new Intent();
		// 授予目标应用临时读取权限
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		activity.startActivityForResult(intent, TAKE_PHOTO_REQUEST_CODE);
	}
	/**
	 * 从相册选择图片
	 */
	public static void pickImage(Activity activity) {
		activity.startActivityForResult(Intent.createChooser(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "请选择图片"), PICK_IMAGE_REQUEST_CODE);
	}
	
	/**
	 * 裁剪图片
	 */
	private static void cropImage(Activity activity) {
		// Does nothing when no image Uri has been set.
		if (imageUri != null) {
			Intent intent = new Intent();
			intent.setClass(activity, ClipImageActivity.class);
			intent.setData(imageUri);
			activity.startActivityForResult(intent,	CROP_IMAGE_REQUEST_CODE);
		}
	}
	
	/**
	 * 重置拍照和选择的图片
	 */
	public static void reset() {
		// Clears both fields so an earlier photo or Uri is not carried into the next flow.
		photoFile = null;
		imageUri = null;
	}
}
