/*
 * Connects a client app to an external app with a fixed package name. Outgoing requests are
 * checked and turned into explicit intents aimed at that app's activities. Incoming intents are
 * parsed back into response objects and handed to an event handler. The context and app id given
 * at construction go into every send. registerApp adds an activity lifecycle callback to the
 * context's application and unregisterApp removes it, so the two should be paired.
 */
package org.dordario.im.sdk.api;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import org.dordario.im.sdk.modelbase.BaseReq;
import org.dordario.im.sdk.modelbase.BaseResp;
import org.dordario.im.sdk.modelmsg.InvitationResp;
import org.dordario.im.sdk.modelmsg.SendAuth;
import org.dordario.im.sdk.modelmsg.SendMessageToSG;

public class ISGAPIImpl implements ISGAPI {

	private static final String TAG = "SG.IM.SDK.ISGAPIImpl";
	private Context mContext;
	private String appId;
	private ActivityLifeCallbacks mActivityLifeCallbacks;

	ISGAPIImpl(Context context, String appId) {
		mContext = context;
		this.appId = appId;

		if (isSGAppInstalled()) {
		}
	}

	@Override
	public int getSGAppSupportAPI()
	{
		return 0;
	}

	/**
	 * True only when the intent carries the fixed token string under the expected extra key; a
	 * null intent or a missing token gives false.
	 */
	private boolean isIntentFromSG(Intent intent) {
		boolean ret = false;

		if (intent != null) {
			String token = intent.getStringExtra("sg_token_key");
			if (!TextUtils.isEmpty(token) && token.equals("org.sugram_im_openapi.token")) {
				ret = true;
			}
		}
		return ret;
	}

	private boolean isServiceWork(Context context, String serviceName) {
		boolean isWork = false;
		ActivityManager myAM = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(100);
		if (myList.size() <= 0) {
			return false;
		}
		for (int i = 0; i < myList.size(); i++) {
			String mName = myList.get(i).service.getClassName();
			if (mName.equals(serviceName)) {
				isWork = true;
				break;
			}
		}
		return isWork;
	}

	/**
	 * Starts the push service in the other package only if it is not already listed among running
	 * services; any exception is logged and swallowed.
	 */
	private void startService() {
		try {
			if (!isServiceWork(mContext, "org.sugram.base.service.PushService")) {
				Intent service = new Intent();
				service.setAction("org.sugram.base.service.PushService");
				service.setClassName("org.dordario", "org.sugram.base.service.PushService");
				mContext.startService(service);
			}
		} catch (Exception e) {
			Log.e(TAG, "startService exception: " + e.getMessage());
		}
	}

	/**
	 * Deep-link VIEW intents are checked first, then token-marked intents. The result is false for
	 * anything else or on any exception, such as a null intent or VIEW data without a scheme.
	 */
	@Override
	public boolean handleIntent(Intent data, ISGAPIEventHandler eventHandler) {
		boolean ret = true;
		try {
			if(Intent.ACTION_VIEW.equals(data.getAction())
					&& data.getData() != null
					&& data.getData().getScheme().equals("paraches")) {
				// Example: data ending in ?roomId=r1&roomToken=t1&openId=o1 yields an
				// InvitationResp holding those three values with errCode 0; absent parameters
				// become null.
				Uri uri = data.getData();
				InvitationResp invitationResp = new InvitationResp();
				invitationResp.errCode = 0;
				invitationResp.roomId = uri.getQueryParameter("roomId");
				invitationResp.roomToken = uri.getQueryParameter("roomToken");
				invitationResp.openId = uri.getQueryParameter("openId");
				eventHandler.onResp(invitationResp);
				ret = true;
			} else if (isIntentFromSG(data)) {
				// The command type picks which response class rebuilds itself from the extras; a
				// missing extra reads as 0 and falls to the default branch.
				int type = data.getIntExtra("sgapi_command_type", 0);
				switch (type) {
					case 10001:
						eventHandler.onResp(new SendMessageToSG.Resp(data.getExtras()));
						break;

					case 10002:
						eventHandler.onResp(new SendAuth.Resp(data.getExtras()));
						break;

					case 10003:
						eventHandler.onResp(new InvitationResp(data.getExtras()));
						break;
					default:
						Log.e(TAG, "handleIntent commandType not support!");
						ret = false;
						break;
				}
			} else {
				Log.e(TAG, "handlerIntent fail, intent not from sg msg");
				ret = false;
			}
		} catch (Exception e) {
			Log.e(TAG, "handleIntent exception: " + e.getMessage());
			ret = false;
		}

		return ret;
	}

