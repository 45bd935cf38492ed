/*
 * Static entry points that Lua scripts call through the Cocos2d-x Lua/Java bridge, plus helpers
 * that Java code uses to send events back into Lua. Getters read fields on MyApplication or values
 * cached through SPUtil. Action methods post work to the game activity's UI thread to open the
 * recharge page, start payments, share, show the voice overlay or write the clipboard. Lua first
 * registers function handles: callBackHandle and callBackVideoHandle are held in fields, and
 * others are stored in SPUtil under keys such as "luaScreenShot", "callbackLuaForDict",
 * "setVideoAddr" and "backClick". Each later notification calls one of these handles with an event
 * name or a JSON text, and many methods assume MyApplication.gameActivity is already set.
 */
package com.raldanex.sample.LuaJavaBridgeTest;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.app.code.MyApplication;
import com.app.code.activity.game.GameActivity;
import com.app.code.activity.login.Login;
import com.app.code.activity.web.WebActivity;
import com.app.code.http.PublicMethod;
import com.app.code.http.WXPublicMethod;
import com.app.code.http.XLPublicMethod;
import com.app.code.util.AppUpdateUtil;
import com.app.code.util.BitmapUtil;
import com.app.code.util.DensityUtil;
import com.app.code.util.Logger;
import com.app.code.util.SPUtil;
import com.app.code.util.ToastUtil;
import com.app.code.utils.GVoiceUtils;
import com.app.code.utils.JSONUtils;
import com.app.code.vo.DouyouUser;
import com.app.code.vo.LiveResponse;
import com.app.library.http.FinalHttpClient;
import com.app.library.http.JsonResponse;
import com.app.library.utils.AppUtils;
import com.renvevia.BikPay;
import com.pingplusplus.android.PaymentActivity;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalDb;
import com.app.code.activity.gamehall.R;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 主要处理lua和java的数据交换
 */
public class LuaJavaBridgeTest {
	/** 支付页面的 请求吗 */
    private static final int REQUEST_CODE_PAYMENT = 100;
	/**
	 * java同意回调给lua的
	 * 游戏中大部分流程交互和封装数据都是通过callBackHandle进行回调的
	 */
    public static int callBackHandle = -1;
	/** 开启直播的回调 */
    public static int callBackVideoHandle = -1;
	/**
	 * cb 对象
	 */
    public static native void callLuaback(String data);

    /**
     * Plain int addition with no overflow check, so Integer.MAX_VALUE + 1 wraps to
     * Integer.MIN_VALUE.
     */
    public static int addTwoNumbers(int a, int b) {
        return a + b;
    }

	/**
	 * 大厅回调
	 * @param tipInfo
	 * @param luaFunc 
	 */
    public static void callbackLua(String tipInfo,int luaFunc){
    	// Only the handle is kept and tipInfo is ignored. Every later event that uses
    	// callBackHandle goes to this Lua function; before this runs the handle keeps its initial
    	// value of -1.
    	callBackHandle = luaFunc;
    }


	/**
	 * 视频直播回调函数设置
	 * @param tipInfo
	 * @param luaFunc
     */
    public static void callbackVideo(String tipInfo,int luaFunc){
    	// Stores the Lua handle that startLive and stopLive use to report the "game not entered"
    	// errors; tipInfo is ignored.
    	callBackVideoHandle = luaFunc;
    }
	
	/**
	 * 应用名称
	 * @return
	 */
    public static String getAppName() {
    	// Reads the app_name resource through the game activity, so gameActivity must be non-null
    	// here.
    	return MyApplication.gameActivity.getString(R.string.app_name);
    }


	/**
	 * SDK版本
	 * @return
     */
	public static String getSDKVersion() {
		// Fixed version text handed to Lua; nothing is looked up.
		return "1.0.0";
	}

	/**
	 * 接口地址
	 * @return
     */
	public static String getHttpAddr() {
		// Base URL that recharge appends "/playerUser/playerCharge" to; Lua can also read it
		// directly.
		return "http://203.0.113.7:8080/hbiInterface";
	}


    /**
     * 是否是断线重连
     * @return id ,非0为短线重连 0为否
     */
    public static int getReloadGameId(){
        // Returns MyApplication.nowReloadGameId unchanged; whatever code sets that field decides
        // whether Lua treats this as a reconnect.
        return MyApplication.nowReloadGameId;
    }
	
	/**
	 * 退出游戏，无操作
	 */
    @SuppressLint("NewApi") 
    public static void exitGame(){

    }

