/*
 * Receives WeChat SDK callbacks and turns a successful authorization into a platform login. The
 * auth code is exchanged for an access token and openid, the user's profile is fetched and cached
 * in shared preferences, and a server check decides whether to log in with returned credentials or
 * to register first. Share results are forwarded to the Lua side with a share type. The HTTP steps
 * run as chained asynchronous callbacks, each started from the previous step's success handler,
 * and they share the token, openid and profile fields set by earlier steps. Failures along the
 * chain show a toast, call LuaJavaBridgeTest.loginFail and close the activity.
 */
package com.app.code.activity.gamehall.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.app.code.MyApplication;
import com.app.code.activity.base.BaseActivity;
import com.app.code.activity.gamehall.R;
import com.app.code.activity.login.Login;
import com.app.code.activity.login.Register;
import com.app.code.util.Logger;
import com.app.code.util.SPUtil;
import com.app.code.util.ToastUtil;
import com.app.library.http.FinalHttpClient;
import com.app.library.http.JsonResponse;
import com.raldanex.sample.LuaJavaBridgeTest.LuaJavaBridgeTest;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler{

	/**
	 * Created in onCreate; handleIntent dispatches an incoming WeChat intent to onReq or onResp on
	 * this activity.
	 */
	private IWXAPI api;
    private TextView state_tv;
	private static final String TAG = "WXEntryActivity";
	
	private String GetAccessTokenUrl;
	private String CheckAccessTokenUrl;
	private String RefreshTokenUrl;
	private String GetWXUserInfoUrl;
	
	private String openid;
	private String accesstoken;
	private String refreshtoken;
	private JSONObject accesstoken_obj;
	private JSONObject refreshtoken_obj;
	/**
	 * userinfo_obj is set in GetUserInfo and read again by CheckRegist, so CheckRegist only works
	 * after a profile response has been parsed.
	 */
	private JSONObject userinfo_obj;

	private Login login;

	private Context mcontext;
	/**
	 * Collects a trail of step messages, so a failure toast shows every step reached, e.g. the
	 * authorization marker followed by the failing step's text.
	 */
	private String login_msg;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_logincheck);
        state_tv = (TextView) findViewById(R.id.state_tv);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // Handles the intent that launched the activity; onNewIntent covers intents delivered
        // while it is already running.
        api.handleIntent(getIntent(), this);
		login = new Login(this);
		// Kept so the anonymous HTTP callbacks below can show toasts without referring to the
		// outer activity.
		mcontext = this;
		login_msg = "";
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// setIntent makes later getIntent calls return this intent instead of the launching one.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		// Requests coming from WeChat are recognized, but every branch only breaks, so nothing is
		// done with them.
		switch (req.getType()) {
		case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
			break;
		case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onResp(BaseResp resp) {
		int result = 0;
		// Records which flow started the WeChat call; only the "login" value makes the error
		// branches report failure to Lua.
		String handle = SPUtil.getString(MyApplication.gameActivity, "WXHandle");
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			// Every success branch returns instead of breaking, so control never falls through
			// into the cancel case below.
			switch (resp.getType()) {
			    case ConstantsAPI.COMMAND_SENDAUTH:
				    final SendAuth.Resp sendResp = (SendAuth.Resp) resp;
				    // Only auth responses carrying the "SendAuth" state start the login chain;
				    // other states just return.
				    if(sendResp.state.equals("SendAuth")){
                        state_tv.setText("微信授权成功，获取用户信息");
				    	login_msg += "授权返回 ";
				    	// The one-time code from the auth response becomes the code parameter of
				    	// the token exchange; GetToken reads this field.
				    	GetAccessTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
						        +"YOUR_WX_APP_ID"
						        +"&secret="
						        +"YOUR_WX_APP_SECRET"
						        +"&code="
						        + sendResp.code
						        +"&grant_type=authorization_code";
                        GetToken();
				    }			
				    return;
			    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
				    JSONObject json = new JSONObject();
				    try {
					    // A stored scene of 0 maps to shareType "wx" and 1 to "pyq"; any other
					    // value sends an empty JSON object to Lua.
					    int sceneSession = SPUtil.getInt(this, "WXSceneSession");
					    if (sceneSession == 0) {
						    json.put("shareType", "wx");
					    } else if (sceneSession == 1) {
						    json.put("shareType", "pyq");
					    }
				    } catch (JSONException e) {
					    e.printStackTrace();
				    }
				    LuaJavaBridgeTest.sendDataToLua("share",json);
                    finish();
				    return;
			    default:
			    	// Success responses of other types just get a generic toast and close.
			    	Toast.makeText(getApplicationContext(), "操作成功", Toast.LENGTH_SHORT).show();
				    finish();
				    return;
			}
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			Toast.makeText(this, result, Toast.LENGTH_LONG).show();
			// A cancelled share only closes; a cancelled login also tells the Lua side the login
			// failed.
			if("login".equals(handle)){
				LuaJavaBridgeTest.loginFail();
			}else if("share".equals(handle)){
			}
			finish();
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			Toast.makeText(this, result, Toast.LENGTH_LONG).show();
			if("login".equals(handle)){
				LuaJavaBridgeTest.loginFail();
			}else if("share".equals(handle)){
			}
			finish();
			break;
		default:
			// Any error code other than success, cancel or denied lands here with the same
			// handling.
			result = R.string.errcode_unknown;
			Toast.makeText(this, result, Toast.LENGTH_LONG).show();
			if("login".equals(handle)){
				LuaJavaBridgeTest.loginFail();
			}else if("share".equals(handle)){
			}
			finish();
			break;
		}
	}
	

	/**
	 * 之前获取的accesstoken是否有效
	 */
	private void CheckToken() {
		
		CheckAccessTokenUrl = "https://api.weixin.qq.com/sns/auth?access_token=ACCESS_TOKEN&openid=OPENID";
		
		FinalHttp fh = new FinalHttp();
		fh.get(CheckAccessTokenUrl, new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(Object object) {

				String str = (String) object;
				
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				login_msg += "校验Token失败 ";
				Toast.makeText(mcontext, login_msg, Toast.LENGTH_SHORT).show();
				LuaJavaBridgeTest.loginFail();
				finish();
			}
		});
	}
	
	/**
	 * Must run after onResp has built GetAccessTokenUrl; on success it stores the tokens and
	 * openid and chains into GetUserInfo.
	 */
	private void GetToken(){
		FinalHttp fh = new FinalHttp();
		fh.get(GetAccessTokenUrl, new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(Object object) {

				// The callback delivers the response body as a String, which is parsed as JSON.
				String str = (String) object;
				try {
					accesstoken_obj = new JSONObject(str);
					if(accesstoken_obj==null) {
						login_msg += "获取Token失败 ";
						Toast.makeText(mcontext, login_msg, Toast.LENGTH_SHORT).show();
						LuaJavaBridgeTest.loginFail();
						finish();
					}else {
						// With org.json, getString throws JSONException when a key is absent, so a
						// missing field ends in the catch below and reports loginFail.
						if (accesstoken_obj.getString("access_token")!=null) {
							accesstoken = accesstoken_obj.getString("access_token");
						}
						if(accesstoken_obj.getString("refresh_token")!=null){
							refreshtoken = accesstoken_obj.getString("refresh_token");
						}
						if(accesstoken_obj.getString("openid")!=null){
							openid = accesstoken_obj.getString("openid");
							// GetUserInfo builds its URL from accesstoken and openid, so both must
							// be assigned before this call.
							GetUserInfo();
						}else {
							login_msg += "获取openid失败 ";
							Toast.makeText(mcontext, login_msg, Toast.LENGTH_SHORT).show();
							LuaJavaBridgeTest.loginFail();
							finish();
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					LuaJavaBridgeTest.loginFail();
					finish();
				}
				
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				login_msg += "Token解析失败 ";
				Toast.makeText(mcontext, login_msg, Toast.LENGTH_SHORT).show();
				LuaJavaBridgeTest.loginFail();
				finish();
			}
		});
	}
	
	
	/**
	 * 刷新accesstoken过期时间接口
	 * 
	 */
	private void RefreshToken() {
		RefreshTokenUrl = "https://api.weixin.qq.com/sns/oauth2/refresh_token?appid="
				+ "YOUR_WX_APP_ID"
				+ "&grant_type=refresh_token&refresh_token="
				+refreshtoken;
		FinalHttp fh = new FinalHttp();
		fh.get(RefreshTokenUrl, new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(Object object) {

				String str = (String) object;
				try {
					refreshtoken_obj = new JSONObject(str);
					if(refreshtoken_obj.getString("access_token")!=null){
						accesstoken = refreshtoken_obj.getString("access_token");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LuaJavaBridgeTest.loginFail();
					finish();
				}
				
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				LuaJavaBridgeTest.loginFail();
				finish();
			}
		});
	}
	
	/**
	 * 获取用户个人信息接口
	 *
	 */
	private void GetUserInfo() {
		// Uses the access token and openid stored by GetToken; on success caches the profile and
		// moves on to CheckRegist.
		GetWXUserInfoUrl = "https://api.weixin.qq.com/sns/userinfo?access_token="
				+ accesstoken
				+ "&openid=" + openid;
		
		FinalHttp fh = new FinalHttp();
		fh.get(GetWXUserInfoUrl, new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(Object object) {

				String str = (String) object;
				try {
					userinfo_obj = new JSONObject(str);
					String photo = "";
					if(userinfo_obj.has("headimgurl")){
						photo = userinfo_obj.getString("headimgurl");
					}
					// Missing photo or nickname is cached as an empty string so later reads never
					// see a stale value from an earlier login.
					SPUtil.setString(WXEntryActivity.this, "wxphoto", photo);
					
					String nickname = "";
					if(userinfo_obj.has("nickname")){
						nickname = userinfo_obj.getString("nickname");
					}
					SPUtil.setString(WXEntryActivity.this, "wxnickname", nickname);
					
					// Sex defaults to "2"; only a WeChat value of 1 maps to "1", so 0 and 2 both
					// become "2".
					String sex = "2";
					if(userinfo_obj.has("sex")){
						int s = userinfo_obj.getInt("sex");
						if(s == 1){
							sex = "1";
						}
					}
					SPUtil.setString(WXEntryActivity.this, "wxsex", sex);
					
					//登陆流程
					CheckRegist();
				} catch (JSONException e) {
					e.printStackTrace();
					login_msg += "解析用户微信资料失败 ";
					Toast.makeText(mcontext, login_msg, Toast.LENGTH_SHORT).show();
					LuaJavaBridgeTest.loginFail();
					finish();
				}
				
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				login_msg += "获取用户微信资料失败 ";
				Toast.makeText(mcontext, login_msg, Toast.LENGTH_SHORT).show();
				LuaJavaBridgeTest.loginFail();
				finish();
			}
		});
	}
	
	/**
	 * 检查账户是否存在，
	 * 存在则直接登陆，否则则先注册后登陆，用户处于登陆状态
	 */
	private void CheckRegist(){
        // Runs on the HTTP callback path started by GetUserInfo and relies on userinfo_obj being
        // filled there.
        state_tv.setText("验证用户信息");
		try {
			Map<String, String> param = new HashMap<String, String>();
			param.put("type", "wechat");
			// unionid is preferred over openid as the account key; with neither present the login
			// fails before any server request.
			if(userinfo_obj.has("unionid")){
				param.put("code", userinfo_obj.getString("unionid"));
			}
			else if(userinfo_obj.has("openid")){
				param.put("code", userinfo_obj.getString("openid"));
			}else {
				login_msg += "用户微信资料有误 ";
				Toast.makeText(mcontext, login_msg, Toast.LENGTH_SHORT).show();
				LuaJavaBridgeTest.loginFail();
				finish();
				return;
			}
			// A successful response means the account exists and its data carries phone and
			// password; any unsuccessful response is treated as not registered.
			FinalHttpClient.getInstance().post("http://203.0.113.10:8080/hbiInterface/playerUser/OAuthCheck", param, new FinalHttpClient.OnRequestListener() {
                @Override
                public void onFinish(JsonResponse response) {
                    if (response.isSuccess()) {
                        try {
                            JSONObject result = new JSONObject(response.getData());
                            String msgName = result.getString("phone");
                            String msgPwd = result.getString("password");
                            // Both credentials must be non-empty before logging in; an empty one
                            // counts as broken account data.
                            if(!TextUtils.isEmpty(msgName)&&!TextUtils.isEmpty(msgPwd)){
                            	state_tv.setText("正在登录");
								// Login continues in the Login class, with this activity passed
								// along for the rest of the flow.
								login.loginDouyouInThirdParty_WX(msgName, msgPwd, false, WXEntryActivity.this);
								
							} else {
								login_msg += "平台账号信息异常 ";
								Toast.makeText(mcontext, login_msg, Toast.LENGTH_SHORT).show();
								LuaJavaBridgeTest.loginFail();
								finish();
							}
                        } catch (Exception e) {
                            Logger.e(TAG, e.getLocalizedMessage());
                            login_msg += "平台账号信息解析异常1 ";
                            Toast.makeText(mcontext, login_msg, Toast.LENGTH_SHORT).show();
                            LuaJavaBridgeTest.loginFail();
                            finish();
                        }
                    }
                    else {
                        state_tv.setText("正在注册");
                        // 如果检查到不存在，则先进行注册
                    	try {
                    		// Registration uses the same rules as the cached profile: empty
                    		// strings for a missing photo or nickname, sex "1" only for a WeChat
                    		// value of 1.
                    		Map<String, String> reg_param = new HashMap<String, String>();
                    		if(userinfo_obj.has("headimgurl")){
                    			reg_param.put("photo", userinfo_obj.getString("headimgurl"));
        					}else{
        						reg_param.put("photo", "");
        					}
                    		if(userinfo_obj.has("nickname")){
                    			reg_param.put("nickname", userinfo_obj.getString("nickname"));
        					}else{
        						reg_param.put("nickname", "");
        					}
                    		if(userinfo_obj.has("sex")){
                    			if(userinfo_obj.getInt("sex") == 1){
                    				reg_param.put("sex", "1");
                    			}else {
                					reg_param.put("sex", "2");
								}
        					}else{
        						reg_param.put("sex", "2");
        					}
                    		// The wechat key follows the same unionid-before-openid preference
                    		// used for the check request.
                    		if(userinfo_obj.has("unionid")){
                    			reg_param.put("wechat", userinfo_obj.getString("unionid"));
        					}
                    		else if(userinfo_obj.has("openid")){
                    			reg_param.put("wechat", userinfo_obj.getString("openid"));
        					}
                    		// Register takes over from here, receiving the collected profile and
                    		// this activity.
                    		new Register(WXEntryActivity.this).thirdPartyQuickRegist_WX(reg_param, WXEntryActivity.this);
						} catch (JSONException e) {
							e.printStackTrace();
							login_msg += "平台账号信息注册异常 ";
							Toast.makeText(mcontext, login_msg, Toast.LENGTH_SHORT).show();
							LuaJavaBridgeTest.loginFail();
							finish();
						}
                    }
                }
            });

		} catch (JSONException e) {
			// Reached when reading unionid or openid from the profile throws, before any server
			// request was sent.
			ToastUtil.showBaseToast(mcontext, "微信登陆失败");
			LuaJavaBridgeTest.loginFail();
			finish();
			e.printStackTrace();
		}
	}
	
	
	@Override
	public void finish() {
		super.finish();
		// Zero animations make the activity close without a transition, and this covers every
		// finish call above.
		overridePendingTransition(0, 0);
	}
}
