/*
 * Runs a password-reset screen where the user requests a code for a phone number and then submits
 * that code with a new password. initView wires the fields and buttons to onClick, and onClick
 * checks the input before calling sendVerification or callForgetPassword, which each post a form
 * and handle the JSON reply. A successful code request starts a MyCountDownTimer held in mc, which
 * swaps the send button for a countdown label until it finishes; onDestroy cancels it. The two
 * hidden-state flags are shared between the visibility icons and onClick, and mcontext must be set
 * by initData before any listener shows a dialog.
 */
package com.app.code.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.code.activity.base.BaseActivity;
import com.app.code.activity.gamehall.R;
import com.app.code.http.RequestURL;
import com.app.code.util.Logger;
import com.app.code.util.Md5Util;
import com.app.code.util.ToastUtil;
import com.app.code.utils.StringUtils;
import com.app.code.view.PublicViews;
import com.app.library.http.FinalHttpClient;
import com.app.library.http.JsonResponse;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener{
	private Button left_bt,send_verification_bt,finish_bt;
	private TextView title_tv,count_down_tv;
	private ImageView clean_password_iv,hide_password_iv,clean_con_password_iv,hide_con_password_iv;
	private EditText phone_et,verification_code_et,password_et,confirm_password_et;
	/**
	 * True means the field is masked, so the next tap on its eye icon reveals the text; each tap
	 * flips the flag.
	 */
	private boolean isPasswordHidden=true,isConPasswordHidden=true;
	/**
	 * Null until a code request succeeds; a new timer replaces it on each success, and it is kept
	 * so onDestroy can cancel it.
	 */
	private MyCountDownTimer mc;
	private static String TAG = "ForgetPasswordActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		// initData runs first so mcontext is already set when any listener wired by initView shows
		// an error dialog.
		initData();
		initView();
	}
	
	private void initData(){
		mcontext = this;
	}
	
	private void initView(){
		title_tv = (TextView)findViewById(R.id.title_tv);
		title_tv.setText(getResources().getString(R.string.forget_passward));
		// Giving the title focus at start-up keeps the initial focus off the input fields.
		title_tv.setFocusable(true);
		title_tv.setFocusableInTouchMode(true);
		title_tv.requestFocus();
		left_bt = (Button)findViewById(R.id.left_bt);
		left_bt.setOnClickListener(this);
		left_bt.setVisibility(View.VISIBLE);
		
		phone_et = (EditText)findViewById(R.id.phone_et);
		
		send_verification_bt = (Button)findViewById(R.id.send_verification_bt);
		send_verification_bt.setOnClickListener(this);
		count_down_tv = (TextView)findViewById(R.id.count_down_tv);
		
		verification_code_et = (EditText)findViewById(R.id.verification_code_et);
		
		clean_password_iv = (ImageView)findViewById(R.id.clean_password_iv);
		clean_password_iv.setOnClickListener(this);
		hide_password_iv = (ImageView)findViewById(R.id.hide_password_iv);
		hide_password_iv.setOnClickListener(this);
		
		clean_con_password_iv = (ImageView)findViewById(R.id.clean_con_password_iv);
		clean_con_password_iv.setOnClickListener(this);
		hide_con_password_iv = (ImageView)findViewById(R.id.hide_con_password_iv);
		hide_con_password_iv.setOnClickListener(this);
		
		password_et = (EditText)findViewById(R.id.password_et);
		password_et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear and visibility icons appear only while the field has text; emptying it
				// hides both.
				if(s.length()>0){
					clean_password_iv.setVisibility(View.VISIBLE);
					hide_password_iv.setVisibility(View.VISIBLE);
				}else{
					clean_password_iv.setVisibility(View.GONE);
					hide_password_iv.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		confirm_password_et = (EditText)findViewById(R.id.confirm_password_et);
		confirm_password_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The match is checked only when the confirmation field loses focus, and an empty
				// confirmation is left alone. With password "abc" and confirmation "abd", the
				// confirmation is cleared and the mismatch dialog is shown.
				if(!hasFocus){
					String password = password_et.getText().toString();
					String passwordConfirm = confirm_password_et.getText().toString();
					if(!TextUtils.isEmpty(passwordConfirm) && !password.equals(passwordConfirm)){
						confirm_password_et.setText("");
						PublicViews.ShowErrorDialog(mcontext, "密码不一致");
					}
				}
			}
		});
		confirm_password_et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length()>0){
					clean_con_password_iv.setVisibility(View.VISIBLE);
					hide_con_password_iv.setVisibility(View.VISIBLE);
				}else{
					clean_con_password_iv.setVisibility(View.GONE);
					hide_con_password_iv.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		finish_bt = (Button)findViewById(R.id.finish_bt);
		finish_bt.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_bt:
			finish();
			break;
		case R.id.send_verification_bt:
			String phone = phone_et.getText().toString();
			// A blank or whitespace-only phone number shows an error, and no request is sent.
			if(!StringUtils.isNotBlank(phone)){
				PublicViews.ShowErrorDialog(mcontext, "请填写手机号");
			}else{
				sendVerification(phone);
			}
			break;
		case R.id.clean_password_iv:
			password_et.setText("");
			break;
		case R.id.hide_password_iv:
			
			// HideReturnsTransformationMethod shows the text in plain form, and
			// PasswordTransformationMethod masks it again; the flag is flipped afterwards so the
			// next tap reverses the change.
			if(isPasswordHidden){
				password_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}
			else
			{
				password_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			isPasswordHidden = !isPasswordHidden;
			// Redraws the field so the new transformation shows at once.
			password_et.postInvalidate();
			
			break;
		case R.id.clean_con_password_iv:
			confirm_password_et.setText("");
			break;
		case R.id.hide_con_password_iv:
			if(isConPasswordHidden){
				confirm_password_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}
			else
			{
				confirm_password_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			isConPasswordHidden = !isConPasswordHidden;
			confirm_password_et.postInvalidate();
			break;
		case R.id.finish_bt:
			String phoneNum = phone_et.getText().toString();
			// The checks run in a fixed order: phone, code, password, confirmation, then equality.
			// The first failure shows its dialog and returns, so a request is sent only when all
			// five checks pass.
			if(!StringUtils.isNotBlank(phoneNum)){
				PublicViews.ShowErrorDialog(mcontext, "请填写手机号");
				return;
			}
			String verificationCode = verification_code_et.getText().toString();
			if(!StringUtils.isNotBlank(verificationCode)){
				PublicViews.ShowErrorDialog(mcontext, "请填写验证码");
				return;
			}
			String password = password_et.getText().toString();
			if(!StringUtils.isNotBlank(password)){
				PublicViews.ShowErrorDialog(mcontext, "请填写登录密码");
				return;
			}
			String passwordConfirm = confirm_password_et.getText().toString();
			if(!StringUtils.isNotBlank(passwordConfirm)){
				PublicViews.ShowErrorDialog(mcontext, "请填写密码确认");
				return;
			}
			if(!password.equals(passwordConfirm)){
				PublicViews.ShowErrorDialog(mcontext, "密码不一致");
				return;
			}
			callForgetPassword(phoneNum, verificationCode, password);
			break;

		default:
			break;
		}
	}

	private void sendVerification(String phoneNum){
		
		Map<String, String> source = new HashMap<String,String>();  
		source.put("phone", phoneNum);
		source.put("interfaceType", "J");
    	// The reply arrives in onFinish, which updates the views from this activity.
    	FinalHttpClient.getInstance().post(RequestURL.GetVerificationUrl, source, new FinalHttpClient.OnRequestListener(){

			@Override
			public void onFinish(JsonResponse response) {
				hideLoading();
				if(response.isSuccess()){
					
					ToastUtil.showBaseToast(mcontext, "验证码已发送！");
					// A total of 60 000 ms with a tick every 1000 ms gives about sixty label
					// updates before onFinish runs.
					mc = new MyCountDownTimer(60*1000,1000);
					mc.start();
					// Hiding the send button stops another code request while the countdown runs;
					// the timer's onFinish shows it again.
					send_verification_bt.setVisibility(View.GONE);
					count_down_tv.setVisibility(View.VISIBLE);

				}else{
					PublicViews.ShowErrorDialog(mcontext, "获取验证码失败，请稍候再试！");
				}
				
			}
    		
    	});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mc stays null when no code was ever sent; cancelling stops further ticks from touching
		// views after the activity is gone.
		if (mc != null) {
			mc.cancel();
		}
	}
	
	/**
	 * This is an inner class, not a static one, so it can reach the activity's button and label
	 * directly.
	 */
	class MyCountDownTimer extends CountDownTimer{

		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			
			count_down_tv.setVisibility(View.GONE);
			send_verification_bt.setVisibility(View.VISIBLE);
			
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 59 500 ms left shows as 59.
			count_down_tv.setText(millisUntilFinished/1000+"秒重新发送");
		}
		
	}
	
	private void callForgetPassword(String phoneNum, String verificationCode, String password){
		// The loading indicator is shown before the post and hidden in onFinish, whether the reply
		// succeeds or fails.
		showLoading();
		Map<String, String> source = new HashMap<String,String>();
		source.put("phone", phoneNum);
		// The password is sent as its MD5 digest, while the phone number and the code are sent as
		// typed.
		source.put("password", Md5Util.MD5(password));
		source.put("code", verificationCode);
		FinalHttpClient.getInstance().post(RequestURL.ModifyPasswordByCode, source, new FinalHttpClient.OnRequestListener() {
			
			@Override
			public void onFinish(JsonResponse response) {
				hideLoading();
				if (response.isSuccess()) {
					// Success shows only a toast; the screen is not closed here.
					shortToast("修改密码成功");
				} else {
					// The server's error text is shown to the user and also logged under TAG.
					PublicViews.ShowErrorDialog(mcontext, response.getError());
					Logger.e(TAG, response.getError());
				}
			}
		});
	}
}
