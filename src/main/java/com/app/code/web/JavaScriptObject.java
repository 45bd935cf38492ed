/*
 * Bridge object handed to a WebView so page JavaScript can call the public @JavascriptInterface
 * methods. It shows toasts and dialogs, opens WebActivity screens with a title, a URL and
 * sometimes an extra value, sends a join-society request over HTTP, and updates the signed-in
 * user's society, coin and jewel values. Bridge calls arrive on a WebView background thread, so
 * most methods post their work to the main-looper handler. State is shared through MyApplication
 * static fields, the user record read and written with SPUtil, and the FinalDb user row.
 */
package com.app.code.web;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.app.code.MyApplication;
import com.app.code.activity.base.BaseActivity;
import com.app.code.activity.gamehall.R;
import com.app.code.activity.web.WebActivity;
import com.app.code.http.PublicMethod;
import com.app.code.util.DateUtil;
import com.app.code.util.SPUtil;
import com.app.code.util.ToastUtil;
import com.app.code.view.PublicViews;
import com.app.code.vo.DouyouUser;
import com.app.library.http.FinalHttpClient;
import com.app.library.http.JsonResponse;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalDb;

import org.json.JSONException;
import org.json.JSONObject;

public class JavaScriptObject {
	/**
	 * Used for toasts, dialogs, starting activities and reading or saving the current user.
	 */
	Context context;

	/**
	 * Bound to the main looper, so Runnables posted here run on the UI thread rather than the
	 * bridge thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Set only by the two-argument constructor; buyAction needs it to be a WebActivity.
	 */
	BaseActivity baseActivity;

	public JavaScriptObject(Context context) {
		this.context = context;
	}

	public JavaScriptObject(Context context, BaseActivity baseActivity) {
		this.context = context;
		this.baseActivity = baseActivity;
	}

	// 可以将需要让JS调用的方法写进来

	@JavascriptInterface
	public void showToast(String content) {
		Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
	}

	@JavascriptInterface
	public void showLoading() {
		PublicViews.ShowLoading(context);
	}

	@JavascriptInterface
	public void showSuccess(final String msg) {
		// Hides any loading indicator, then shows the message in a dialog with a single button and
		// no click listener.
		handler.post(new Runnable() {

			@Override
			public void run() {
				PublicViews.HideLoading();
				PublicViews.ShowDialog(context, "提示", msg, "我知道了",
						null);
			}
		});
	}

