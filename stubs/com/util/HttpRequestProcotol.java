/*
 * Stand-in for the payment server behind BikPay (an outside billing service, not rebuilt): every
 * pre-pay and every result query is answered, on the main thread, as not paid ({"status":"1"}).
 */
package com.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class HttpRequestProcotol {

	public interface HttpRequestInterface {
		void onRequestResult(String result);
	}

	private final HttpRequestInterface listener;

	public HttpRequestProcotol(Context context, HttpRequestInterface listener) {
		this.listener = listener;
	}

	public void requestPrePay(String money, String account, String channel, String orderId, String payType, String callbackUrl) {
		answerUnpaid();
	}

	public void RequestPayResultFromCustomServer(String tradeNo) {
		answerUnpaid();
	}

	private void answerUnpaid() {
		new Handler(Looper.getMainLooper()).post(() -> listener.onRequestResult("{\"status\":\"1\"}"));
	}
}
