/*
 * Sends quick-registration requests that return a generated phone and password, then logs in with
 * them. Both methods post the caller's form to the same endpoint and read "phone" and "password"
 * from the JSON in the response data. When both are present, the phone is stored in
 * MyApplication.userAccount, and login goes through SinaWBPublicMethod.login in the first method
 * or through Login.loginDouyouInThirdParty_WX in the second. Every failure calls
 * LuaJavaBridgeTest.loginFail, and the second method also finishes the activity it was given.
 */
package com.app.code.activity.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.app.code.MyApplication;
import com.app.code.activity.base.BaseActivity;
import com.app.code.http.SinaWBPublicMethod;
import com.app.code.util.Logger;
import com.app.library.http.FinalHttpClient;
import com.app.library.http.JsonResponse;
import com.raldanex.sample.LuaJavaBridgeTest.LuaJavaBridgeTest;

import java.util.Map;

import org.json.JSONObject;

public class Register {
	private static final String TAG = "Register";

	private BaseActivity activity;

	private Context context;

	public Register(BaseActivity activity) {
		super();
		this.activity = activity;
		context = activity;
	}

	public Register(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 接入第三方接口，斗神注册游友手
	 */
	public void thirdPartyQuickRegist(Map<String, String> source) {
		// The source map is posted unchanged; this method adds no fields of its own.
		FinalHttpClient.getInstance().post(
				"http://203.0.113.10:8080/hbiInterface/playerUser/quickRegister", source,
				new FinalHttpClient.OnRequestListener() {

					@Override
					public void onFinish(JsonResponse response) {
						if (response.isSuccess()) {
							try {
								JSONObject jsonObject = new JSONObject(response
										.getData());
								String phone;
								String password;
								// getString throws when a key is missing, and the catch below
								// turns that into loginFail.
								phone = jsonObject.getString("phone");
								password = jsonObject.getString("password");

								// An empty phone or password reports failure without trying to log
								// in.
								if (!TextUtils.isEmpty(phone)
										&& !TextUtils.isEmpty(password)) {
									MyApplication.userAccount = phone;
									SinaWBPublicMethod.login(context, phone, password, true, true);
								} else {
									LuaJavaBridgeTest.loginFail();
								}
							} catch (Exception e) {
								Logger.e(TAG, e.getLocalizedMessage());
								LuaJavaBridgeTest.loginFail();
							}
						} else {
							Logger.e(TAG, response.getError());
							LuaJavaBridgeTest.loginFail();
						}
					}

				});
	}

	/**
	 * 微信接入第三方接口，斗神注册游友手
	 */
	public void thirdPartyQuickRegist_WX(final Map<String, String> source,
			final Activity activity) {
		FinalHttpClient.getInstance().post(
				"http://203.0.113.10:8080/hbiInterface/playerUser/quickRegister", source,
				new FinalHttpClient.OnRequestListener() {
					@Override
					public void onFinish(JsonResponse response) {
						if (response.isSuccess()) {
							try {
								JSONObject jsonObject = new JSONObject(response
										.getData());
								String phone;
								String password;
								phone = jsonObject.getString("phone");
								password = jsonObject.getString("password");
								if (!TextUtils.isEmpty(phone)
										&& !TextUtils.isEmpty(password)) {
									MyApplication.userAccount = phone;
									// Login is built on MyApplication.gameActivity, so its toasts
									// use that context, while the activity passed in is the one
									// that gets finished.
									Login login = new Login(
											MyApplication.gameActivity);
									// Passing true makes loginDouyou send the returned password as
									// its MD5 digest.
									login.loginDouyouInThirdParty_WX(phone,
											password, true, activity);
								} else {
									Toast.makeText(context, "平台账号信息解析异常2",
											Toast.LENGTH_SHORT).show();
									LuaJavaBridgeTest.loginFail();
									activity.finish();
								}
							} catch (Exception e) {
								Logger.e(TAG, e.getLocalizedMessage());
								LuaJavaBridgeTest.loginFail();
								// The activity is finished on each failure path here, as it is on
								// the success path inside Login.
								activity.finish();
							}
						} else {
							Logger.e(TAG, response.getError());
							LuaJavaBridgeTest.loginFail();
							activity.finish();
						}
					}

				});
	}

}
