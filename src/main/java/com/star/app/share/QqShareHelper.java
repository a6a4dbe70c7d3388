/*
 * Sends QQ share requests through the Tencent SDK. The constructor creates one SDK instance from
 * the application context, and isQqSupported checks the given activity. Both share methods fill a
 * Bundle with the same keys and pass it to shareToQQ.
 */
package com.star.app.share;

import android.app.Activity;
import android.os.Bundle;

import com.star.app.R;
import com.star.app.context.MyApplication;
import com.star.app.utils.AppUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class QqShareHelper {

	private final String appId = "YOUR_QQ_APP_ID";
	private Tencent tencent = null;
	
	public QqShareHelper() {
		// The instance is created once per helper, and ShareManager keeps one helper, so the
		// instance is reused across shares.
		tencent = Tencent.createInstance(appId, MyApplication.getInstance());
	}
	
	public boolean isQqSupported(Activity activity) {
		return tencent.isSupportSSOLogin(activity);
	}
	
	/* 分享应用 */
	public void shareApp(Activity activity, IUiListener listener) {
		Bundle params = new Bundle();
	    // req_type and cflag get the same values in shareContent, so the two requests differ only
	    // in their text, link and image.
	    params.putInt("req_type", 1);
	    params.putString("title", AppUtils.getString(R.string.share_app_title));
	    params.putString("summary", AppUtils.getString(R.string.share_app_summary));
	    params.putString("targetUrl", "http://share-host.example/tiyu/downpage/downLoad.html");
	    params.putString("imageUrl", "http://share-host.example/icon.png");
	    params.putString("appName", AppUtils.getString(R.string.app_name));
	    params.putInt("cflag", 2);
	    // The listener is handed straight to the SDK; ShareManager passes null, so share results
	    // are not observed.
	    tencent.shareToQQ(activity, params, listener);
	}
	
	/* 分享内容 */
	public void shareContent(Activity activity, IUiListener listener, 
			String title, String summary, String targetUrl, String imageUrl) {
		Bundle params = new Bundle();
	    params.putInt("req_type", 1);
	    params.putString("title", title);
	    params.putString("summary", summary);
	    params.putString("targetUrl", targetUrl);
	    params.putString("imageUrl", imageUrl);
	    params.putString("appName", AppUtils.getString(R.string.app_name));
	    params.putInt("cflag", 2);
	    tencent.shareToQQ(activity, params, listener);
	}
}
