package com.star.app.share;

import android.app.Activity;
import android.os.Bundle;

import com.star.app.R;
import com.star.app.context.MyApplication;
import com.star.app.utils.AppUtils;

public class QqShareHelper {

	/**
	 * The same id is passed to the SDK factory below, so each helper is bound to this one app id.
	 */
	private final String appId = "YOUR_QQ_APP_ID";
	private com.tencent.tauth.c tencent = null;
	
	public QqShareHelper() {
		tencent = com.tencent.tauth.c.a(appId, MyApplication.getInstance());
	}
	
	public boolean isQqSupported(Activity activity) {
		return tencent.b(activity);
	}
	
	/* 分享应用 */
	public void shareApp(Activity activity, com.tencent.tauth.b_2 listener) {
		Bundle params = new Bundle();
	    params.putInt("req_type", 1);
	    params.putString("title", AppUtils.getString(R.string.share_app_title));
	    params.putString("summary", AppUtils.getString(R.string.share_app_summary));
	    params.putString("targetUrl", "http://share-host.example/tiyu/downpage/downLoad.html");
	    params.putString("imageUrl", "http://share-host.example/icon.png");
	    params.putString("appName", AppUtils.getString(R.string.app_name));
	    params.putInt("cflag", 2);
	    tencent.a(activity, params, listener);
	}
	
	/* 分享内容 */
	public void shareContent(Activity activity, com.tencent.tauth.b_2 listener, 
			String title, String summary, String targetUrl, String imageUrl) {
		Bundle params = new Bundle();
	    params.putInt("req_type", 1);
	    params.putString("title", title);
	    params.putString("summary", summary);
	    params.putString("targetUrl", targetUrl);
	    params.putString("imageUrl", imageUrl);
	    params.putString("appName", AppUtils.getString(R.string.app_name));
	    params.putInt("cflag", 2);
	    tencent.a(activity, params, listener);
	}
}
