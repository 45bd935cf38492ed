/*
 * Runs a three-step phone registration inside one dialog: phone number, SMS code, then password.
 * Each step has its own panel, and the show methods swap the panels so only one is visible.
 * Sending a code first asks the server whether the phone is already registered, and only then
 * requests the code; the host activity's loading indicator stays up across both requests. The
 * final step copies the phone, the hashed password, the code and the photo fields into the
 * caller's params map and posts that map to the registration endpoint. The host BaseActivity
 * supplies loading and finish, and closing the dialog also finishes it when params holds a
 * non-null "wechat" entry.
 */
package com.app.code.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.code.MyApplication;
import com.app.code.activity.base.BaseActivity;
import com.app.code.activity.gamehall.R;
import com.app.code.http.RequestURL;
import com.app.code.util.Md5Util;
import com.app.code.util.SPUtil;
import com.app.code.utils.StringUtils;
import com.app.code.view.PublicViews;
import com.app.library.http.FinalHttpClient;
import com.app.library.http.JsonResponse;

import java.util.HashMap;
import java.util.Map;

public class ThirdPartyRegistDialog extends Dialog implements View.OnClickListener {

	/**
	 * Holds the same object as activity, typed as a Context for the error and notice dialogs.
	 */
	private Context context;
	private BaseActivity activity;
	private TextView title_tv, send_verification_tv, input_verification_front_step_tv, input_verification_next_step_tv,
			input_password_front_step_tv, regist_tv;
	private ImageButton close_ib;
	private LinearLayout input_phone_ll, input_verification_ll, input_password_ll;
	private EditText phone_et, verification_et, password_et;
	/**
	 * Holds the caller-supplied registration fields; only the three-argument constructor sets it.
	 * regist writes into this same map, so the caller's map also gains the added keys.
	 */
	private Map<String, String> params;

	public ThirdPartyRegistDialog(BaseActivity context) {
		super(context);
		this.context = context;
		this.activity = context;
	}

