/*
 * Stand-in for the WeChat open SDK's factory and for the WeChat app behind it (an outside sign-in
 * and share service, not rebuilt). sendReq plays the WeChat app answering as a user who accepts:
 * it starts <package>.wxapi.WXEntryActivity with the answer in its extras, which handleIntent
 * turns back into a response. A test's own call to answerAs may make it cancel or deny instead.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.UUID;

public class WXAPIFactory {

	public static final String EXTRA_TYPE = "wx_stand_in.type";
	public static final String EXTRA_ERR_CODE = "wx_stand_in.err_code";
	public static final String EXTRA_ERR_STR = "wx_stand_in.err_str";
	public static final String EXTRA_TRANSACTION = "wx_stand_in.transaction";
	public static final String EXTRA_OPEN_ID = "wx_stand_in.open_id";
	public static final String EXTRA_CODE = "wx_stand_in.code";
	public static final String EXTRA_STATE = "wx_stand_in.state";

	/** The WeChat user signed in on this device; each sign-in code names it. */
	private static final String WECHAT_USER = UUID.randomUUID().toString().substring(0, 8);
	private static int userAnswer = BaseResp.ErrCode.ERR_OK;

	/** For a test: how the user answers the next requests (ERR_OK, ERR_USER_CANCEL, ERR_AUTH_DENIED). */
	public static void answerAs(int errCode) {
		userAnswer = errCode;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StandIn(context);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new StandIn(context);
	}

	private static final class StandIn implements IWXAPI {
		private final Context context;

		StandIn(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
			if (!(context instanceof Activity)) {
				answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			answer.putExtra(EXTRA_TYPE, req.getType()).putExtra(EXTRA_ERR_CODE, userAnswer)
					.putExtra(EXTRA_TRANSACTION, req.transaction);
			if (req instanceof SendAuth.Req) {
				answer.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state)
						.putExtra(EXTRA_CODE, WECHAT_USER + "-" + UUID.randomUUID().toString().substring(0, 8));
			}
			context.startActivity(answer);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
				return false;
			}
			BaseResp resp;
			switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
			case ConstantsAPI.COMMAND_SENDAUTH:
				SendAuth.Resp auth = new SendAuth.Resp();
				auth.code = intent.getStringExtra(EXTRA_CODE);
				auth.state = intent.getStringExtra(EXTRA_STATE);
				resp = auth;
				break;
			case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
				resp = new SendMessageToWX.Resp();
				break;
			case ConstantsAPI.COMMAND_PAY_BY_WX:
				resp = new PayResp();
				break;
			default:
				return false;
			}
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
			resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
			resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
			resp.openId = intent.getStringExtra(EXTRA_OPEN_ID);
			handler.onResp(resp);
			return true;
		}
	}
}
