/*
 * Routes share requests to WeChat, QQ or Weibo. shareApp, shareStatus and shareStatusTo set
 * shareType and shareInfo first. shareApp and shareStatus then open a ShareDialog, whose tab
 * choice comes back through onTabSelected; shareStatusTo calls onTabSelected directly.
 * onTabSelected records the channel. The host activity must forward onActivityResult and
 * onWeiboIntent, which reach WeiboShare only when the last channel was Weibo. shareType 0 shares
 * the download page with a bundled icon, and shareType 1 shares shareInfo with an image loaded
 * from its URL.
 */
package com.star.app.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.star.app.R;
import com.star.app.bean.ShareStatusInfo;
import com.star.app.callback.ReloadCallback;
import com.star.app.callback.TabCallback;
import com.star.app.dialog.ShareDialog;
import com.star.app.utils.AppUtils;
import com.star.app.utils.ImageLoader;
import com.star.app.utils.MessageUtils;

public class ShareManager implements TabCallback, ReloadCallback {

	private Activity activity = null;
	private ShareDialog shareDialog = null;
	/**
	 * Last tab position: 0 WeChat chat, 1 WeChat timeline, 2 Weibo, 3 QQ. It stays 0 until a tab
	 * is chosen.
	 */
	private int channel = 0;
	private int shareType = 0;
	private ShareStatusInfo shareInfo = null;
	private WeChatShare wechatShare = null;
	private QqShareHelper qqShare = null;
	
	/* 分享类型 
	 * 0--分享应用
	 * 1--分享状态
	 */
	
	public ShareManager(Activity activity) {
		this.activity = activity;
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Weibo's SSO login returns through the activity result, so the result is forwarded only
		// when Weibo was the last channel.
		if (channel == 2) {
			WeiboShare.getInstance().onAuthActivityResult(requestCode, resultCode, data);
		}
	}
	
	public void onWeiboIntent(Intent data) {
		if (channel == 2) {
			WeiboShare.getInstance().onShareResult(data);
		}
	}
	
	@Override
	public void onTabSelected(int position) {
		// The channel is recorded before dispatch so later results are routed to the right SDK.
		// Positions outside 0 to 3 are recorded but share nothing.
		channel = position;
		if (position == 0) {
			shareToWeChat(true);
		} else if (position == 1) {
			shareToWeChat(false);
		} else if (position == 2) {
			shareToWeibo();
		} else if (position == 3) {
			shareToQq();
		}
	}

	@Override
	public void onReload() {
		
	}

	/* 分享状态 */
	public void shareStatusTo(ShareStatusInfo shareInfo, int shareChannel) {
		shareType = 1;
		this.shareInfo = shareInfo;
		// Skips the dialog and treats shareChannel as a tab position; for example, 3 goes straight
		// to QQ.
		onTabSelected(shareChannel);
	}
	
	/* 分享应用 */
	public void shareApp() {
		shareType = 0;
		showShareDialog();
	}

	/* 分享状态 */
	public void shareStatus(ShareStatusInfo shareInfo) {
		shareType = 1;
		this.shareInfo = shareInfo;
		showShareDialog();
	}
	
	public void showShareDialog() {
		// The dialog is built once and reused. Tabs read shareType and shareInfo when they fire,
		// so both must be set before show.
		if (shareDialog == null) {
			shareDialog = new ShareDialog(activity, this);
		}
		shareDialog.show();
	}
	
	public void shareToWeChat(final boolean isSession) {
		if (wechatShare == null) {
			wechatShare = new WeChatShare(activity);
		}
		if (!wechatShare.isWeChatInstalled()) {
			MessageUtils.showToast("请安装微信客户端！");
		} else if (!wechatShare.isWeChatSupportShare()) {
			MessageUtils.showToast("微信版本过低，请升级后分享！");
		} else {
			if (shareType == 0) {
				Bitmap thumb = BitmapFactory.decodeResource(
						activity.getResources(),
						R.drawable.app_share_icon);
				wechatShare.shareWebpage("http://share-host.example/tiyu/downpage/downLoad.html", 
						AppUtils.getString(R.string.app_name), 
						AppUtils.getString(R.string.share_app_summary), 
						thumb, isSession);
				// Recycling here is possible because shareWebpage has already compressed the icon
				// into thumbData before it returns.
				thumb.recycle();
			} else if (shareType == 1) {
				if (shareInfo == null) {
					MessageUtils.showToast("分享失败!");
				} else {
					MessageUtils.showLoading(activity, null);
					// The image loads asynchronously, and the share is sent from the callback,
					// which reads shareInfo only at that point.
					ImageLoader.loadBitmap(activity, shareInfo.imagePathUrl, new ImageLoader.BitmapCallback() {
						@Override
						public void onBitmapLoaded(Bitmap bitmap) {
							MessageUtils.dismissLoading();
							wechatShare.shareWebpage(shareInfo.jumpUrl, 
									shareInfo.title, 
									shareInfo.summary, bitmap, isSession);
						}
					});
				}
			}
		}
	}

	public void shareToQq() {
		if (qqShare == null) {
			qqShare = new QqShareHelper();
		}
		if (!qqShare.isQqSupported(activity)) {
			MessageUtils.showToast("请安装QQ客户端！");
		} else {
			if (shareType == 0) {
				// With no listener, the QQ share outcome is not reported back here.
				qqShare.shareApp(activity, null);
			} else if (shareType == 1) {
				if (shareInfo == null) {
					MessageUtils.showToast("分享失败！");
				} else {
					qqShare.shareContent(activity, null, shareInfo.title, shareInfo.summary, shareInfo.jumpUrl, shareInfo.imagePathUrl);
				}
			}
		}
	}
	
	public void shareToWeibo() {
		// Sharing needs both the stored auth flag and an unexpired token. Otherwise authorization
		// runs, and its callback calls this method again, so the share goes ahead once authorized.
		if (WeiboShare.getInstance().hasAuthFlag() 
				&& WeiboShare.getInstance().isTokenValid(activity)) {
			if (shareType == 0) {
				Bitmap thumb = BitmapFactory.decodeResource(
						activity.getResources(),
						R.drawable.app_share_icon);
				WeiboShare.getInstance().shareMessage(AppUtils.getString(R.string.share_app_summary), 
						"#星球公园#", 
						"http://share-host.example/tiyu/downpage/downLoad.html", thumb, true, true, true);
			} else {
				if (shareInfo == null) {
					MessageUtils.showToast("分享失败！");
				} else {
					MessageUtils.showLoading(activity, null);
					ImageLoader.loadBitmap(activity, shareInfo.imagePathUrl, new ImageLoader.BitmapCallback() {
						@Override
						public void onBitmapLoaded(Bitmap bitmap) {
							MessageUtils.dismissLoading();
							WeiboShare.getInstance().shareMessage(shareInfo.summary, "#星球公园#", 
									shareInfo.jumpUrl, bitmap, true, true, true);
						}
					});
				}
			}
		} else {
			WeiboShare.getInstance().authorize(activity, new ReloadCallback() {
				@Override
				public void onReload() {
					shareToWeibo();
				}
			});
		}
	}
}