	public ThirdPartyRegistDialog(BaseActivity context, int theme, Map<String, String> params) {
		super(context, theme);
		this.context = context;
		this.activity = context;
		this.params = params;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_third_party_regist);
		initView();
	}

	/**
	 * Binds every view and routes each clickable one to onClick, so it must run after
	 * setContentView has inflated the layout.
	 */
	private void initView() {
		title_tv = findViewById(R.id.title_tv);
		close_ib = findViewById(R.id.close_ib);
		close_ib.setOnClickListener(this);
		input_phone_ll = findViewById(R.id.input_phone_ll);
		phone_et = findViewById(R.id.phone_et);
		send_verification_tv = findViewById(R.id.send_verification_tv);
		send_verification_tv.setOnClickListener(this);
		input_verification_ll = findViewById(R.id.input_verification_ll);
		verification_et = findViewById(R.id.verification_et);
		input_verification_front_step_tv = findViewById(R.id.input_verification_front_step_tv);
		input_verification_front_step_tv.setOnClickListener(this);
		input_verification_next_step_tv = findViewById(R.id.input_verification_next_step_tv);
		input_verification_next_step_tv.setOnClickListener(this);
		input_password_ll = findViewById(R.id.input_password_ll);
		password_et = findViewById(R.id.password_et);
		input_password_front_step_tv = findViewById(R.id.input_password_front_step_tv);
		input_password_front_step_tv.setOnClickListener(this);
		regist_tv = findViewById(R.id.regist_tv);
		regist_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_ib:
			this.dismiss();
			// A non-null "wechat" entry makes closing the dialog also end the host activity.
			if (params.get("wechat") != null) {
				activity.finish();
			}
			break;
		case R.id.send_verification_tv:
			String phone = phone_et.getText().toString();
			// Only the length is checked here (exactly 11 characters of any kind); regist later
			// applies StringUtils.isMobile as a separate check.
			if (TextUtils.isEmpty(phone) || phone.length() != 11) {
				PublicViews.ShowErrorDialog(context, "请输入正确的手机号码");
			} else {
				verifyPhoneAndSendVerification(phone);
			}
			break;
		// The back buttons move one panel earlier and leave the typed values in their fields;
		// regist reads all three fields at once.
		case R.id.input_verification_front_step_tv:
			showInputPhone();
			break;
		case R.id.input_verification_next_step_tv:
			String verification = verification_et.getText().toString();
			// The code must be exactly 6 characters; it is not checked with the server at this
			// step and is only sent with the registration.
			if (TextUtils.isEmpty(verification) || verification.length() != 6) {
				PublicViews.ShowErrorDialog(context, "请输入正确的验证码");
			} else {
				showInputPassword();
			}
			break;
		case R.id.input_password_front_step_tv:
			showInputVerification();
			break;
		case R.id.regist_tv:
			regist();
			break;
		default:
			break;
		}
	}

	private void showInputPhone() {
		title_tv.setText("手机号");
		input_verification_ll.setVisibility(View.GONE);
		input_password_ll.setVisibility(View.GONE);
		input_phone_ll.setVisibility(View.VISIBLE);
	}

	private void showInputVerification() {
		title_tv.setText("验证码");
		input_phone_ll.setVisibility(View.GONE);
		input_password_ll.setVisibility(View.GONE);
		input_verification_ll.setVisibility(View.VISIBLE);
	}

	private void showInputPassword() {
		title_tv.setText("设置密码");
		input_phone_ll.setVisibility(View.GONE);
		input_verification_ll.setVisibility(View.GONE);
		input_password_ll.setVisibility(View.VISIBLE);
	}

	/**
	 * Loading starts here and is hidden either in this callback (phone taken or request failed) or
	 * in sendVerification's callback, so the indicator covers both requests.
	 */
	private void verifyPhoneAndSendVerification(final String phoneNum) {
		activity.showLoading();
		Map<String, String> sources = new HashMap<String, String>();
		sources.put("phone", phoneNum);
		FinalHttpClient.getInstance().post(RequestURL.IS_PHONE_EXIST_URL, sources, new FinalHttpClient.OnRequestListener() {

			@Override
			public void onFinish(JsonResponse response) {
				if (response.isSuccess()) {
					// Data equal to the text "true" means the phone is already registered; any
					// other data lets the code be requested.
					if (TextUtils.equals("true", response.getData())) {
						activity.hideLoading();
						PublicViews.ShowErrorDialog(context, "手机号码已被注册");
					} else {
						sendVerification(phoneNum);
					}
				} else {
					activity.hideLoading();
					PublicViews.ShowErrorDialog(context, response.getError());
				}
			}
		});
	}

	private void sendVerification(String phoneNum) {
		Map<String, String> source = new HashMap<String, String>();
		source.put("phone", phoneNum);
		// interfaceType is sent with the fixed value "J" as given.
		source.put("interfaceType", "J");
		FinalHttpClient.getInstance().post(RequestURL.GetVerificationUrl, source, new FinalHttpClient.OnRequestListener() {

			@Override
			public void onFinish(JsonResponse response) {
				activity.hideLoading();
				if (response.isSuccess()) {
					// Only a successful send moves the dialog to the code panel.
					showInputVerification();
					PublicViews.ShowDialog(context, "提示", "验证码已发送！", "知道啦", null);
				} else {
					PublicViews.ShowErrorDialog(context, "获取验证码失败，请稍候再试！");
				}
			}
		});
	}

	private void regist() {
		// Re-reads the phone field, so a number edited after the code was sent is the one that
		// gets registered.
		final String phone = phone_et.getText().toString();
		if (!StringUtils.isMobile(phone)) {
			PublicViews.ShowErrorDialog(context, "请输入合法手机号码");
		} else {
			final String verificationCode = verification_et.getText().toString();
			final String password = password_et.getText().toString();
			if (TextUtils.isEmpty(password)) {
				PublicViews.ShowErrorDialog(context, "请输入密码");
			} else {
				params.put("phone", phone);
				// The server receives the MD5 of the password, while SPUtil.onRegisterSuccess
				// below receives the plain text.
				params.put("password", Md5Util.MD5(password));
				params.put("code", verificationCode);
				// Both photo keys copy the caller's "photo" entry, taking whatever params.get
				// returns if the caller left it out.
				params.put("roomPhoto", params.get("photo"));
				params.put("livePhoto", params.get("photo"));
				activity.showLoading();
				FinalHttpClient.getInstance().post(RequestURL.REGIST_URL, params, new FinalHttpClient.OnRequestListener() {

					@Override
					public void onFinish(JsonResponse response) {
						if (response.isSuccess()) {
							// Stores the account locally and sets the global user account before
							// the notice appears; the dialog closes only when the notice's button
							// is pressed.
							SPUtil.onRegisterSuccess(activity, phone, password);
							MyApplication.userAccount = phone;
							View.OnClickListener onClickListener = new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									dismiss();
								}
							};
							activity.hideLoading();
							PublicViews.ShowDialog(context, "提示", "注册成功", "知道啦", onClickListener);
						} else {
							activity.hideLoading();
							// Failure data "201" and "105" map to fixed messages; any other
							// failure shows the server's error text.
							if (TextUtils.equals("201", response.getData())) {
								PublicViews.ShowErrorDialog(context, "手机已被注册");
							} else if (TextUtils.equals("105", response.getData())) {
								PublicViews.ShowErrorDialog(context, "验证码错误，请重新输入");
							} else {
								PublicViews.ShowErrorDialog(context, response.getError());
							}
						}
					}
				});
			}
		}
	}

}
