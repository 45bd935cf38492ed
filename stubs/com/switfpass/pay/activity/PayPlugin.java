/*
 * Stand-in for the SwiftPass SDK's WeChat Pay call (an outside billing service, not rebuilt): the
 * payment is always left unpaid, answered as WeChat Pay "user cancelled" through
 * <package>.wxapi.WXPayEntryActivity.
 */
package com.switfpass.pay.activity;

import android.app.Activity;
import android.content.Intent;

import com.switfpass.pay.bean.RequestMsg;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class PayPlugin {
	public static void unifiedAppPay(Activity activity, RequestMsg msg) {
		activity.startActivity(new Intent().setClassName(activity, activity.getPackageName() + ".wxapi.WXPayEntryActivity")
				.putExtra(WXAPIFactory.EXTRA_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX)
				.putExtra(WXAPIFactory.EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL)
				.putExtra(WXAPIFactory.EXTRA_TRANSACTION, msg.getTokenId()));
	}
}
