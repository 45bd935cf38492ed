/*
 * Builds login and share requests for the SG SDK and sends them through one cached API object. The
 * object is created and registered on first use, and again whenever the caller's application
 * context differs from the one it was built with. The public methods ignore the boolean that
 * sendReq returns.
 */
package com.app.code.http;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;

import org.dordario.im.sdk.api.ISGAPI;
import org.dordario.im.sdk.api.SGAPIFactory;
import org.dordario.im.sdk.modelbase.BaseReq;
import org.dordario.im.sdk.modelmsg.ISGMediaObject;
import org.dordario.im.sdk.modelmsg.SGImageObject;
import org.dordario.im.sdk.modelmsg.SGLinkObject;
import org.dordario.im.sdk.modelmsg.SGMediaMessage;
import org.dordario.im.sdk.modelmsg.SendAuth;
import org.dordario.im.sdk.modelmsg.SendMessageToSG;

/**
 * 闲聊登录与分享
 */
public class XLPublicMethod {

	private static final String SG_APP_ID = "YOUR_SG_APP_ID";
	private static ISGAPI api;
	private static Context apiContext;

	private static boolean send(Context context, BaseReq req) {
		// Comparing application contexts rather than the passed context lets different activities
		// share one API object.
		if (api == null || apiContext != context.getApplicationContext()) {
			apiContext = context.getApplicationContext();
			api = SGAPIFactory.createSGAPI(apiContext, SG_APP_ID);
			api.registerApp(SG_APP_ID);
		}
		return api.sendReq(req);
	}

	public static void SendAuth(Activity activity) {
		SendAuth.Req req = new SendAuth.Req();
		req.state = "SendAuth";
		send(activity, req);
	}

	public static void SendUrl(Context context, String title, String desc, String url) {
		SGLinkObject link = new SGLinkObject();
		link.shareUrl = url;
		share(context, "t_link", link, title, desc);
	}

	public static void SendlocalImage(Context context, String path) {
		// The image file is decoded fully into memory. decodeFile returns null if the file cannot
		// be read.
		share(context, "t_image", new SGImageObject(BitmapFactory.decodeFile(path)), null, null);
	}

	private static void share(Context context, String transaction, ISGMediaObject object, String title, String desc) {
		SGMediaMessage message = new SGMediaMessage();
		message.mediaObject = object;
		message.title = title;
		message.description = desc;
		SendMessageToSG.Req req = new SendMessageToSG.Req();
		req.transaction = transaction;
		req.mediaMessage = message;
		send(context, req);
	}
}
