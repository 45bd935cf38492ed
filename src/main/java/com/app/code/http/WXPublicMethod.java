/*
 * Builds WeChat login and share requests and hands them to the WeChat SDK. Each request first
 * records under "WXHandle" whether it is a login or a share, because the reply arrives later, in a
 * separate place that reads that flag.
 */
package com.app.code.http;

import android.app.Activity;
import android.content.Context;

import com.app.code.util.SPUtil;
import com.app.library.constant.LibConstant;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信登录与分享；结果由 wxapi.WXEntryActivity 处理（SP "WXHandle" 标明是登录还是分享）
 */
public class WXPublicMethod {

	private static void send(Context context, String handle, BaseReq req) {
		// The flag is written before sendReq, so it is stored before any reply can arrive.
		SPUtil.setString(context, "WXHandle", handle);
		// A new API object is created and registered on every call. Nothing is kept between
		// requests.
		IWXAPI api = WXAPIFactory.createWXAPI(context, LibConstant.WXAPP_ID, true);
		api.registerApp(LibConstant.WXAPP_ID);
		api.sendReq(req);
	}

	/** 微信授权登录 */
	public static void SendAuth(Activity activity) {
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "SendAuth";
		send(activity, "login", req);
	}

	/** 分享网页，scene 0 好友，1 朋友圈 */
	public static void SendUrl(Context context, String title, String desc, String url, int scene) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = desc;
		share(context, "webpage", msg, scene);
	}

	/** 分享本地图片 */
	public static void SendlocalImage(Context context, String path, int scene) {
		WXImageObject image = new WXImageObject();
		image.imagePath = path;
		share(context, "img", new WXMediaMessage(image), scene);
	}

	private static void share(Context context, String type, WXMediaMessage msg, int scene) {
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Prefixing the type to the millisecond clock gives each share its own transaction id, for
		// example "img" followed by the current time.
		req.transaction = type + System.currentTimeMillis();
		req.message = msg;
		req.scene = scene;
		send(context, "share", req);
	}
}
