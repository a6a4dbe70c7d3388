/*
 * Holds the single Weibo SDK state used for authorization and sharing. authorize starts SSO login
 * and keeps the activity and a callback. WeiboAuthListener runs that callback after storing the
 * token and setting a preference flag, and hasAuthFlag and isTokenValid read both back.
 * shareMessage builds a multi-part message on the top activity and keeps its share handler until
 * onShareResult reports an outcome and clears it.
 */
package com.star.app.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.star.app.R;
import com.star.app.callback.ReloadCallback;
import com.star.app.context.ActivityStack;
import com.star.app.utils.BitmapUtils;
import com.star.app.utils.MessageUtils;
import com.star.app.utils.PrefsUtils;

public class WeiboShare {
	
	private final String appKey = "YOUR_WEIBO_APP_KEY";
	private final String redirectUrl = "http://www.sina.com.cn/";
	private Activity activity = null;
	private ReloadCallback authCallback = null;
	private SsoHandler ssoHandler = null;
	private WbShareHandler shareHandler = null;
	
	/**
	 * The constructor is private, so every caller shares these fields across authorize, the
	 * activity result and the share result.
	 */
	private final static WeiboShare instance = new WeiboShare();
	public static WeiboShare getInstance() { return instance; }
	private WeiboShare() { }
	
	public String getAppKey () { return appKey; }
	public String getRedirectUrl () { return redirectUrl; }
	
	public void onAuthActivityResult(int requestCode, int resultCode, Intent data) {
		// This does nothing until authorize has created the handler.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	public void onShareResult(Intent data) {
		if (shareHandler != null) {
			shareHandler.doResultIntent(data, new WbShareCallback() {
				@Override
				public void onWbShareSuccess() {
					MessageUtils.showToast("分享成功!");
					// Clearing the handler makes the next shareMessage build and register a new
					// one. Each of the three outcomes does this.
					shareHandler = null;
				}
				@Override
				public void onWbShareCancel() {
					MessageUtils.showToast("取消分享!");
					shareHandler = null;
				}
				@Override
				public void onWbShareFail() {
					MessageUtils.showToast("分享失败!");
					shareHandler = null;
				}
			});
		}
	}
	
	/* 微博开放平台账号授权 */
	public void authorize(Activity activity, ReloadCallback callback) {
		this.activity = activity;
		authCallback = callback;
		ssoHandler = new SsoHandler(activity);
		// Each call replaces the handler and callback, so only the latest authorization gets its
		// result.
		ssoHandler.authorize(new WeiboAuthListener());
	}
	
	/* 分享到微博 */
	public void shareMessage(String title, String content, String url, Bitmap bitmap, 
			boolean shareText, boolean shareImg, boolean shareLink) {
		// Uses the top activity of the app's stack, and later reads the thumbnail resource through
		// it.
		activity = ActivityStack.getInstance().getTopActivity();
		// A handler from a share with no reported outcome is reused as it is.
		if (shareHandler == null) {
			shareHandler = new WbShareHandler(activity);
			shareHandler.registerApp();
			shareHandler.setProgressColor(0xff33b5e5);
		}
		TextObject textObject = new TextObject();
		textObject.text = title;
		ImageObject imageObject = new ImageObject();
		imageObject.setImageObject(bitmap);
		WebpageObject linkObject = new WebpageObject();
		linkObject.identify = Utility.generateGUID();
		// With an image attached, the link's title and description stay unset. ShareManager passes
		// true for all three flags.
		if (!shareImg) {
			linkObject.title = title;
			linkObject.description = content;
		}
		// The link thumbnail is always the bundled icon, not the bitmap passed in.
		linkObject.thumbData = BitmapUtils.compress(BitmapFactory.decodeResource(activity.getResources(), R.drawable.app_share_icon));
		linkObject.actionUrl = url;
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		if (shareText) {
			weiboMessage.textObject = textObject;
		}
		if (shareImg) {
			weiboMessage.imageObject = imageObject;
		}
		if (shareLink) {
			weiboMessage.mediaObject = linkObject;
		}
		shareHandler.shareMessage(weiboMessage, false);
	}
	
	public boolean hasAuthFlag() {
		return PrefsUtils.getBoolean("sp_key_weibo_oauth_state", false);
	}
	
	public boolean isTokenValid(Activity activity) {
		Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(activity);
		// Valid when a token is stored and the current time is at or before its expiry time.
		return accessToken != null ? 
		        (System.currentTimeMillis() <= 
		        accessToken.getExpiresTime() ? true : false) : false;
	}
	
	private class WeiboAuthListener implements WbAuthListener {
		@Override
		public void onSuccess(Oauth2AccessToken oauth2AccessToken) {
			// A null or invalid token ends here without a toast or callback.
			if (oauth2AccessToken != null 
					&& oauth2AccessToken.isSessionValid()) {
				AccessTokenKeeper.writeAccessToken(activity, oauth2AccessToken);
				PrefsUtils.putBoolean("sp_key_weibo_oauth_state", true);
				MessageUtils.showToast("授权成功！");
				if (authCallback != null) {
					// ShareManager's callback reruns shareToWeibo, which now passes the auth
					// check.
					authCallback.onReload();
				}
			}
		}
		@Override
		public void cancel() {
			MessageUtils.showToast("取消授权！");
		}
		@Override
		public void onFailure(WbConnectErrorMessage errorMessage) {
			String error = errorMessage.getErrorMessage();
			MessageUtils.showToast(TextUtils.isEmpty(error) ? "授权失败！" : error);
		}
	}
}
