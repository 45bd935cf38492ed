/*
 * Singleton that runs an in-app payment through either WeChat Pay or Alipay. pay stores the order
 * in shared fields and asks the merchant server for a prepay record through HttpRequestProcotol.
 * requestPrePayListener keeps the returned trade number and hands the JSON to prePayForWx or
 * prePayForAli. WeChat results arrive through onWxResp and Alipay results from a background
 * PayTask through mHandleAlipay. Both end in mHandlePayResult, which builds a JSON summary for the
 * listener. pay relies on the account, channel and callback URL set by init, and a second pay
 * overwrites the first order's state.
 */
package com.renvevia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.util.AliPayResult;
import com.util.HttpRequestProcotol;
import com.util.SignUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class BikPay {
	/**
	 * Filled from the prepay response in prePayForWx, so WxpayListenerOnCreate sees an empty id
	 * until a WeChat prepay has succeeded.
	 */
	private String mAppId = "";						// 获取的appid
	/**
	 * Server trade number from the prepay "orderId" field. It is cleared on every prepay response
	 * and used as Alipay's out_trade_no, in the result JSON and for result verification.
	 */
	private String m_strTradeNo = "";
	private static BikPay mInstance = null;
	private Context mCtx;
	private String mSubject = "";
	private String mSubjectBody = "";
	/**
	 * Amount in fen (hundredths of a yuan); -1 until the first pay.
	 */
	private int mPayMoney = -1;
	private String mClientOrderId = "";
	private String mAccount;
	private String mCallbackUrl;
	private String mChannel;
	
	public static final int PAY_WAY_NONE = 0;
	public static final int PAY_WAY_WXPAY = 1;
	public static final int PAY_WAY_ALIPAY = 2;
	/**
	 * The fields listed below reach the listener packed into one JSON string built by
	 * convertRPToString, not as separate arguments.
	 */
	public interface BikPayListener
	{
		// status: true 支付成功， false支付取消或失败
		// tradeNo: 订单号
		// orderId: CP调用该sdk时填入的内部订单号， 客户自定义
		// money: 以分为单位的金额
		void onPayResult(String result);
	}
	/**
	 * Created lazily on the first call; every caller then shares this one instance and its order
	 * state.
	 */
	public static BikPay getInstance()
	{
		if(mInstance==null) {
			mInstance = new BikPay();
		}
		
		return mInstance;
	}
	
	public void init(String accountId, String channel, String callbackUrl)
	{
		mAccount = accountId;
		mCallbackUrl = callbackUrl;
		mChannel = channel;
	}
	

	private int mPayWay = PAY_WAY_NONE;
	private int mRepeatCount = 0;
	/**
	 * Resets all order state, including the verification retry count. A payWay other than 1 or 2
	 * stores the state but starts no request.
	 */
	public void pay(Activity act, int money_fen, String strOrderId, int payWay, String strSubject, String strBody)
	{
		mCtx = act;
		mPayMoney = money_fen;
		mClientOrderId = strOrderId;
		mRepeatCount = 0;
		mPayWay = payWay;
		mSubject = strSubject;
		mSubjectBody = strBody;
		if(payWay==PAY_WAY_WXPAY) {
			payWeixin(money_fen, strOrderId);
		}
		if(payWay==PAY_WAY_ALIPAY) {
			payAlipay(money_fen, strOrderId);
		}
	}

	/**
	 * Same as the six-argument pay but with empty subject and body, so an Alipay order is sent
	 * with empty subject and body fields.
	 */
	public void pay(Activity act, int money_fen, String strOrderId, int payWay)
	{
		mCtx = act;
		mPayMoney = money_fen;
		mClientOrderId = strOrderId;
		mRepeatCount = 0;
		mPayWay = payWay;
		mSubject = "";
		mSubjectBody = "";
		if(payWay==PAY_WAY_WXPAY) {
			payWeixin(money_fen, strOrderId);
		}
		if(payWay==PAY_WAY_ALIPAY) {
			payAlipay(money_fen, strOrderId);
		}
	}
	
	private void payWeixin(int money_fen, String strOrderId)
	{   
        // The amount goes as whole fen, so 150 is sent as "150" with the literal "3", whereas
        // payAlipay sends yuan with "1".
        new HttpRequestProcotol(mCtx, requestPrePayListener).requestPrePay(""+money_fen, mAccount, mChannel, strOrderId, "3", mCallbackUrl);
	}
	
	/**
	 * A missing token_id or appid throws JSONException, which requestPrePayListener catches and
	 * reports as failure.
	 */
	private void prePayForWx(JSONObject jobj) throws JSONException
	{
		RequestMsg msg = new RequestMsg();
        msg.setTokenId(jobj.getString("token_id")); 
        msg.setTradeType(MainApplication.WX_APP_TYPE);
        mAppId = jobj.getString("appid");
        msg.setAppId(mAppId);
        PayPlugin.unifiedAppPay((Activity)mCtx, msg); 
	}
	
	public void setPayListener(BikPayListener listener)
	{
		mListener = listener;
	}
	
	public IWXAPI WxpayListenerOnCreate(Context ctx, IWXAPIEventHandler wxEventHandler)
	{
		IWXAPI api = WXAPIFactory.createWXAPI(ctx, mAppId);
		// ctx must be an Activity whose intent carries the WeChat result; handleIntent dispatches
		// it to wxEventHandler.
		Intent intent = ((Activity) ctx).getIntent();
		api.handleIntent(intent, wxEventHandler);
		return api;
	}
	
	/**
	 * Only a pay-type response with errCode ERR_OK counts as success (what 0); any other type or
	 * code is failure (what 1). The response rides in msg.obj.
	 */
	public void onWxResp(BaseResp resp)
	{
		Message msg = mHandlePayResult.obtainMessage();
		msg.obj = resp;
		
		if(resp.getType()==ConstantsAPI.COMMAND_PAY_BY_WX) {
			if(resp.errCode==BaseResp.ErrCode.ERR_OK) 
				msg.what = 0;
			else
				msg.what = 1;
		} else
			msg.what = 1;
		
		mHandlePayResult.sendMessage(msg);
	}
	
	/**
	 * Builds the listener's JSON. A successful WeChat payment of 150 fen gives errNo, errMsg,
	 * status true, orderId, tradeNo and money 150. Failures carry status false plus the order
	 * fields. A put exception is printed and the JSON built so far is returned.
	 */
	private String convertRPToString(BaseResp rp, boolean success)
	{
		PayResp pr = (PayResp) rp;
		JSONObject jobj = new JSONObject();
		try {
			if(success) {
				if(rp!=null) {
					jobj.put("errNo", pr.errCode);
					jobj.put("errMsg", pr.errStr);
				}
				jobj.put("status", true);
			} else {
				jobj.put("status", false);
			}
			
			jobj.put("orderId", this.mClientOrderId);
			jobj.put("tradeNo", this.m_strTradeNo);
			jobj.put("money", this.mPayMoney);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return jobj.toString();
	}
	private void payAlipay(int money_fen, String strOrderId)
	{
        // 150 fen becomes 1.50f and then "1.50". Locale.US keeps the decimal point a dot whatever
        // the device locale.
        float fMoney = (float)mPayMoney/100.0f;
		String strMoney = String.format(Locale.US, "%.2f", fMoney);
        new HttpRequestProcotol(mCtx, requestPrePayListener).requestPrePay(strMoney, mAccount, mChannel, strOrderId, "1", mCallbackUrl);
	}
	
	/**
	 * Builds the Alipay order string from the partner id, seller account, signing key and notify
	 * URL supplied by the server, signs it, and starts PayTask on a worker thread.
	 */
	private void prePayForAli(JSONObject jobj) throws JSONException
	{
        String strPartnerId = jobj.getString("partner");
        // 商户收款账号
        String strSellerId = jobj.getString("alipay_account");
        // 商户私钥
        String strRsaPrivate = jobj.getString("rsa_private");
        String strCallback = jobj.getString("notify_url");
        
        // 订单
        float fMoney = (float)mPayMoney/100.0f;
		String strMoney = String.format(Locale.US, "%.2f", fMoney);
        // Subject and body are URL-encoded with the one-argument URLEncoder.encode, which uses the
        // platform default charset; a space becomes "+".
        String orderInfo = getOrderInfo(m_strTradeNo, URLEncoder.encode(this.mSubject), URLEncoder.encode(this.mSubjectBody), strMoney,strPartnerId, strSellerId, strCallback);

        // The signature covers orderInfo exactly as built. It is URL-encoded only afterwards,
        // before being appended.
        String strSign = sign(orderInfo, strRsaPrivate);
        try {
			strSign = URLEncoder.encode(strSign, "UTF-8");
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		}
        
        // 完整的符串
        final String payInfo = orderInfo + "&sign=\"" + strSign + "\"&"
                + getSignType();
        // PayTask.pay blocks until Alipay returns, so it runs off the calling thread. Its result
        // string is posted to mHandleAlipay to be handled on that handler's thread.
        final Runnable payRunnable = new Runnable() {

        	@Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask((Activity)mCtx);
				// 调用支付接口，获取支付结果
            	String result = alipay.pay(payInfo,true);
            	Message msg = mHandleAlipay.obtainMessage();
            	msg.obj = result;
            	msg.what = 0;
            	mHandleAlipay.sendMessage(msg);           	
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
	}
	 /**
     * sign the order info. 对订单信息签名
     * 
     */
    private String sign(String content, String strRsaPrivate) {
        return SignUtils.sign(content, strRsaPrivate);
    }


    /**
     * create the order info. 创建订单信息
     * 
     */
    private String getOrderInfo(String tradeNo, String subject, String body, String price, String strPartnerId, String strSellerId,
            String strCallback) {

        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + strPartnerId + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + strSellerId + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + tradeNo + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + price + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + strCallback + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间，30分钟
        orderInfo += "&it_b_pay=\"30m\"";

        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
        orderInfo += "&return_url=\"m.alipay.com\"";

        // Each value is wrapped in double quotes and joined with "&", e.g.
        // partner="…"&seller_id="…". The signature is computed over this exact string.
        return orderInfo;
    }

    /**
     * get the sign type we use. 获取签名方式
     * 
     */
    private String getSignType() {
        return "sign_type=\"RSA\"";
    }
    
    
    
    /**
     * The count rises before each request and is reset only by pay, which bounds the retries in
     * verifyPayResultLoop.
     */
    private void requestPayResultFromCustomServer()
    {
    	mRepeatCount++;
    	new HttpRequestProcotol(mCtx, payResultVerifyListener).RequestPayResultFromCustomServer(m_strTradeNo);
    }

    private void alipayPayResult(String strResult)
    {
		AliPayResult payResult = new AliPayResult(strResult);
		// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
		payResult.getResult();
		
		// "9000" is reported as success. Every other status, including "8000", is sent to
		// mHandlePayResult as failure.
		String resultStatus = payResult.getResultStatus();
		// 判断resultStatus 为“9000”则代表支付成功
		if (TextUtils.equals(resultStatus, "9000")) {
			mHandlePayResult.sendEmptyMessage(0); 
		} else {
			// 判断resultStatus 为非“9000”则代表可能支付失败
			// “8000”代表支付结果还在等待确认
		    mHandlePayResult.sendEmptyMessage(1);
			if (TextUtils.equals(resultStatus, "8000")) {
			} else {
				// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
			}
		}
    }
	
	private BikPayListener mListener = null;
	/**
	 * Status is compared as a string, so both 0 and "0" match. Any other status, a missing status,
	 * unparsable text or a non-object value (its ClassCastException is caught) falls through to
	 * the failure message.
	 */
	HttpRequestProcotol.HttpRequestInterface requestPrePayListener = new HttpRequestProcotol.HttpRequestInterface()
	{
		@Override
		public void onRequestResult(String result) {
			m_strTradeNo = "";
			try {
				JSONTokener jsonToken  = new JSONTokener(result);
				JSONObject jobj = (JSONObject) jsonToken.nextValue();
				if(jobj.has("status")) {
					String strStatus = String.valueOf(jobj.get("status"));
					if(strStatus.equals("0")) {
						
						m_strTradeNo = String.valueOf(jobj.get("orderId"));
						if(mPayWay==PAY_WAY_WXPAY)
							prePayForWx(jobj);
						if(mPayWay==PAY_WAY_ALIPAY)
							prePayForAli(jobj);
						return;
					}
				}
				
			}catch(Exception e){
				e.printStackTrace();
			}
			
			mHandlePayResult.sendEmptyMessage(1);
		}
	};
	
	
	/**
	 * A present status decides the result at once. A missing status or unparsable reply schedules
	 * another verification attempt instead.
	 */
	HttpRequestProcotol.HttpRequestInterface payResultVerifyListener = new HttpRequestProcotol.HttpRequestInterface()
	{
		@Override
		public void onRequestResult(String result) {
			try {
				JSONTokener jsonToken  = new JSONTokener(result);
				JSONObject jobj = (JSONObject) jsonToken.nextValue();
				if(jobj.has("status")) {
					String strStatus = String.valueOf(jobj.get("status"));
					if(strStatus.equals("0")) {
						mHandlePayResult.sendEmptyMessage(0);
					} else {
						mHandlePayResult.sendEmptyMessage(1);
					}
					return;
				}
							
			}catch(Exception e){
				e.printStackTrace();
			}
			
			// The no-argument Handler binds to the current thread's Looper and reruns the loop
			// after 1000 ms.
			new Handler().postDelayed(verifyPayResultLoop, 1000);
		}
	};
	
	/**
	 * Since each request raises mRepeatCount first, a run started with the count at 0 makes at
	 * most three requests. When the count reaches 3, the next unreadable reply ends in failure.
	 */
	Runnable verifyPayResultLoop = new Runnable() {
        @Override
        public void run() {
        	if(mRepeatCount<3)
        		requestPayResultFromCustomServer();
        	else 
        		mHandlePayResult.sendEmptyMessage(1);
        }
     };
     
     
     /**
      * Bound to the Looper of the thread that first built the singleton. msg.obj is a BaseResp for
      * WeChat results and null for empty messages. With no listener set, the result is dropped.
      */
     Handler mHandlePayResult = new Handler() {
    		@Override
    		public void handleMessage(Message msg) {
    			BaseResp rp  = (BaseResp) msg.obj;
    			if(msg.what==0) {
    				if(mListener!=null) {
    					mListener.onPayResult(convertRPToString(rp,true));
    				}
    			} else {
    				if(mListener!=null) {
    					mListener.onPayResult(convertRPToString(rp,false));
    				}
    			}
    			 
    		}
    };
    
    /**
     * Moves the Alipay result string from the PayTask worker thread to this handler's thread
     * before it is parsed.
     */
    Handler mHandleAlipay = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String strResult = (String) msg.obj;
			alipayPayResult(strResult);
		}
   };
}