	@JavascriptInterface
	public void hideLoading(final String msg) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				PublicViews.HideLoading();
				// "0" only hides the loading indicator. "301" offers a trip to the prop store. Any
				// other value is shown as the error text itself.
				if (!msg.equals("0")) {
					if (msg.equals("301")) {
						// 道具不够，现在去购买
						PublicViews.ShowDialog(context, "错误", "道具不足", "快去购买",
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// The button opens WebActivity on the prop-store URL built
										// for the current user id, closing the dialog before the
										// new screen starts.
										Intent i = new Intent(context,
												WebActivity.class);
										i.putExtra("title",
												context.getString(R.string.propshop));
										String url = PublicMethod
												.getPropstoreUrl(context,
														SPUtil.getCurrentUserId(context));
										i.putExtra("url", url);
										PublicViews.hideDialog();
										context.startActivity(i);
									}
								});

					} else {
						PublicViews.ShowDialog(context, "错误", msg, "我知道了", null);
					}

				}
			}
		});
	}

	@JavascriptInterface
	public void getLocation() {
	}

	@JavascriptInterface
	public void MyAppTest() {
	}

	@JavascriptInterface
	public void toWebActivity(final String title, final String url) {
		// Opens WebActivity with the page-supplied title and URL, with no extra value.
		handler.post(new Runnable() {

			@Override
			public void run() {
				Intent i = new Intent(context, WebActivity.class);
				i.putExtra("title", title);
				i.putExtra("url", url);
				context.startActivity(i);
			}
		});

	}

	@JavascriptInterface
	public void ToMyMessage(final String title, final String url) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				// The intent is built with the application context but started through the
				// bridge's own context.
				Intent i = new Intent(MyApplication.applicationContext,
						WebActivity.class);
				i.putExtra("title", title);
				i.putExtra("url", url);
				context.startActivity(i);
			}
		});
	}

	@JavascriptInterface
	public void toStoreList(final String title, final String url) {
		Intent i = new Intent(context, WebActivity.class);
		i.putExtra("title", title);
		i.putExtra("url", url);
		// The nowAT value differs by entry point: 2 here, 1 in toMap and 7 in the three-argument
		// toWebActivity.
		i.putExtra("nowAT", 2);
		context.startActivity(i);
	}

	@JavascriptInterface
	public void toWebActivity(String userId, String nickName,
			String hasSociety, String userType) {
	}

	@JavascriptInterface
	public void toAnchorInformationViewController(final String userId,
			final String nickName, final String society, final String userType) {
		// Only userId and userType are passed on; nickName and society are dropped.
		handler.post(new Runnable() {
			@Override
			public void run() {
				toPageActivity(userId, userType);
			}
		});
	}
	private void toPageActivity(String userId,String usertype){
	}

	@JavascriptInterface
	public void toChatViewController(String phone, String userId, String nickName,
			String photoUrl, String userType) {

	}

	@JavascriptInterface
	public void toMap(final String title, final String url) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Intent i = new Intent(MyApplication.applicationContext,
						WebActivity.class);
				i.putExtra("title", title);
				i.putExtra("url", url);
				i.putExtra("nowAT", 1);
				context.startActivity(i);
			}
		});
	}

	@JavascriptInterface
	public void toWebActivity(final String title, final String url,
			final String societyId) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Intent i = new Intent(context, WebActivity.class);
				i.putExtra("title", title);
				i.putExtra("url", url);
				i.putExtra("nowAT", 7);
				// Stored in shared static state before startActivity, so the value is already in
				// place when the new screen starts.
				MyApplication.othersocietyId = societyId;
				context.startActivity(i);
			}
		});

	}

	@JavascriptInterface
	public void toShowSocietyMenber() {

	}

	@JavascriptInterface
	public void joinSociety(String societyId, String societyName,
			String masterPhone) {
		// Shows loading and builds a JSON message from the current user's MyApplication fields. It
		// sends that message as the "message" form field, addressed to masterPhone. If a put
		// fails, the exception is printed and the partly filled object is still sent.
		PublicViews.ShowLoading(context);
		JSONObject o = new JSONObject();
		try {
			o.put("userId", MyApplication.userId);
			o.put("nickname", MyApplication.nickName);
			o.put("phone", MyApplication.phone);
			o.put("photoUrl", MyApplication.photoUrl);

			o.put("type", "joinSociety");
			o.put("societyId", societyId);
			o.put("societyName", societyName);
			o.put("timeStamp", DateUtil.timeStamp());
			o.put("userType", "P");
			// The reason text is a fixed prefix followed by the user's nickname.
			o.put("reason", "我是" + MyApplication.nickName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", masterPhone);
		params.put("message", o.toString());
		FinalHttpClient.getInstance().post(
				"http://203.0.113.10:8080/hbiInterface/user/transmitVerifyMessage",
				params, new FinalHttpClient.OnRequestListener() {

					@Override
					public void onFinish(JsonResponse response) {
						// The loading indicator is hidden on both success and error before the
						// result is shown.
						PublicViews.HideLoading();
						if (response.isSuccess()) {
							ToastUtil.showBaseToast(context, "申请成功！");
						} else {
							PublicViews.ShowErrorDialog(context,
									response.getError());
						}
					}
				});

	}

	@JavascriptInterface
	public void exitSociety() {
		// Moves the user to the no-society state: societyId "0" plus a fixed society label. The
		// same values go to the MyApplication fields and to the FinalDb row whose id is
		// MyApplication.userId. The toast is shown before these updates.
		ToastUtil.showBaseToast(context, "退出公会成功！");
		MyApplication.isloadSociety = true;
		MyApplication.society = "未加入公会";
		MyApplication.societyId = "0";
		FinalDb finalDb = FinalDb.create(context);
		DouyouUser user = finalDb.findById(MyApplication.userId,
				DouyouUser.class);
		user.setSociety("未加入公会");
		user.setSocietyId("0");
		finalDb.update(user);
	}

	@JavascriptInterface
	public void toRobMine(String title, String url, String chatroomId,
			String activityId) {
	}

	@JavascriptInterface
	public void saveNowMineSectionId(final String nowMineSectionId) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The assignment runs on the main thread through the handler.
				MyApplication.nowMineSectionId = nowMineSectionId;
			}
		});

	}

	@JavascriptInterface
	public void saveProfit(String profit) {

	}

	@JavascriptInterface
	public void buyAction(final String price, final String amount) {
		// The cast requires this object to have been built with a WebActivity as baseActivity.
		handler.post(new Runnable() {
			@Override
			public void run() {
				((WebActivity) baseActivity).showChoosePayChannel(price, amount);
			}
		});

	}

	@JavascriptInterface
	public void ExchangeAfter(final String coinAmount, final String jewelAmount) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Subtracts the coins, clamping at zero, then adds the jewels and saves the user.
				// For example, with 100 coins and 5 jewels, coinAmount "150" and jewelAmount "20"
				// give 0 coins and 25 jewels.
				int coin = toInt(coinAmount);
				int jewel = toInt(jewelAmount);

				DouyouUser user = SPUtil.getCurrentUser(context);
				int remainCoin = user.getCoinAmount() - coin;
				remainCoin = remainCoin <= 0 ? 0 : remainCoin;
				user.setCoinAmount(remainCoin);
				user.setJewelAmount(user.getJewelAmount() + jewel);

				SPUtil.updateCurrentUser(context, user);
			}
		});
	}

	@JavascriptInterface
	public void giveDiamonds(final String costJewelAmount) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Subtracts the spent jewels, clamping at zero. For example, 30 jewels with
				// costJewelAmount "50" leaves 0.
				int costJewel = toInt(costJewelAmount);
				DouyouUser user = SPUtil.getCurrentUser(context);
				int remainJewel = user.getJewelAmount() - costJewel;
				remainJewel = remainJewel <= 0 ? 0 : remainJewel;
				user.setJewelAmount(remainJewel);

				SPUtil.updateCurrentUser(context, user);
			}
		});
	}

	/**
	 * Returns 0 for null, empty or non-digit input, so "-3" and "1.5" both give 0. Digit strings
	 * too large for an int make Integer.valueOf throw; the exception is caught and 0 is returned.
	 * For example, "42" gives 42 and "99999999999" gives 0.
	 */
	private int toInt(String str) {
		int value = 0;
		try {
			value = TextUtils.isEmpty(str) ? 0 : (TextUtils.isDigitsOnly(str) ? Integer
					.valueOf(str) : 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

}
