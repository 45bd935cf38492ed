/*
 * Shows overlay views directly through the WindowManager: a loading screen that dismisses itself
 * after a countdown, a shared message dialog with one or two buttons, and an account-switch panel
 * with password login, quick registration, password recovery, Weibo, WX and QQ sign-in. All state
 * is held in static fields, so there is at most one loading view, one message dialog and one
 * account panel at a time, and wm and param are overwritten by whichever show method last created
 * a view. The QQ path runs loginListener, then initOpenidAndToken, then checkThirdPartyRegist; if
 * the server does not confirm the account, updateUserInfo fetches the QQ profile and mHandler
 * passes it to Register.thirdPartyQuickRegist. Failures on these login paths are reported through
 * LuaJavaBridgeTest.loginFail.
 */
package com.app.code.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.code.MyApplication;
import com.app.code.activity.gamehall.R;
import com.app.code.activity.login.ForgetPasswordActivity;
import com.app.code.activity.login.Login;
import com.app.code.activity.login.Register;
import com.app.code.http.AccessTokenKeeper;
import com.app.code.http.SinaWBPublicMethod;
import com.app.code.http.WXPublicMethod;
import com.app.code.util.SPUtil;
import com.app.code.util.ToastUtil;
import com.app.library.http.FinalHttpClient;
import com.app.library.http.JsonResponse;
import com.raldanex.sample.LuaJavaBridgeTest.LuaJavaBridgeTest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicViews {
	/**
	 * Shared by all three overlays and reassigned whenever one of them is created, so every
	 * removeView call goes through the most recently fetched instance.
	 */
	private static WindowManager wm;
	private static WindowManager.LayoutParams param;
	private static View loading;
	private static View message_dialog;
	/**
	 * Set to true when message_dialog is attached and reset on every path that detaches it.
	 */
	private static boolean isshow;

	/**
	 * Countdown for the loading overlay: each timer tick sends the current value to handler and
	 * then decrements it.
	 */
	private static int secondsLeft;
	private static Timer timer;
	/**
	 * Kept in step with loading != null by ShowLoading, HideLoading and handler.
	 */
	private static boolean isloading;
	private static TextView dialog_title;
	private static TextView dialog_content;
	private static Button dialog_bt;
	private static Button dialog_right_bt;

	/**
	 * Message code that mHandler treats as a request for quick registration from a QQ profile.
	 */
	private static final int REGIST_MSG = 1;
	private static LinearLayout bg_ll;
	private static EditText name_et;
	private static EditText code_et;
	private static ImageView forgetcode_iv;
	private static ImageView login_iv;
	private static ImageView regist_iv;
	private static ImageView weibo_iv;
	private static ImageView weixin_iv;
	private static ImageView qq_iv;
	private static View changeaccount_dialog;
	private Login login;
	// 微博Web授权类，提供登陆等功能
	public static AuthInfo mAuthInfo;
	public static SsoHandler mSsoHandler;
	// 封装了 "access_token"，"expires_in"，"refresh_token"，
	public static Oauth2AccessToken mAccessToken;
	private static UserInfo mInfo;
	private static String tencentOpenId;
	private static Tencent mTencent;
	private static boolean isServerSideLogin = false;

	/**
	 * Created with no Looper argument, so it is bound to the looper of the thread that first
	 * initializes this class. Timer ticks run on the Timer's own thread and are posted here, so
	 * the view is removed on this handler's thread and not on the timer thread.
	 */
	final static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.what holds secondsLeft before the decrement. Starting from 10, the ticks at 1 s,
			// 2 s, … carry 10, 9, … 1, 0, so the overlay is removed on the eleventh tick, about 11
			// seconds after the last ShowLoading, unless HideLoading runs first.
			if (msg.what <= 0) {
				if (loading != null) {
					// Same teardown as HideLoading: detach, drop the reference so the next
					// ShowLoading inflates again, and stop the ticks.
					wm.removeView(loading);
					loading = null;
					timer.cancel();
					isloading = false;
				}
			}
		}
	};

	/**
	 * Shows the loading overlay, or restarts its countdown if it is already up. Keep calls paired
	 * with HideLoading; otherwise the overlay stays until the countdown reaches zero.
	 */
	public synchronized static void ShowLoading(Context context) {
		if (loading != null) {
			// 再次调用时让倒计时从10重新开始
			secondsLeft = 10;
			// The old timer must be cancelled first, or two timers would both decrement
			// secondsLeft and reach zero twice as fast.
			timer.cancel();
			timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					Message msg = new Message();
					msg.what = secondsLeft--;
					handler.sendMessage(msg);
				}
			}, 1000, 1000);
		} else {
			secondsLeft = 10;
			loading = LayoutInflater.from(context).inflate(
					R.layout.publicloading, null);
			wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			// The default LayoutParams constructor gives a full-size application window, so the
			// overlay covers the whole screen and takes its touches.
			param = new WindowManager.LayoutParams();
			// RGBA_8888 lets translucent parts of the layout blend with what lies underneath.
			param.format = PixelFormat.RGBA_8888;
			wm.addView(loading, param);
			isloading = true;
			timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					Message msg = new Message();
					msg.what = secondsLeft--;
					handler.sendMessage(msg);
				}
			}, 1000, 1000);
		}
	}

	/**
	 * 隐藏加载框
	 */
	public synchronized static void HideLoading() {
		// Does nothing when no overlay is shown, so extra calls are harmless.
		if (loading != null) {
			wm.removeView(loading);
			loading = null;
			timer.cancel();
			isloading = false;
		}
	}

	/**
	 * A null listener means the button just closes the dialog.
	 */
	public synchronized static void ShowErrorDialog(Context context,
			String content) {
		ShowErrorDialog(context, content, null);
	}

	/**
	 * 错误信息弹框
	 * 
	 * @param context
	 * @param content
	 * @param yesOnClickListener
	 *            为空时点击按钮关闭弹框
	 */
	public synchronized static void ShowErrorDialog(Context context,
			String content, View.OnClickListener yesOnClickListener) {
		// Fixes the title and button text, so callers pass only the message and an optional click
		// action.
		ShowDialog(context, "出错了", content, "知道了", yesOnClickListener);
	}

	/**
	 * 提示（可自定义标题和按钮名字）
	 * 
	 * @param context
	 * @param title
	 * @param content
	 * @param btshow
	 * @param yesOnClickListener
	 */
	public synchronized static void ShowDialog(Context context, String title,
			String content, String btshow,
			View.OnClickListener yesOnClickListener) {
		// If a dialog is already attached, the same view is reused: only the texts and listeners
		// change, and the right button is hidden, which turns a visible confirm dialog into a
		// single-button dialog.
		if (message_dialog != null) {
			dialog_title.setText(title);
			dialog_content.setText(content);
			dialog_bt.setText(btshow);
			dialog_right_bt.setVisibility(View.GONE);
			// A listener supplied by the caller replaces the default close action, so that
			// listener must dismiss the dialog itself, for example with hideDialog.
			if (yesOnClickListener == null) {
				dialog_bt.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						wm.removeView(message_dialog);
						message_dialog = null;
						isshow = false;
					}
				});
			} else {
				dialog_bt.setOnClickListener(yesOnClickListener);
			}
		} else {
			// Create path: inflates the layout, keeps references to its title, content and both
			// buttons for later reuse, then attaches it with a full-screen param.
			message_dialog = LayoutInflater.from(context).inflate(
					R.layout.dialog_error, null);
			dialog_title = (TextView) message_dialog
					.findViewById(R.id.title_tv);
			dialog_content = (TextView) message_dialog
					.findViewById(R.id.content_tv);
			dialog_right_bt = (Button) message_dialog
					.findViewById(R.id.right_bt);
			dialog_bt = (Button) message_dialog.findViewById(R.id.sure_bt);
			wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			param = new WindowManager.LayoutParams();
			param.format = PixelFormat.RGBA_8888;
			wm.addView(message_dialog, param);
			isshow = true;
			dialog_title.setText(title);
			dialog_content.setText(content);
			dialog_bt.setText(btshow);
			if (yesOnClickListener == null) {
				dialog_bt.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						wm.removeView(message_dialog);
						message_dialog = null;
						isshow = false;
					}
				});
			} else {
				dialog_bt.setOnClickListener(yesOnClickListener);
			}
		}
	}

	/**
	 * 带两个按钮的弹框
	 * 
	 * @param context
	 * @param title
	 * @param content
	 * @param ltbtshow
	 * @param rtbtshow
	 * @param leftOnClickListener
	 * @param rightOnClickListener
	 */
	public synchronized static void ShowConfirmDialog(Context context,
			String title, String content, String ltbtshow, String rtbtshow,
			View.OnClickListener leftOnClickListener,
			View.OnClickListener rightOnClickListener) {
		// Reuses the view that ShowDialog shares. Both buttons get texts and listeners, and the
		// right one is made visible again in case ShowDialog hid it.
		if (message_dialog != null) {
			dialog_title.setText(title);
			dialog_content.setText(content);
			dialog_bt.setText(ltbtshow);
			if (leftOnClickListener == null) {
				dialog_bt.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						wm.removeView(message_dialog);
						message_dialog = null;
						isshow = false;
					}
				});
			} else {
				dialog_bt.setOnClickListener(leftOnClickListener);
			}
			dialog_right_bt.setText(rtbtshow);
			// As with the left button, a null listener gives a button that only closes the dialog.
			if (rightOnClickListener == null) {
				dialog_right_bt.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						wm.removeView(message_dialog);
						message_dialog = null;
						isshow = false;
					}
				});
			} else {
				dialog_right_bt.setOnClickListener(rightOnClickListener);
			}
			dialog_right_bt.setVisibility(View.VISIBLE);
		} else {
			message_dialog = LayoutInflater.from(context).inflate(
					R.layout.dialog_error, null);
			dialog_title = (TextView) message_dialog
					.findViewById(R.id.title_tv);
			dialog_content = (TextView) message_dialog
					.findViewById(R.id.content_tv);
			dialog_right_bt = (Button) message_dialog
					.findViewById(R.id.right_bt);
			dialog_bt = (Button) message_dialog.findViewById(R.id.sure_bt);
			wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			param = new WindowManager.LayoutParams();
			param.format = PixelFormat.RGBA_8888;
			wm.addView(message_dialog, param);
			isshow = true;
			dialog_title.setText(title);
			dialog_content.setText(content);
			dialog_bt.setText(ltbtshow);
			if (leftOnClickListener == null) {
				dialog_bt.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						wm.removeView(message_dialog);
						message_dialog = null;
						isshow = false;
					}
				});
			} else {
				dialog_bt.setOnClickListener(leftOnClickListener);
			}
			dialog_right_bt.setText(rtbtshow);
			if (rightOnClickListener == null) {
				dialog_right_bt.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						wm.removeView(message_dialog);
						message_dialog = null;
						isshow = false;
					}
				});
			} else {
				dialog_right_bt.setOnClickListener(rightOnClickListener);
			}
			dialog_right_bt.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Resets the state even when nothing is attached, so callers can call it without checking
	 * isshow.
	 */
	public synchronized static void hideDialog() {
		if (message_dialog != null) {
			wm.removeView(message_dialog);
		}
		message_dialog = null;
		isshow = false;
	}

	/**
	 * 切换账号的类型选择框
	 */
	public synchronized static void ShowChangeAccountDialog() {
		// Builds the panel only when it is not already shown, so a second call while it is visible
		// does nothing. It uses MyApplication.gameActivity for inflation and for the window
		// service, so that activity must already be set.
		if (changeaccount_dialog == null) {
			changeaccount_dialog = LayoutInflater.from(
					MyApplication.gameActivity).inflate(
					R.layout.layout_changeaccount, null);
			bg_ll = (LinearLayout) changeaccount_dialog
					.findViewById(R.id.bg_ll);
			name_et = (EditText) changeaccount_dialog
					.findViewById(R.id.name_et);
			code_et = (EditText) changeaccount_dialog
					.findViewById(R.id.code_et);
			forgetcode_iv = (ImageView) changeaccount_dialog
					.findViewById(R.id.forgetcode_iv);
			login_iv = (ImageView) changeaccount_dialog
					.findViewById(R.id.login_iv);
			regist_iv = (ImageView) changeaccount_dialog
					.findViewById(R.id.regist_iv);
			weibo_iv = (ImageView) changeaccount_dialog
					.findViewById(R.id.weibo_iv);
			weixin_iv = (ImageView) changeaccount_dialog
					.findViewById(R.id.weixin_iv);
			qq_iv = (ImageView) changeaccount_dialog.findViewById(R.id.qq_iv);
			wm = (WindowManager) MyApplication.gameActivity
					.getSystemService(Context.WINDOW_SERVICE);
			param = new WindowManager.LayoutParams();
			param.format = PixelFormat.RGBA_8888;
			wm.addView(changeaccount_dialog, param);
			bg_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap on the background closes the panel only when the saved int "canHide"
					// is 1. The default is 0, which keeps the panel modal.
					if (SPUtil.getInt(MyApplication.gameActivity, "canHide", 0) == 1) {
						HideChangeAccountDialog();
					}
				}
			});
			forgetcode_iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyApplication.gameActivity.startActivity(new Intent(MyApplication.gameActivity, ForgetPasswordActivity.class));
				}
			});
			login_iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An empty account or password shows a toast and leaves the panel open, so the
					// user can correct the input.
					final String username = name_et.getText().toString();
					if (username == null || "".equals(username)) {
						ToastUtil.showBaseToast(MyApplication.gameActivity,
								"账号不能为空！");
						return;
					}
					final String password = code_et.getText().toString();
					if (password == null || "".equals(password)) {
						ToastUtil.showBaseToast(MyApplication.gameActivity,
								"密码不能为空！");
						return;
					}
					// The panel is removed before the request starts and the loading overlay
					// covers the wait. Here the flags passed to login are true,false; the
					// automatic login after a server check passes false,true.
					MyApplication.gameActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							HideChangeAccountDialog();
							ShowLoading(MyApplication.gameActivity);
							SinaWBPublicMethod.login(MyApplication.gameActivity, username, password, true, false);
						}
					});
				}
			});
			regist_iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Quick registration with an empty map, unlike the QQ path in mHandler, which
					// fills the map with profile data.
					MyApplication.gameActivity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							MyApplication.gameActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									HideChangeAccountDialog();
									ShowLoading(MyApplication.gameActivity);
									new Register(MyApplication.gameActivity).thirdPartyQuickRegist(new HashMap<String, String>());
								}
							});
						}
					});
					
				}
			});
			weibo_iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The panel is closed before authorization. Error, cancel and an invalid token
					// all report loginFail and do not reopen it.
					HideChangeAccountDialog();
					// Builds the Weibo auth info with a redirect URL and a comma-separated list of
					// permission scopes. mAuthInfo and mSsoHandler are public static, so other
					// code can reach the handler while authorization is in progress.
					mAuthInfo = new AuthInfo(MyApplication.gameActivity,
							"", "https://api.weibo.com/oauth2/default.html",
							"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
					mSsoHandler = new SsoHandler(MyApplication.gameActivity,
							mAuthInfo);
					mSsoHandler.authorize(new WeiboAuthListener() {

						@Override
						public void onWeiboException(WeiboException e) {
							LuaJavaBridgeTest.loginFail();
						}

						@Override
						public void onComplete(Bundle values) {
							// 从 Bundle 中解析 Token
							mAccessToken = Oauth2AccessToken
									.parseAccessToken(values);
							mAccessToken.getPhoneNum();
							// Only a valid session is saved through AccessTokenKeeper and followed
							// by a request for the user's profile. A parsed but invalid token
							// counts as a failure.
							if (mAccessToken.isSessionValid()) {
								// 保存 token，写入到 SharedPreferences 中
								AccessTokenKeeper.writeAccessToken(
										MyApplication.gameActivity, mAccessToken);
								SinaWBPublicMethod.GetUserInfo(MyApplication.gameActivity);
							} else {
								LuaJavaBridgeTest.loginFail();
							}
						}

						@Override
						public void onCancel() {
							LuaJavaBridgeTest.loginFail();
						}
					});
				}
			});
			weixin_iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyApplication.gameActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							HideChangeAccountDialog();
							WXPublicMethod.SendAuth(MyApplication.gameActivity);
						}
					});
				}
			});
			qq_iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A new Tencent instance is created on each tap and stored in mTencent.
					// initOpenidAndToken and updateUserInfo read it later, so this tap must come
					// before either one runs.
					HideChangeAccountDialog();
					mTencent = Tencent.createInstance("", MyApplication.gameActivity);
					mTencent.login(MyApplication.gameActivity, "all", loginListener);
				}
			});
		}
	}

	/**
	 * 隐藏登录选择框
	 */
	public synchronized static void HideChangeAccountDialog() {
		// Clears the panel and every child reference, so the next ShowChangeAccountDialog inflates
		// a fresh panel with empty input fields.
		if (changeaccount_dialog != null) {
			wm.removeView(changeaccount_dialog);
			changeaccount_dialog = null;
			bg_ll = null;
			name_et = null;
			code_et = null;
			forgetcode_iv = null;
			login_iv = null;
			regist_iv = null;
			weibo_iv = null;
			weixin_iv = null;
			qq_iv = null;
		}
	}

	/**
	 * Receives QQ login results after BaseUiListener has dropped null and empty responses. The
	 * session is stored on mTencent first. After that the response must have "ret" equal to 0 and
	 * an "openid" before the server check runs; every other case, including a JSON parse error,
	 * reports loginFail.
	 */
	static public IUiListener loginListener = new BaseUiListener() {
		@Override
		protected void doComplete(JSONObject values) {
			Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:"
					+ SystemClock.elapsedRealtime());
			initOpenidAndToken(values);
			try {
				if (values.has("ret")) {
					int ret = values.getInt("ret");
					if (ret == 0) {
						// 验证openId是否已经注册（已绑定第三方账号）
						if (values.has("openid")) {
							String openId = values.getString("openid");
							checkThirdPartyRegist("qq", openId);
						} else {
							LuaJavaBridgeTest.loginFail();
						}
					} else {
						LuaJavaBridgeTest.loginFail();
					}
				} else {
					LuaJavaBridgeTest.loginFail();
				}
			} catch (JSONException e) {
				LuaJavaBridgeTest.loginFail();
			}
		}
	};

	/**
	 * Adapts the QQ SDK callbacks: a null or empty response, an error or a cancel each report
	 * loginFail, and any non-empty JSON goes to doComplete. The base doComplete does nothing, so
	 * subclasses such as loginListener must override it.
	 */
	public static class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
			if (null == response) {
				LuaJavaBridgeTest.loginFail();
			} else {
				JSONObject jsonResponse = (JSONObject) response;
				if (null != jsonResponse && jsonResponse.length() == 0) {
					LuaJavaBridgeTest.loginFail();
				} else {
					doComplete((JSONObject) response);
				}
			}
		}

		protected void doComplete(JSONObject values) {

		}

		@Override
		public void onError(UiError e) {

			LuaJavaBridgeTest.loginFail();
		}

		@Override
		public void onCancel() {

			LuaJavaBridgeTest.loginFail();
			// Resets the flag after a cancelled login.
			if (isServerSideLogin) {
				isServerSideLogin = false;
			}
		}
	}

	/**
	 * Copies the token, expiry and openid into mTencent only when all three are non-empty. A
	 * missing key throws inside the try and is swallowed, which leaves mTencent as it was, so a
	 * later isSessionValid check in updateUserInfo fails.
	 */
	public static void initOpenidAndToken(JSONObject jsonObject) {
		try {
			String token = jsonObject.getString("access_token");
			String expires = jsonObject.getString("expires_in");
			String openId = jsonObject.getString("openid");
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
					&& !TextUtils.isEmpty(openId)) {
				mTencent.setAccessToken(token, expires);
				mTencent.setOpenId(openId);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Needs a valid mTencent session and tencentOpenId already set by checkThirdPartyRegist. On
	 * ret 0 with an avatar field it posts REGIST_MSG carrying the profile JSON, with type "qq" and
	 * the openid in the message bundle. Every other outcome reports loginFail, apart from onError,
	 * which does nothing.
	 */
	private static void updateUserInfo() {
		if (mTencent != null && mTencent.isSessionValid()) {
			IUiListener listener = new IUiListener() {

				@Override
				public void onError(UiError e) {
				}

				@Override
				public void onComplete(final Object response) {
					try {
						JSONObject json = (JSONObject) response;
						if (json.getInt("ret") == 0) {
							if (json.has("figureurl")
									|| json.has("figureurl_qq_1")) { // 头像
								// The message passes the profile to mHandler, so registration runs
								// on that handler's thread and not inside the SDK callback.
								Message msg = new Message();
								msg.obj = json;
								msg.what = REGIST_MSG;

								Bundle bundle = new Bundle();
								bundle.putString("type", "qq");
								bundle.putString("code", tencentOpenId);

								msg.setData(bundle);
								mHandler.sendMessage(msg);
							} else {
								LuaJavaBridgeTest.loginFail();
							}
						} else {
							LuaJavaBridgeTest.loginFail();
						}
					} catch (Exception e) {
						LuaJavaBridgeTest.loginFail();
					}
				}

				@Override
				public void onCancel() {
					LuaJavaBridgeTest.loginFail();
				}
			};
			mInfo = new UserInfo(MyApplication.gameActivity, mTencent.getQQToken());
			mInfo.getUserInfo(listener);
		} else {
			LuaJavaBridgeTest.loginFail();
		}
	}

	/**
	 * 通过第三方id在本服务器进行验证
	 * 
	 * @param type
	 * @param code
	 */
	private static void checkThirdPartyRegist(String type, final String code) {
		// Asks the game server whether this third-party id is already bound. A success response
		// holds the bound phone and password, which are then used for an automatic login. Any
		// non-success response is treated as an unbound account and leads to quick registration
		// from the QQ profile.
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", type);
		params.put("code", code);
		FinalHttpClient.getInstance().post("http://203.0.113.10:8080/hbiInterface/playerUser/OAuthCheck",
				params, new FinalHttpClient.OnRequestListener() {

					@Override
					public void onFinish(JsonResponse jsonResponse) {
						if (jsonResponse.isSuccess()) {// 验证已经注册的第三方账号
							try {
								JSONObject json = new JSONObject(jsonResponse
										.getData());

								// 转自动登陆
								String phone = json.getString("phone");
								String password = json.getString("password");
								if (!TextUtils.isEmpty(phone)
										&& !TextUtils.isEmpty(password)) {
									SinaWBPublicMethod.login(MyApplication.gameActivity, phone, password, false, true);
								} else {
									LuaJavaBridgeTest.loginFail();
								}
							} catch (Exception e) {
								LuaJavaBridgeTest.loginFail();
							}
						} else {
							// 第三方未进行注册
							tencentOpenId = code;
							updateUserInfo();
						}
					}
				});
	}
	

	/**
	 * 根据QQ用户信息进行第三方快速注册
	 */
	static Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			if (msg.what == 0) {
				JSONObject response = (JSONObject) msg.obj;
				if (response.has("nickname")) {
				}
			}
			else if (msg.what == REGIST_MSG) {
				try {
					JSONObject json = (JSONObject) msg.obj;
					Map<String, String> data = new HashMap<String, String>();
					// Prefers figureurl_qq_1 over figureurl. updateUserInfo sends the message only
					// when at least one of them is present.
					if (json.has("figureurl_qq_1")) {
						data.put("photo", json.getString("figureurl_qq_1"));
					} else {
						data.put("photo", json.getString("figureurl"));
					}
					// "nickname" is required: if it is missing, getString throws and the catch
					// reports loginFail.
					data.put("nickname", json.getString("nickname"));
					// Maps gender to a code: "男" gives "1", any other value gives "2", and a
					// missing field defaults to "1".
					if (json.has("gender")) {
						if (TextUtils.equals("男", json.getString("gender"))) {
							data.put("sex", "1");
						} else {
							data.put("sex", "2");
						}
					} else {
						data.put("sex", "1");
					}
					Bundle bundle = msg.getData();
					if (bundle != null) {
						// The bundle's type value becomes the key, so for QQ the map gets the
						// entry qq = openid next to photo, nickname and sex.
						data.put(bundle.getString("type"), bundle.getString("code"));
					}
					// Sends the collected profile to quick registration.
					new Register(MyApplication.gameActivity).thirdPartyQuickRegist(data);
				} catch (Exception e) {
					LuaJavaBridgeTest.loginFail();
				}
			}
		}

	};
}
