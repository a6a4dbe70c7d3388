/*
 * Sends web-page shares to WeChat through the open SDK. The constructor creates the API and
 * registers the app id. The two checks report whether WeChat is installed and whether its version
 * reaches the timeline threshold. shareWebpage builds a message, shrinks the thumbnail with
 * compressThumb until it is at most 32 KB, and returns the result of sendReq.
 */
package com.star.app.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.star.app.utils.LogUtils;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WeChatShare {

	private IWXAPI api = null;
	
	public WeChatShare(Activity activity) {
		api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
	}
	
	/**
	 * 判断是否安装了微信客户端
	 */
	public boolean isWeChatInstalled() {
		return api.isWXAppInstalled();
	}

	/**
	 * 判断是否支持微信分享功能
	 */
	public boolean isWeChatSupportShare() {
		// The threshold is the timeline one, so a client below it fails this check even for chat
		// shares.
		return (api.getWXAppSupportAPI() >= Build.TIMELINE_SUPPORTED_SDK_INT);
	}
	
	/**
	 * 分享网页连接url
	 */
	public boolean shareWebpage(String url, String title, 
			String content, Bitmap thumbBitmap, boolean isSession) {
		boolean share = false;
		// An empty or null url sends nothing, and the method returns false.
		if (!TextUtils.isEmpty(url)) {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			if (isSession) {
				msg.title = title;
				msg.description = content;
			} else {
				// A timeline post gets the content after a line break in its title, with an empty
				// description.
				msg.title = title + "\n" + content;
				msg.description = "";
			}
			msg.thumbData = compressThumb(thumbBitmap);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The id is "webpage" followed by the millisecond clock, so two requests in the same
			// millisecond get the same id.
			req.transaction = buildTransaction("webpage");
			req.message = msg;
			req.scene = isSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
			share = api.sendReq(req);
		}
		return share;
	}
	
	/**
	 * 构造一个用于请求的唯一标识
	 * @param type 用于区分不同类型的请求
	 */
	private String buildTransaction(String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : 
			type + System.currentTimeMillis();
	}
	
	/**
	 * 压缩缩略图
	 */
	private byte[] compressThumb(Bitmap bitmap) {
		ByteArrayOutputStream baos = null;
		byte[] compressData = null;
        // A null bitmap leaves thumbData null.
        if (bitmap != null) {
        	int quality = 100;
        	baos = new ByteArrayOutputStream();
        	bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        	// Quality drops by 10 per pass until the data fits 32 KB; a picture still larger at
        	// quality 10 is halved and compressed again from quality 100.
        	while (baos.toByteArray().length > 32 * 1024) {
        		quality -= 10;
        		if (quality <= 0) {
        			// The halving uses integer division; for example, 401×301 becomes 200×150, and
        			// later passes work on the smaller bitmap.
        			bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
        			quality = 100;
        		}
        		baos.reset();
        		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        	}
        	compressData = baos.toByteArray();
        	LogUtils.logInfo("分享图片内存大小：" + baos.toByteArray().length);
        	try {
            	baos.close();
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
        return compressData;
	}
}
