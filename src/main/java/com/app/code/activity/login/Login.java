/*
 * Logs a user in to the platform account and spreads the result across the app.
 * loginDouyouInThirdParty_WX checks the credentials, then calls loginDouyou, which builds the form
 * from them plus profile values kept in SPUtil and posts it with the caller's listener. On success
 * the listener reads a DouyouUser, stores its token, and calls handleLogin, which copies the
 * profile into MyApplication's static fields and SPUtil. Each outcome is reported through
 * LuaJavaBridgeTest, and the given activity is finished.
 */
package com.app.code.activity.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.app.code.MyApplication;
import com.app.code.activity.base.BaseActivity;
import com.app.code.util.Md5Util;
import com.app.code.util.SPUtil;
import com.app.code.view.PublicViews;
import com.app.code.vo.DouyouUser;
import com.app.library.http.FinalHttpClient;
import com.app.library.http.JsonResponse;
import com.raldanex.sample.LuaJavaBridgeTest.LuaJavaBridgeTest;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Login {
	private static final String TAG = "Login";
	/**
	 * This is null when the Context constructor is used, so onLoginFail needs an instance built
	 * from a BaseActivity.
	 */
	private BaseActivity activity;
	private Context context;

	private static final int DELAY_TIME = 3000;
	private boolean isAutoLogin = false;

	public Login(BaseActivity activity) {
		super();
		this.activity = activity;
		this.context = activity;
	}

	public Login(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 微信登录斗友平台账号
	 * 
	 * @param username
	 *            账号
	 * @param password
	 *            密码
	 * @param isNeedMD5
	 * @param activity
	 */
	public void loginDouyouInThirdParty_WX(final String username,
			final String password, final boolean isNeedMD5,
			final Activity activity) {
		// An empty username or password ends the flow at once: a toast, the activity finished,
		// loginFail reported, and no request sent.
		if (TextUtils.isEmpty(username)) {
			Toast.makeText(context, "平台用户不存在，登录失败", Toast.LENGTH_SHORT).show();
			activity.finish();
			LuaJavaBridgeTest.loginFail();
			return;
		}
		if (TextUtils.isEmpty(password)) {
			Toast.makeText(context, "平台用户账号，登录失败", Toast.LENGTH_SHORT).show();
			activity.finish();
			LuaJavaBridgeTest.loginFail();
			return;
		}
		loginDouyou(username, password, isNeedMD5, activity,
				new FinalHttpClient.OnRequestListener() {
					@Override
					public void onFinish(JsonResponse response) {
						// The account dialog is hidden before the reply is inspected, whatever the
						// outcome.
						PublicViews.HideChangeAccountDialog();
						if (response.isSuccess()) {
							DouyouUser douyouUser = response
									.readObject(DouyouUser.class);
							if (douyouUser == null) {
								Toast.makeText(context, "平台账号信息异常，登录失败",
										Toast.LENGTH_SHORT).show();
								LuaJavaBridgeTest.loginFail();
								activity.finish();
								return;
							}
							// A null token is stored as an empty string under "UserToken", while
							// handleLogin copies getToken() into MyApplication.token unchanged.
							String token = "";
							if (douyouUser.getToken() != null) {
								token = douyouUser.getToken();
							}
							SPUtil.setString(context, "UserToken", token);
							handleLogin(username, password, douyouUser, true,
									activity);
							LuaJavaBridgeTest.loginsuccess();
						} else {
							Toast.makeText(context, "平台账号登录失败",
									Toast.LENGTH_SHORT).show();
							LuaJavaBridgeTest.loginFail();
						}
						// This finishes the activity after both the success branch and the failure
						// branch; the branch for a null user finishes it and returns earlier.
						activity.finish();
					}
				});

	}

	public void loginDouyou(final String username, final String password,
			final boolean isNeedMD5, final Activity activity,
			FinalHttpClient.OnRequestListener listener) {
		Map<String, String> source = new HashMap<String, String>();
		source.put("phone", username);
		// With isNeedMD5 false the password is sent exactly as passed in.
		if (isNeedMD5) {
			String md5pw = Md5Util.MD5(password);
			source.put("password", md5pw);
		} else {
			source.put("password", password);
		}
		String photo = SPUtil.getString(activity, "wxphoto", "");
		String nickname = SPUtil.getString(activity, "wxnickname", "");
		// The profile fields fall back to empty strings, and the gender falls back to "2" when
		// nothing is stored.
		String sex = SPUtil.getString(activity, "wxsex", "2");
		source.put("photo", photo);
		source.put("nickname", nickname);
		source.put("gender", sex);
		// The type, device and zero coordinates are fixed values sent with every login.
		source.put("type", "P");
		source.put("device", "1");
		source.put("longitude", "0");
		source.put("latitude", "0");
		FinalHttpClient.getInstance().post(
				"http://203.0.113.10:8080/hbiInterface/userLogin", source, listener);
	}

	/**
	 * This is static, so it can be called without a Login instance; the context passed in is used
	 * only for SPUtil.
	 */
	public static void handleLogin(String username, String password,
			DouyouUser douyouUser, boolean isThirdParty, Context context) {
		String userid = douyouUser.getUserId();
		MyApplication.token = douyouUser.getToken();
		MyApplication.userId = userid;
		MyApplication.userAccount = username;
		MyApplication.userCoinAmount = douyouUser.getCoinAmount();
		MyApplication.nickName = douyouUser.getNickName();
		MyApplication.phone = douyouUser.getPhone();
		MyApplication.photoUrl = douyouUser.getPhotoUrl();
		MyApplication.province = douyouUser.getProvince();
		MyApplication.town = douyouUser.getTown();
		MyApplication.sex = douyouUser.getSex();
		MyApplication.level = String.valueOf(douyouUser.getLevel());
		MyApplication.society = douyouUser.getSociety();
		MyApplication.societyId = douyouUser.getSocietyId();
		// The birthday is turned into text and parsed as epoch milliseconds; text that is not a
		// number makes Long.parseLong throw NumberFormatException.
		MyApplication.birthday = new Date(Long.parseLong("" + douyouUser.getBirthday()));
		MyApplication.bindCompereId = douyouUser.getBindCompereId();
		MyApplication.promoterId = douyouUser.getPromoterId();
		SPUtil.onLoginSuccess(context, username, password, douyouUser.getUserId(),
				douyouUser, isThirdParty);
	}

	private void loginEMChat(final String username, final String password,
			final boolean isNeedMD5) {
		if (isNeedMD5) {
			Md5Util.MD5(password);
		}
	}

	private void handleLoginError(String message) {
	}

	private void initializeContacts() {
	}

	private void onLoginSuccess() {
	}

	/**
	 * 登录失败
	 */
	private void onLoginFail(long delayTime) {

		// The wait happens on the calling thread for delayTime ms, and zero or a negative value
		// skips it.
		if (delayTime > 0) {
			try {
				Thread.sleep(delayTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// This uses the activity field, which is set only by the BaseActivity constructor.
		activity.defaultFinish();
	}
}
