/*
 * Receives WeChat payment results and passes them to BikPay, which also builds the API handle in
 * onCreate with this activity as event handler. Each response is logged and handed over, then the
 * activity closes; requests from WeChat are ignored.
 */
package com.app.code.activity.gamehall.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.app.code.util.Logger;
import com.renvevia.BikPay;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity  implements IWXAPIEventHandler {
	private static final String TAG = "com.app.code.activity.gamehall.wxapi.WXPayEntryActivity";
	private IWXAPI api;
    	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = BikPay.getInstance().WxpayListenerOnCreate(this,this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the intent being handled.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Logger.d(TAG, "onPayFinish, errCode = " + resp.errCode);
		Logger.d(TAG, "onPayFinish, errStr = " + resp.errStr);
		BikPay.getInstance().onWxResp(resp);
		// Closes right after handing over the result, so the activity stays open only while the
		// response is processed.
		finish();
	}
}