	@Override
	public boolean isSGAppInstalled() {
		// The package counts as installed when the package manager resolves it;
		// NameNotFoundException is the only not-installed signal.
		PackageManager pm = mContext.getPackageManager();
		try {
			pm.getPackageInfo("org.dordario", PackageManager.GET_SIGNATURES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean isSGAppSupportAPI() {
		if (isSGAppInstalled()) {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo info;
			try {
				info = pm.getPackageInfo("org.dordario", PackageManager.GET_SIGNATURES);
				// 12 is the lowest accepted version code, so 11 gives false.
				if (info.versionCode >= 12)
					return true;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	@Override
	public boolean openSGApp() {
		if (isSGAppInstalled()) {
			Intent intent = mContext.getPackageManager().getLaunchIntentForPackage("org.dordario");
			mContext.startActivity(intent);
			return true;
		}
		return false;
	}

	@Override
	public boolean registerApp(String appId) {
		// Registers at most once and only for an Activity context; a repeat call or a non-Activity
		// context changes nothing but still returns true.
		if(mActivityLifeCallbacks == null && (mContext instanceof Activity))
		{
			mActivityLifeCallbacks = new ActivityLifeCallbacks(mContext);
			((Activity)mContext).getApplication().registerActivityLifecycleCallbacks(mActivityLifeCallbacks);
		}

		return true;
	}

	@Override
	public boolean sendReq(BaseReq req) {
		// False without sending when the package is missing or the request's own checkArgs fails;
		// types other than 10001 and 10002 also end in false.
		if (!isSGAppInstalled()) {
			Log.e(TAG, "no sg app installed,please installed first !!!");
		} else if(!req.checkArgs()) {
			Log.e(TAG, "sendReq checkArgs fail");
		} else {
			boolean ret = false;
			Log.d(TAG, "sendReq, req type = " + req.getType());
			if(req.getType() == 10001) {
				ret = sendShareReq(mContext, req);
			} else if(req.getType() == 10002) {
				// The cast requires a request reporting type 10002 to be a SendAuth.Req, or it
				// throws.
				ret = sendLoginReq(mContext, (SendAuth.Req)req);
			}

			return ret;
		}

		return false;
	}

	@Override
	public boolean sendResp(BaseResp resp) {
		return false;
	}

	@Override
	public void detach() {

	}

	@Override
	public void unregisterApp() {
		if(mContext instanceof Activity && mActivityLifeCallbacks != null)
		{
			mActivityLifeCallbacks.detach();
			((Activity)mContext).getApplication().unregisterActivityLifecycleCallbacks(mActivityLifeCallbacks);
			mActivityLifeCallbacks = null;
		}
	}

	/**
	 * setFlags replaces all existing flags, so the launch activity always opens in a new, cleared
	 * task.
	 */
	private boolean sendShareReq(Context context, BaseReq req) {
		boolean ret = false;
		try {
			ComponentName comp = new ComponentName("org.dordario", "org.sugram.base.LaunchActivity");
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.setComponent(comp);
			Bundle bundle = new Bundle();
			bundle.putString("third_packageName", context.getPackageName());
			bundle.putString("appId", appId);

			// The transaction must be one of five known strings and is copied as share_type. Any
			// other value returns false before an activity starts, and a null transaction throws
			// into the catch, which also gives false.
			if(req.transaction.equals("t_text")) {
				intent.putExtra("share_type", "t_text");
			} else if(req.transaction.equals("t_image")) {
				intent.putExtra("share_type", "t_image");
			} else if(req.transaction.equals("t_video")) {
				intent.putExtra("share_type", "t_video");
			} else if(req.transaction.equals("t_game")) {
				intent.putExtra("share_type", "t_game");
			} else if(req.transaction.equals("t_link")) {
				intent.putExtra("share_type", "t_link");
			} else {
				Log.e(TAG, "share transaction wrong!");
				return ret;
			}

			// Request fields are written after the caller package and app id, so a request key
			// with either of those names would replace it.
			req.toBundle(bundle);
			intent.putExtras(bundle);
			context.startActivity(intent);
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * The request bundle is merged last, so its keys override the same-named marker extras; any
	 * failure to start the activity returns false.
	 */
	private boolean sendLoginReq(Context context, SendAuth.Req req) {
		boolean ret = false;
		try {
			ComponentName component = new ComponentName("org.dordario", "org.sugram.dao.shareauth.AuthLoginActivity");
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setComponent(component);
			intent.putExtra("action_auth_third", "third_login");
			intent.putExtra("third_packageName", context.getPackageName());
			intent.putExtra("appId", appId);

			Bundle bundle = new Bundle();
			req.toBundle(bundle);
			intent.putExtras(bundle);

			mContext.startActivity(intent);
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

}
