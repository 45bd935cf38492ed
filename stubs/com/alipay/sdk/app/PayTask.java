/* Stand-in for the Alipay SDK's payment call (an outside billing service, not rebuilt): every payment answers "user cancelled", resultStatus 6001. */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean showPayLoading) {
		return "resultStatus={6001};memo={用户取消};result={}";
	}
}