	/**
	 * 充值中心-V-------
	 */
	public static void LuaRecharge(){
		// The flag is set in memory and also written through SPUtil under "isRecharge" before the
		// web page opens, so code running after the page closes can read it from either place.
		MyApplication.isRecharge = true;
		SPUtil.setboolean(MyApplication.gameActivity, "isRecharge", MyApplication.isRecharge);
		Intent i = new Intent(MyApplication.gameActivity, WebActivity.class);;
		i.putExtra("title", "充值中心");
		i.putExtra("nowAT", 5);
		// The recharge URL is built from the current user id read through SPUtil, not from
		// MyApplication.userId.
		String url = PublicMethod.getRechargeCenterUrl(MyApplication.gameActivity, SPUtil.getCurrentUserId(MyApplication.gameActivity));
		i.putExtra("url", url);
		MyApplication.gameActivity.startActivity(i);
	}

 
   /**
    * 充值接口
    * @param price
    * @param type
    * @param amount
    */
    public static void recharge(final int price,final String type,final int amount) {

		// Lua calls arrive on the Cocos2d-x GL thread, so the request and the later
		// startActivityForResult are posted to the UI thread.
		MyApplication.gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
		// Posts the form built by getrechargeRequest. On success, response.getData() is passed as
		// the charge extra to PaymentActivity. On failure, Lua gets "rechargeFail" and a toast is
		// shown.
		FinalHttpClient.getInstance().post(getHttpAddr()
				+ "/playerUser/playerCharge",getrechargeRequest(price, type, amount),new FinalHttpClient.OnRequestListener() {
					@Override
					public void onFinish(JsonResponse response) {
						if (response.isSuccess()) {
							// The coin amount is saved as text under "rechargeamount" before
							// payment starts, so whatever handles the payment result can read it.
							SPUtil.setString(MyApplication.gameActivity, "rechargeamount", amount+"");
							// The topmost activity starts the payment, so that activity receives
							// the result with request code REQUEST_CODE_PAYMENT (100).
							Activity activity = AppUtils.getInstance()
									.getTopActivity();
				
							Intent intent = new Intent(activity,
									PaymentActivity.class);
							intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE",
									response.getData());

							activity.startActivityForResult(intent,
									REQUEST_CODE_PAYMENT);
						}
						else {
							// Lua is told of the failure before the toast appears.
							rechargeFail();
							ToastUtil.showBaseToast(MyApplication.gameActivity,"充值失败，请稍候再试！");
						}
						
					}
				});
			}
		});
	}

	/**
	 * 充值请求
	 *
	 * @param price
	 * @param type
	 * @param amount
     * @return
     */
	private static Map<String, String> getrechargeRequest(final int price, final String type, final int amount) {
		// The userId comes from MyApplication.userId, unlike LuaRecharge, which reads the id
		// through SPUtil.
		Map<String, String> source = new HashMap<String, String>();
		source.put("userId", MyApplication.userId);
		// Price is scaled by 100 in int arithmetic, e.g. price 6 gives payAmount "600"; prices
		// above Integer.MAX_VALUE / 100 wrap around.
		int p = price * 100;
		source.put("payAmount", p+"");
		source.put("payType", type);
		// The channel field always holds "1".
		source.put("channel", 1+"");
		source.put("coinAmount", amount+"");
		return source;
	}
    /**
     * 获取屏幕大小
     * @return
     */
	public static String getDeviceSize(){
		// Height comes first and width second, e.g. 1080 and 1920 give "1080,1920".
		String sc_size = MyApplication.GAME_SCREEN_HEIGHT + "," + MyApplication.GAME_SCREEN_WIDTH;
		if(sc_size == null){
			sc_size = "";
		}
		return sc_size;
	}

	/**
	 * 用户登录标识
	 * @return
     */
	public static int getUserID() {
		int userID = 0;
		SPUtil.getCurrentUserId(MyApplication.gameActivity);
		   // Parses the stored user id. A null or non-numeric id makes Integer.parseInt throw
		   // NumberFormatException to the caller.
		   userID = Integer.parseInt(SPUtil.getCurrentUserId(MyApplication.gameActivity));
		return userID;
	}
	/**
	 * 用户积分
	 * @return
     */
	public static int getScore() {
		// The score is the coin amount cached on MyApplication; nothing is refreshed here.
		return MyApplication.userCoinAmount;
	}

	/**
	 * 用户昵称
	 * @return
     */
	public static String getNickName() {
		// Reads the nickname from the cached DouyouUser, so a missing cached user fails here.
		return SPUtil.getCurrentUser(MyApplication.gameActivity).getNickName();
	}

	/**
	 * 用户的经度
	 * @return
     */
	public static String getLongitude() {
		// Returns the text stored under "Longitude" as it is; Lua gets no numeric conversion.
		String Longitude = SPUtil.getString(MyApplication.gameActivity,"Longitude");
		Log.d(Longitude, "-----Longitude-----");
		return SPUtil.getString(MyApplication.gameActivity,"Longitude");
	}
	/**
	 * 用户的纬度
	 * @return
     */
	public static String getLatitude() {
		// Same as getLongitude, reading the text stored under "Latitude".
		String Latitude = SPUtil.getString(MyApplication.gameActivity,"Latitude");
		Log.d(Latitude, "-----latitude-----");
		return SPUtil.getString(MyApplication.gameActivity,"Latitude");
	}

	/**定位是否打开
	 *
	 * @return
     */
	public static String getLocationIsOpen() {
		// Reports "Y" or "N" as text rather than a boolean, and decides through isLocationEnabled,
		// not isOPen.
		String  Locationstate = "N";
		if(isLocationEnabled()){
			Log.d("开启", "-----开启-----");
			Locationstate = "Y";
		}
		else{
			Log.d("没有开启", "-----没有开启-----");
			Locationstate = "N";
		}
		return Locationstate;
	}

	/**
	 * True when either the GPS or the network provider is enabled; false when gameActivity is
	 * null.
	 */
	public static boolean isOPen(){
		boolean Locationstate =false;
		Context context = MyApplication.gameActivity;
		if(context == null){
			Log.d("context开启失败0 === ", "false");
		}else{
			LocationManager locationManager =
					(LocationManager) context.getSystemService(context.LOCATION_SERVICE);

			// Both providers are checked, and either one on its own is enough to report true.
			boolean netWork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

			if (gps || netWork) {
				Log.d("定位权限是否开启0 === ", "true");
				Locationstate = true;
			}else{
				Log.d("定位权限是否开启0 === ", "false");
			}
		}
		return Locationstate;
	}

	/**
	 * 检测GPS、位置权限是否开启
	 * @return true 表示开启
	 */
	public static boolean isLocationEnabled() {
		int locationMode = 0;
		String locationProviders;
		Context context = MyApplication.gameActivity;
		if(context == null){
			Log.d("context开启失败1 === ", "false");
		}else{
			// From KitKat on, the LOCATION_MODE setting decides, and any mode other than
			// LOCATION_MODE_OFF counts as enabled.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				try {
					locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

				} catch (Settings.SettingNotFoundException e) {
					e.printStackTrace();
					Log.d("定位权限是否开启1 === ", "false");
					return false;
				}

				return locationMode != Settings.Secure.LOCATION_MODE_OFF;

			}else{

				// Before KitKat, the allowed-providers setting is a comma-separated list, and a
				// null or empty list means location is off.
				locationProviders =
						Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
				Log.d("定位权限是否开启2 === ", "");
				return !TextUtils.isEmpty(locationProviders);
			}

		}

		// Reached only when the game activity context is null.
		return false;
	}


	/**
	 * 自动登录
	 */
	public static void autoLogin(){
		// Only the cached account decides the outcome: Lua gets "loginSuccess" or "loginFail"
		// through callBackHandle, and no network call is made here.
		if(SPUtil.isLogined(MyApplication.gameActivity)){// 判断缓存中有无账号数据，有就登录
			loginsuccess();
		}else{
			loginFail();
		}
	}
	/**
	 * 微信登陆
	 */
	public static void wxLogin(){

		// Hands authorisation off to WXPublicMethod; the login result is not handled in this
		// method.
		WXPublicMethod.SendAuth(MyApplication.gameActivity);
	}

	/**
	 * 闲聊登陆
	 */
	public static void xlLogin(){

		// Same hand-off as wxLogin, but through XLPublicMethod.
		XLPublicMethod.SendAuth(MyApplication.gameActivity);
	}
	/**
	 * 用户登陆
	 * @param userid
	 * @param nickname
	 * @param phone
	 * @param password
     */
	public static void userLogin(String userid,String nickname,String phone,String password) {
		// Builds a DouyouUser from the Lua fields with sex fixed at "2", then passes it with the
		// phone and password to Login.handleLogin.
		DouyouUser douyouUser = new DouyouUser();
		douyouUser.setUserId(userid);
		douyouUser.setNickName(nickname);
		douyouUser.setPhone(phone);
		douyouUser.setSex("2");
		Login.handleLogin(phone,password,douyouUser,true,MyApplication.gameActivity);
		// loginsuccess is sent as soon as handleLogin returns; nothing here checks an outcome
		// first.
		loginsuccess();
	}
	
	/**
	 * 切换用户
	 */
	public static void applyChangeUser(){

        // Switching user reuses the "loginFail" event rather than a separate one.
        loginFail();

    }
	/**
	 * 用户TOKEN
	 * @return
     */
	public static String getToken() {
		// Token text stored under "UserToken"; a null value passes straight to Lua.
		return SPUtil.getString(MyApplication.gameActivity,"UserToken");
	}
	/**
	 * 用户是否有进行中的游戏
	 * @return
     */
	public static int getEnterGame() {
		int pGameID = 0;

		// Always returns 0.
		return pGameID;
	}
	/**
	 * 用户的是用户状态
	 * @return
     */
	public static String getUserType(){
		// Always returns "P".
		return "P";
	}
	/**
	 * 十三水 断线需要显示的牌桌id
	 * @return
     */
	public static int douniuComchorId(){
		// Always returns 0.
		return 0;
	}
	/**
	 * 用户性别
	 * @return
     */
	public static int getSex() {
		// Parses MyApplication.sex; a null or non-numeric value throws NumberFormatException.
		// getPresenterId, getPresenterSex, getReganizeId and getCityId parse their fields the same
		// way.
		return Integer.parseInt(MyApplication.sex);
	}

	/**
	 * 主持人Id
	 * @return
     */
	public static int getPresenterId() {
		return Integer.parseInt(MyApplication.compereId);
	}

	/**
	 * 主持人性别
	 * @return
     */
	public static int getPresenterSex() {
		return Integer.parseInt(MyApplication.compereSex);
	}
	/**
	 * 带入组局id
	 * @return
     */
	public static int getGroupTableId() {
		return MyApplication.tableId;
	}
	/**
	 * 活动Id
	 * @return
     */
	public static int getReganizeId(){
		return Integer.parseInt(MyApplication.activityId);
	}
	/**
	 *  当前用的邀请码
	 * @return
     */
	public static String getCurrentInviteCode(){
		// A null invite code becomes "", so Lua always receives a string.
		return MyApplication.inviteCode == null ? "" : MyApplication.inviteCode;
	}
	/**
	 *  当前筹码
	 * @return
     */
	public static int getGroupChip(){
		return MyApplication.groupChip;
	}
	/**
	 *  当前级别
	 */
	public static int getGroupLevel(){
		return MyApplication.gamelevel;

	}
	/**
	 *  当前费率
	 */
	public static int getGroupCostRate(){

		return MyApplication.extract;
	}

 	/**
 	 *  退出游戏
 	 */
    @SuppressLint("NewApi") 
	public static int exitGroupGame(int flg){

		// Always returns 0 whatever flg is.
		return 0;
 	}

	/**
	 *  退出扎金花
	 */
	@SuppressLint("NewApi")
	public static void exitZbzd(int flg){

	}

	/**
	 * cityId
	 * @return
     */
	public static int getCityId(){

		// Parses MyApplication.cityId, while getCityIdStr reads the SPUtil key "locatedCityId", so
		// the two read different sources.
		return Integer.parseInt(MyApplication.cityId);
	}


	/**
	 * cityId
	 * @return
	 */
	public static String getCityIdStr(){

		// Returns the located city id as text, with "" when the key is absent.
		return SPUtil.getString(MyApplication.gameActivity,"locatedCityId","");
	}
    public static String getCity() {

		// Located city name, with "" when absent.
		return SPUtil.getString(MyApplication.gameActivity,"locatedCityName","");
    }

	/**
	 * 街道
	 * @return
	 */
	public static String getStreet(){

		// Located street, with "" when absent.
		return SPUtil.getString(MyApplication.gameActivity,"locatedStreet","");
	}


	public static String getGameCode() {
		// A null game code becomes "".
		return MyApplication.getGameCode  == null ? "" : MyApplication.getGameCode;
	}

	public static void LuaMobClick(String back) {
	}

	/*---------------以下是lua回调接口----------------------*/


    public static String getAppVersion() {
        // Version name as reported by AppUpdateUtil for the game activity.
        return AppUpdateUtil.getVersionName(MyApplication.gameActivity);
    }

	/**
	 * 牌桌
	 */
	public static void applyGameAwardPool(){
		// Each notifier from here on passes a fixed event name to the handle stored by
		// callbackLua. Lua tells events apart by these exact strings.
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callBackHandle, "applyGameAwardPool");
	}
	/**
	 * 游戏结束
	 */
	public static void endGameAwardPool() {
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callBackHandle, "endGameAwardPool");
	}
	/**
	 *  积分更新
	 */
	public static void goldUpdate(){
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callBackHandle, "goldUpdate");
	}
	
	/**
	 * loading
	 */
	public static void showLoading(){
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callBackHandle, "showLoading");
	}
	public static void hideLoading(){
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callBackHandle, "hideLoading");
	}



	/**
	 *  登陆成功 
	 */
	public static void loginsuccess() {
		// Sends "loginSuccess" with a capital S, although the method name is lowercase; Lua must
		// match the sent text.
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callBackHandle, "loginSuccess");
	}
	/**
	 *  登陆失败 
	 */
	public static void loginFail() {
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callBackHandle, "loginFail");
	}
	/**
	 *  充值成功
	 */
	public static void rechargeSuccess(){
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callBackHandle, "rechargeSuccess");
	}
	/**
	 *  充值失败
	 */
	public static void rechargeFail(){
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callBackHandle, "rechargeFail");
	}

	/**
	 * 开启直播
	 */
	public static String startLiveReturnData = null;
	public static void startLive(int x, int y, int width, int height) {
		// Live video only works when the topmost activity is a GameActivity. Otherwise an error
		// LiveResponse with return code "1" goes to callBackVideoHandle instead of callBackHandle.
		Activity activity = AppUtils.getInstance().getTopActivity();
		if(activity instanceof GameActivity){
			((GameActivity) activity).startLive(x, y, width, height, new GameActivity.LiveCallBack() {
				@Override
				public void onSuccess(String response) {
					// The success payload is kept in startLiveReturnData for Lua to fetch with
					// getStartLiveData. A later success overwrites it, and resetStartLiveData
					// clears it.
					startLiveReturnData = response;
					Log.i("abc",startLiveReturnData);
				}

				@Override
				public void onError(String errorMessage) {

				}
			});
		}else{
			LiveResponse lv = new LiveResponse();
			lv.setReturnCode("1");
			lv.setCommand("startLive");
			lv.setErrorMessage("进入游戏才能开启直播");
			// Lua receives the JSON of lv wrapped as "[[" + json + "]]", not a bare object.
			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callBackVideoHandle, "[["+JSONUtils.obj2Json(lv)+"]]");
		}
	}

	/**
	 * 获取开启直播数据
	 * @return
	 */
	public static String getStartLiveData() {
		// Null until a start succeeds, and null again after resetStartLiveData.
		return startLiveReturnData;
	}

	/**
	 * 重置开启直播数据
	 */
	public static void resetStartLiveData(){
		startLiveReturnData = null;
	}

	/**
	 * 关闭直播
	 */
	public static void stopLive() {
		// Same dispatch as startLive: it forwards to GameActivity, or reports an error with
		// command "stopLive".
		Activity activity = AppUtils.getInstance().getTopActivity();
		if(activity instanceof GameActivity){
			((GameActivity) activity).stopLive();
		}else{
			LiveResponse lv = new LiveResponse();
			lv.setReturnCode("1");
			lv.setCommand("stopLive");
			lv.setErrorMessage("进入游戏才能关闭直播");
			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callBackVideoHandle, "[["+JSONUtils.obj2Json(lv)+"]]");
		}
	}




	 
	public static void playLive(int x, int y, int width, int height,String url,String type) {
		// Forwards to GameActivity.playLive when it is on top. Otherwise nothing happens and Lua
		// is not told.
		Activity activity = AppUtils.getInstance().getTopActivity();
		if(activity instanceof GameActivity){
			((GameActivity) activity).playLive(x, y, width, height, url, type, new GameActivity.LiveCallBack() {
				@Override
				public void onSuccess(String response) {

				}

				@Override
				public void onError(String errorMessage) {

				}
			});
		}
	}

	 
	public static  void stopPlayLive(){
		// Forwards the stop only when a GameActivity is on top.
		Activity activity = AppUtils.getInstance().getTopActivity();
		if(activity instanceof GameActivity){
			((GameActivity) activity).stopPlayLive();
		}

	}


    public static void showAlert() {

    }

	
	/**
	 * Records the channel of the last share ("dordario" or "weixin"), and captureScreen_success
	 * reads it to pick the sender.
	 */
	private static String app;
	/**
	 *  分享
	 */
	public static void share(final String channel, final String title, final String url, final String shareType, final String desc){
			// Runs on the UI thread. Channel "dordario" uses XLPublicMethod, and any other channel
			// uses WXPublicMethod. A null channel or shareType throws inside run().
			MyApplication.gameActivity.runOnUiThread(new Runnable() {

					@Override
				public void run() {
					if(channel.equals("dordario")){
						Log.d("闲聊", "分享");
						app = "dordario";
						// shareType "url" sends a link, "pic" treats the url argument as a local
						// image path, and "screen" asks Lua for a capture; any other type sends
						// nothing.
						boolean s = shareType.equals("url");
						if(s){
							XLPublicMethod.SendUrl(MyApplication.gameActivity,title,desc,url);
						}else if(shareType.equals("pic")){
							captureScreen_success(url);
						}else if(shareType.equals("screen")){
							// For "screen", Lua is called through the handle saved by
							// callbackLuaCap, with an empty string.
							ScreenShot();
						}

					}else{
						app = "weixin";
						// Channel "pyq" maps to scene 1 and every other channel to 0. The value is
						// saved under "WXSceneSession" so captureScreen_success sends the image to
						// the same scene.
						int sc = channel.equals("pyq")?1:0;
						SPUtil.setInt(MyApplication.gameActivity, "WXSceneSession", sc);
						boolean s = shareType.equals("url");
						if(s){
							WXPublicMethod.SendUrl(MyApplication.gameActivity,title,desc,url,sc);
						}else if(shareType.equals("pic")){
							captureScreen_success(url);
						}else if(shareType.equals("screen")){
							ScreenShot();
						}

					}
				}
			});

	}

	public static void shareSuccess(){
		// Event name that Lua receives after a share completes.
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callBackHandle, "shareSuccess");
	}

	/**
	 * 分享被取消
	 */
	public static void shareCancel(){
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callBackHandle, "shareCancel");
	}

	/**
	 * 发送得到的卡数
	 * @return
     */
	public static int getSendCardCount() {
		int cardCount = 0;
		// Reads the pending count first, then writes the cached user back with sendCardCount 0
		// through FinalDb, matching the current userId.
		cardCount = SPUtil.getCurrentUser(MyApplication.gameActivity).getSendCardCount();
		//更新发送卡之后
		DouyouUser user = SPUtil.getCurrentUser(MyApplication.gameActivity);
		user.setSendCardCount(0);
		FinalDb dbHelp = FinalDb.create(MyApplication.gameActivity);
		// The id is inserted into the condition unquoted, e.g. "userId=42".
		dbHelp.update(user, String.format("userId=%s", SPUtil.getCurrentUserId(MyApplication.gameActivity)));
        return cardCount;
    }

	/**
	 * 房卡数量
	 * @return
     */
	public static int getCardCount() {
		int cardCount = 0;
		// Unlike getSendCardCount, this only reads the cached count and does not reset it.
		cardCount = SPUtil.getCurrentUser(MyApplication.gameActivity).getCardCount();
		return cardCount;
	}
	/**
	 * 大厅截图回调
	 */
	public static void callbackLuaCap(String tipInfo,int luaFuction){
		// This handle is kept through SPUtil under "luaScreenShot" rather than in a field, and
		// ScreenShot reads it back.
		SPUtil.setInt(MyApplication.gameActivity, "luaScreenShot", luaFuction);
	}

	/**
	 * 截屏分享
	 */
	public static void ScreenShot(){
		// Calls the capture handle with an empty string; the screenshot itself is taken on the Lua
		// side.
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(SPUtil.getInt(MyApplication.gameActivity, "luaScreenShot"), "");
	}

	/**
	 *  分享截图 success---path
	 * @param path
	 */
	public static void captureScreen_success(String path) {
		try {
			// The image is copied first. An IOException shows the "分享出错" toast. When app holds
			// neither value, e.g. before any share call, the copy is made but nothing is sent.
			String newPath = BitmapUtil.CopyGameScreenPic(path);
			if (app == "dordario") {
				XLPublicMethod.SendlocalImage(MyApplication.gameActivity, newPath);
			} else if (app == "weixin") {

				// The scene comes from the "WXSceneSession" value that share stored.
				WXPublicMethod.SendlocalImage(MyApplication.gameActivity, newPath, SPUtil.getInt(MyApplication.gameActivity, "WXSceneSession"));
			}
		} catch (IOException e) {
			e.printStackTrace();
			ToastUtil.showBaseToast(MyApplication.gameActivity,"分享出错");
		}


	}

    
    //-------开启录音窗口操作------------------------------------
	

	/**
	 * 显示录音窗口
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @param activityId
     */
	public static void showRecordFrame(String x, String y, String width, String height,String activityId) {
        Log.d("x", x);
        Log.d("y", y);
        Log.d("width", width);
        Log.d("height", height);
		// Opening the record frame clears the hall flag, the clipboard text and the four deep-link
		// keys, so a pending link is dropped and joinGame will find no "mLinkhost".
		SPUtil.setInt(MyApplication.gameActivity, "nowInHall", 0);
		SPUtil.setString(MyApplication.gameActivity, "clipText", "");
		SPUtil.setString(MyApplication.gameActivity, "mLinkhost", "");
		SPUtil.setString(MyApplication.gameActivity, "mLinkInvitationCode", "");
		SPUtil.setString(MyApplication.gameActivity, "mLinkActivityId", "");
		SPUtil.setString(MyApplication.gameActivity, "mLinkLevel", "");

		// View changes must run on the UI thread, so the layout work is posted there.
		MyApplication.gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try{
					if(null != MyApplication.ly_record_voice){
						// The overlay is shown and the notice panel is hidden, and only then is
						// the record button styled and positioned.
						MyApplication.ly_record_voice.setVisibility(View.VISIBLE);

						RelativeLayout notice_ly = (RelativeLayout) MyApplication.ly_record_voice.findViewById(com.app.code.activity.gamehall.R.id.notice_ly);
						if(null != notice_ly){
							notice_ly.setVisibility(View.GONE);
						}

						RelativeLayout record_ly = (RelativeLayout) MyApplication.ly_record_voice.findViewById(com.app.code.activity.gamehall.R.id.record_ly);
						if(null != record_ly){
							//判断活动ID
							if("2".equals(activityId)){
								record_ly.setBackgroundResource(com.app.code.activity.gamehall.R.drawable.voice_bt_2);
							}else if("3".equals(activityId)){
								record_ly.setBackgroundResource(com.app.code.activity.gamehall.R.drawable.voice_bt_3);
							}else if("4".equals(activityId)){
								record_ly.setBackgroundResource(com.app.code.activity.gamehall.R.drawable.voice_bt_4);
							}else if("5".equals(activityId)){
								record_ly.setBackgroundResource(com.app.code.activity.gamehall.R.drawable.voice_bt_5);
							}else if("6".equals(activityId)){
								record_ly.setBackgroundResource(com.app.code.activity.gamehall.R.drawable.voice_bt_6);
							}else if("7".equals(activityId)){
								record_ly.setBackgroundResource(com.app.code.activity.gamehall.R.drawable.voice_bt_7);
							}else{
								record_ly.setBackgroundResource(com.app.code.activity.gamehall.R.drawable.voice_bt_1);
							}

							// Lua sizes are dp strings converted to pixels. A non-numeric string
							// makes Float.valueOf throw, and the catch below leaves the overlay
							// visible but the button layout unchanged.
							int s_width = DensityUtil.dip2px(MyApplication.gameActivity, Float.valueOf(width));
							int s_height = DensityUtil.dip2px(MyApplication.gameActivity, Float.valueOf(height));
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(s_width, s_height);
							params.addRule( RelativeLayout.ALIGN_PARENT_RIGHT);
							params.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM);
							// Because the button aligns to the parent's right and bottom, x and y
							// become right and bottom margins, e.g. x "10" gives a right margin of
							// dip2px(10).
							params.setMargins(0, 0, DensityUtil.dip2px(MyApplication.gameActivity, Float.valueOf(x)), DensityUtil.dip2px(MyApplication.gameActivity, Float.valueOf(y)));
							record_ly.setLayoutParams(params);
						}


					}
					
				} catch (Exception e) {
					// Any failure in the UI work is only logged.
					e.printStackTrace();
				}
			}
		});


	}

	/**
	 * 设置字典回调
	 * @param tipInfo
	 * @param luaFuction
	 */
	public static void callbackLuaForDict(String tipInfo,int luaFuction){
		// One handle serves both setLocation, which sends JSON, and recordDidClose, which sends
		// plain text.
		SPUtil.setInt(MyApplication.gameActivity, "callbackLuaForDict", luaFuction);
	}
	/**
	 * 将经纬度发送给lua
	 */
	public static void setLocation() {
		// Builds [[{"type":"setLocation","Longitude":...,"Latitude":...}]], a single object inside
		// two nested arrays. With org.json on Android, putting a null value removes the key, so a
		// missing coordinate is left out of the object.
		JSONObject object = new JSONObject();
		try {
			object.put("type", "setLocation");
			object.put("Longitude", SPUtil.getString(MyApplication.gameActivity,"Longitude"));
			object.put("Latitude", SPUtil.getString(MyApplication.gameActivity,"Latitude"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONArray backdata_arr = new JSONArray();
		backdata_arr.put(object);
		JSONArray json = new JSONArray();
		json.put(backdata_arr);
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(SPUtil.getInt(MyApplication.gameActivity, "callbackLuaForDict"), json.toString());
	}
	
	/**
	 * 录音关闭
	 */
	public static void recordDidClose(){
		// Sends plain text to the same handle that setLocation sends JSON to, so the Lua function
		// has to tell the two apart.
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(SPUtil.getInt(MyApplication.gameActivity, "callbackLuaForDict"), "recordDidClose");
	}
	
	/**
	 * 视频地址回调
	 */
	public static void setVideoAddr(String tipInfo,int luaFuction){
		// Stores the handle that callBackVideoPath later calls with the recorded voice result.
		SPUtil.setInt(MyApplication.gameActivity, "setVideoAddr", luaFuction);
	}
	
	/**
	 * 录音返回后
	 * @param returnVoice
	 */
	public static void callBackVideoPath(String returnVoice){
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(SPUtil.getInt(MyApplication.gameActivity, "setVideoAddr"), returnVoice);
	}
	
	
	/**
	 * 返回
	 */
	public static void backClick(String tipInfo,int luaFuction){
		// Stores the handle that callBackBackClick later calls with the click text.
		SPUtil.setInt(MyApplication.gameActivity, "backClick", luaFuction);
	}
	
	/**
	 * 返回后的回调
	 */
	public static void callBackBackClick(String click){
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(SPUtil.getInt(MyApplication.gameActivity, "backClick"), click);
	}


	/**
	 * Both methods are static synchronized and so share the class lock. Marking the hall as
	 * entered and then consuming a pending link cannot interleave with another joinGame call.
	 */
	public static synchronized void nowInHall() {
		Log.d("-----nowinhall-----", "调用");
		SPUtil.setInt(MyApplication.gameActivity, "nowInHall", 1);
		joinGame();
	}

	public static synchronized  void joinGame(){
		Log.d("-----joinGame-----", "调用");
			String host = SPUtil.getString(MyApplication.gameActivity, "mLinkhost");

		// A link is used only when host equals "groupgame" and the invitation code is non-empty.
		// Otherwise it is only logged and the keys stay as they are.
		if (null != host && "groupgame".equals(host)){
			String mLinkInvitationCode = SPUtil.getString(MyApplication.gameActivity, "mLinkInvitationCode");
			if(null == mLinkInvitationCode || mLinkInvitationCode.equals("")){
				Log.d("-----joinGame-----", "没有mLinkInvitationCode");
			}else{
				JSONObject object = new JSONObject();
				try {
					object.put("type", "game");


					JSONObject gameInfo = new JSONObject();
					gameInfo.put("invitationCode", SPUtil.getString(MyApplication.gameActivity, "mLinkInvitationCode"));
					gameInfo.put("activityId", SPUtil.getString(MyApplication.gameActivity, "mLinkActivityId"));
					gameInfo.put("level", SPUtil.getString(MyApplication.gameActivity, "mLinkLevel"));

					// Lua receives
					// {"type":"game","gameInfo":{"invitationCode":...,"activityId":...,"level":...}}
					// through callBackHandle.
					object.putOpt("gameInfo",gameInfo);
                    String gameInfo_str = object.toString();
                    Log.d("-----joinGame-----", gameInfo_str);
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callBackHandle, gameInfo_str);
                    // The four link keys are cleared after sending, so each link is delivered
                    // once. If a JSONException occurs before this point, they stay set.
                    SPUtil.setString(MyApplication.gameActivity, "mLinkhost", "");
                    SPUtil.setString(MyApplication.gameActivity, "mLinkInvitationCode", "");
                    SPUtil.setString(MyApplication.gameActivity, "mLinkActivityId", "");
                    SPUtil.setString(MyApplication.gameActivity, "mLinkLevel", "");
                }catch(JSONException e){
                    e.printStackTrace();
                }
			}
		}else{
			Log.d("-----joinGame-----", "没有mLink");
		}

	}

	public static void LoginRoom(String url){
	}

	/**
	 * Undoes showRecordFrame on the UI thread by hiding the notice panel and then the whole
	 * overlay.
	 */
	public static void LogoutRoom() {
		MyApplication.gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try{
					if(null != MyApplication.ly_record_voice){

						RelativeLayout notice_ly = (RelativeLayout) MyApplication.ly_record_voice.findViewById(com.app.code.activity.gamehall.R.id.notice_ly);
						if(null != notice_ly){
							notice_ly.setVisibility(View.GONE);
						}

						MyApplication.ly_record_voice.setVisibility(View.GONE);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}
	  
	public static void YaYaLoginRoomSuccess(){
		// Event that reports a successful room login to Lua.
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callBackHandle, "YaYaLoginRoomSuccess");

	}
	
	/**
	 * 支付
	 * @param url
	 */
	public static void payWithPing(String url){
		// Despite its name, the argument is JSON text with biqiOrderId, myOrderId, payType and
		// pay_money. A missing key or bad JSON throws inside run(), is logged, and no payment
		// starts.
		final String mainData = url;

		MyApplication.gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject json = new JSONObject(mainData);

					String biqiOrderId = json.getString("biqiOrderId");
					String myOrderId = json.getString("myOrderId");
					String payType = json.getString("payType");
					 int pay_money =  json.getInt("pay_money");
					Logger.d("biqiOrderId",biqiOrderId);

					Logger.d("myOrderId",myOrderId);
					Logger.d("payType",payType);
					Logger.d("pay_money",String.valueOf(pay_money));
					// The result is handled only when "status" is present. If errNo is present,
					// its sign decides: 0 or more means success, negative means cancel. Without
					// errNo, status "true" means success. E.g. {"status":false,"errNo":-1} gives
					// cancel and {"status":true} gives success.
					BikPay.BikPayListener payListener = new BikPay.BikPayListener() {
						@Override
						public void onPayResult(String result) {
							String strStatus = "";
							String errNo = "";
							try {
								Logger.d("WECHAT",result);
								JSONTokener jsonToken = new JSONTokener(result);
								JSONObject jobj = (JSONObject) jsonToken.nextValue();

								if (jobj.has("status")) {
									strStatus = String.valueOf(jobj.get("status"));

									if (jobj.has("errNo")) {
										errNo = String.valueOf(jobj.get("errNo"));
										// A non-numeric errNo throws here; the catch logs it and
										// Lua is told nothing.
										int a = Integer.parseInt(errNo);

										if (a >= 0) {
											payRoomCardSuccess();
											// A duration of 0 is Toast.LENGTH_SHORT.
											Toast.makeText(MyApplication.gameActivity,"支付成功",0).show();
										}else{
											payRoomCardCancel();
											Toast.makeText(MyApplication.gameActivity,"支付取消",0).show();
										}
									} else {
										if (strStatus.equals("true")) {
											payRoomCardSuccess();
											Toast.makeText(MyApplication.gameActivity,"支付成功",0).show();
										}else{
											payRoomCardCancel();
											Toast.makeText(MyApplication.gameActivity,"支付取消",0).show();
										}
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}


						}
					};
					// The listener is set before pay is called, so the result reaches this call's
					// listener.
					BikPay.getInstance().setPayListener(payListener);

					// Pay type "Z" calls pay with 2 and extra arguments, and "W" calls it with 1.
					// Any other type sets the listener but starts no payment.
					if(payType.equals("Z")){
						BikPay.getInstance().pay(MyApplication.gameActivity,pay_money,myOrderId,2,"示例游戏","YOUR_PAY_KEY");
					}else if(payType.equals("W")){
						BikPay.getInstance().pay(MyApplication.gameActivity,pay_money,myOrderId,1);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	 
	
	/**
	 * lua结果
	 */
	public static void payRoomCardSuccess(){
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callBackHandle, "payRoomCardSuccess");
	}
	
	/**
	 * lua结果
	 */
	public static void payRoomCardFail(){
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callBackHandle, "payRoomCardFail");
	}
	/**
	 * lua结果
	 */
	public static void payRoomCardCancel(){
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callBackHandle, "payRoomCardCancel");
	}

	/**
	 * lua结果
	 */
	public static void payRoomCardInvalid(){
		// Sends "payInvalid", not "payRoomCardInvalid".
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callBackHandle, "payInvalid");
	}




	/**
	 * Wraps the data as {"type":type,"data":data}. putOpt skips a null data, which leaves only the
	 * type, and errors from the bridge call are swallowed.
	 */
	public static void sendDataToLua(String type,JSONObject data){

		JSONObject object = new JSONObject();
		try {
			object.put("type", type);
			object.putOpt("data", data);
            String gameInfo_str = object.toString();
            try {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callBackHandle, gameInfo_str);
			} catch (Exception e) {
			}
        } catch (JSONException e) {
            e.printStackTrace();
        }

	}

	public static int getVoiceIsRecording() {
		// Always returns 0.
		return 0;
	}

	public static int getVoiceIsPlaying() {
		// Always returns 0.
		return 0;
	}

	/**
	 * 将语音状态回调给lua
	 */
	public static void isStartVoice(String fling){
		// Passes the voice state text to Lua without any wrapping.
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callBackHandle,fling);
	}

	public static void playVoice(String json) {

		try {
			// The "url" field is itself JSON text holding send_id and fileID. An empty url, a
			// message from the current user, or any parse failure answers "playfinish" at once.
			JSONObject object = new JSONObject(json);
			String url = object.getString("url");
			if ("".equals(url)){
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callBackHandle,"playfinish");
			}else{
				try{
					JSONObject vc_js =  new JSONObject(url);
					String send_id = vc_js.getString("send_id");
					String user = SPUtil.getCurrentUserId(MyApplication.gameActivity);

					// E.g. url '{"send_id":"42","fileID":"f"}' with current user "42" ends with
					// "playfinish". From another user, it downloads "f" through GVoiceUtils
					// instead.
					if (send_id.equals(user)){
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callBackHandle,"playfinish");
					}else{
						String fileID = vc_js.getString("fileID");
						GVoiceUtils.downLoadVoice(fileID);
					}

				}catch (Exception e){
					e.printStackTrace();
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callBackHandle,"playfinish");
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callBackHandle,"playfinish");
		}



	}

	/**
	 * 通知lua播放完成
	 */
	public static void playFinish(){
		// The same "playfinish" event that playVoice sends on its early exits.
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callBackHandle,"playfinish");
	}
	/**
	 * 播放视频MP4
	 * */
	public static void playVideo(String json) {

		// Missing or invalid JSON leaves url as "", so nothing is logged.
		String url = "";
		try {
			JSONObject object = new JSONObject(json);
			url = object.getString("url");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (!"".equals(url)) {
			Log.d("-----playVideo-----", url);
		}


	}
	/**
	 * 获取当前电量
	 * @return
     */
	public static String getPhonePower(){
		// Battery level from MyApplication.power, returned as text.
		return MyApplication.power + "";
	}

    /**
     * Returns {"network":"mobile","ip":...} or {"network":"wifi","ssid":...,"ip":...}. It returns
     * "" when offline, on other network types, or when no address is found.
     */
    public static String getIPAddress() {
        ConnectivityManager cm = (ConnectivityManager)
                MyApplication.gameActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        String result = "";
		JSONObject infoJson = new JSONObject();

        if (info != null && info.isConnected()) {

            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {//当前使用2G/3G/4G网络
                try {
                    // The first non-loopback IPv4 address over all interfaces is used, in
                    // enumeration order.
                    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                         en.hasMoreElements();) {
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                             enumIpAddr.hasMoreElements();) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
								infoJson.put("network", "mobile");
								infoJson.put("ip", inetAddress.getHostAddress());

                                return infoJson.toString();

                            }
                        }
                    }
                } catch (SocketException ex) {
                    ex.printStackTrace();
                }catch (JSONException ex) {
					ex.printStackTrace();
				}
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {//当前使用无线网络
                WifiManager wifiManager = (WifiManager) MyApplication.gameActivity.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();//得到当前连接的wifi网络

                // WifiInfo gives the IPv4 address as an int, which intIP2StringIP turns into
                // dotted text.
                String ipAddress = intIP2StringIP(wifiInfo.getIpAddress());//得到IPV4地址
				try {
					infoJson.put("network", "wifi");
					infoJson.put("ssid", wifiInfo.getSSID());
					infoJson.put("ip", ipAddress);
				} catch (JSONException ex) {
					ex.printStackTrace();
					return result;
				}

				return infoJson.toString();
            }

            return result;
        } else {//当前无网络连接,请在设置中打开网络
			return result;
        }
    }

    /**
     * 将得到的int类型的IP转换为String类型
     *
     * @param ip
     * @return
     */
    public static String intIP2StringIP(int ip) {
        return (ip & 0xFF) + "." +
                ((ip >> 8) & 0xFF) + "." +
                ((ip >> 16) & 0xFF) + "." +
                (ip >> 24 & 0xFF);
    }
	/*剪贴板*/
	public static void copyToClipboard(String msg){
		// The message is copied into a final local so the anonymous Runnable can capture it.
		final String _msg = msg;
		MyApplication.gameActivity.runOnUiThread(new Runnable() {
			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				try {
					// Uses AppActivity.getContext() rather than gameActivity, and stores a
					// plain-text clip labelled "Copied Text". Failures are only logged.
					ClipboardManager clipboard = (ClipboardManager) AppActivity.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData clip = ClipData.newPlainText("Copied Text", _msg);
					clipboard.setPrimaryClip(clip);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static String getClipText(){
		// Reads "clipText", which showRecordFrame resets to "". A null value becomes "".
		String clipText = SPUtil.getString(MyApplication.gameActivity, "clipText");
		if(clipText == null){
			clipText = "";
		}
		return clipText;
	}


	/**
	 * 使用震动
	 * @param time
     */
	public static void useVibrator(String time){
		// The time is a millisecond count sent as text. A non-numeric value makes Integer.parseInt
		// throw before vibrate is called.
		Vibrator vibrator = (Vibrator) MyApplication.gameActivity.getSystemService(MyApplication.gameActivity.VIBRATOR_SERVICE);
		vibrator.vibrate(Integer.parseInt(time));
	}


}
