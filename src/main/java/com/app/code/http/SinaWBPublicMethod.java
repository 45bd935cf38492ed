/*
 * Drives Weibo sign-in into the hall. It reads the Weibo profile for the stored token and asks the
 * server whether that Weibo uid is bound. If it is bound, it logs in with the returned account; if
 * not, it starts quick registration with profile fields. HTTP and JSON failures along the chain
 * end in LuaJavaBridgeTest.loginFail, and a finished login ends in loginsuccess.
 */
package com.app.code.http;

import android.content.Context;
import android.text.TextUtils;

import com.app.code.MyApplication;
import com.app.code.activity.login.Login;
import com.app.code.activity.login.Register;
import com.app.code.util.SPUtil;
import com.app.code.vo.DouyouUser;
import com.app.code.view.PublicViews;
import com.app.library.http.FinalHttpClient;
import com.app.library.http.JsonResponse;
import com.raldanex.sample.LuaJavaBridgeTest.LuaJavaBridgeTest;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 微博登录：取微博资料，已绑定的账号直接登录，未绑定的先快速注册
 */
public class SinaWBPublicMethod {

	public static void GetUserInfo(final Context context) {
		// PublicViews.mAccessToken must already hold the authorized token. It is read here without
		// a null check.
		final Oauth2AccessToken token = PublicViews.mAccessToken;
		String url = "https://api.weibo.com/2/users/show.json?access_token=" + token.getToken() + "&uid=" + token.getUid();
		new FinalHttp().get(url, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object object) {
				try {
					// The response body is cast to String and parsed. Malformed JSON reports a
					// login failure.
					checkRegist(context, token.getUid(), new JSONObject((String) object));
				} catch (JSONException e) {
					LuaJavaBridgeTest.loginFail();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				LuaJavaBridgeTest.loginFail();
			}
		});
	}

	private static void checkRegist(final Context context, final String uid, final JSONObject profile) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "weibo");
		params.put("code", uid);
		FinalHttpClient.getInstance().post("http://203.0.113.10:8080/hbiInterface/playerUser/OAuthCheck", params,
				new FinalHttpClient.OnRequestListener() {
					@Override
					public void onFinish(JsonResponse response) {
						// Success means the Weibo uid is bound. Its data holds the account's phone
						// and password, which are logged in with isNeedMD5 false and marked as
						// third-party.
						if (response.isSuccess()) {
							try {
								JSONObject account = new JSONObject(response.getData());
								login(context, account.getString("phone"), account.getString("password"), false, true);
							} catch (JSONException e) {
								LuaJavaBridgeTest.loginFail();
							}
						} else {
							Map<String, String> data = new HashMap<String, String>();
							data.put("photo", profile.optString("profile_image_url"));
							data.put("nickname", profile.optString("screen_name"));
							// Weibo gender "m" maps to "1". Anything else, including a missing
							// field, maps to "2".
							data.put("sex", "m".equals(profile.optString("gender")) ? "1" : "2");
							data.put("weibo", uid);
							new Register(context).thirdPartyQuickRegist(data);
						}
					}
				});
	}

	/** Logs in to the hall with an account and password (the sign-in dialog, a bound Weibo or QQ account, or a new quick-registered one); loading is hidden either way. */
	public static void login(final Context context, final String phone, final String password, boolean isNeedMD5,
			final boolean isThirdParty) {
		new Login(context).loginDouyou(phone, password, isNeedMD5, MyApplication.gameActivity,
				new FinalHttpClient.OnRequestListener() {
					@Override
					public void onFinish(JsonResponse response) {
						PublicViews.HideLoading();
						// A failed response and data that cannot be read as a DouyouUser both end
						// in loginFail.
						DouyouUser user = response.isSuccess() ? response.readObject(DouyouUser.class) : null;
						if (user == null) {
							LuaJavaBridgeTest.loginFail();
							return;
						}
						// A missing token is stored as an empty string, so a later read of
						// "UserToken" gets "" rather than null.
						SPUtil.setString(context, "UserToken", TextUtils.isEmpty(user.getToken()) ? "" : user.getToken());
						Login.handleLogin(phone, password, user, isThirdParty, context);
						LuaJavaBridgeTest.loginsuccess();
					}
				});
	}
}
