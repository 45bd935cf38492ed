/*
 * Wraps one shared afinal FinalHttp in a lazily built singleton and sends GET and POST requests
 * whose string replies reach an OnRequestListener as a JsonResponse. On success, the server body
 * is passed through. On failure, the code is turned into a local JSON body with returnCode and
 * error, so listeners parse one shape and check isSuccess. getInstance must come before any
 * request because it also creates the FinalHttp.
 */
package com.app.library.http;

import android.content.Context;
import android.util.Log;

import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class FinalHttpClient {

	/**
	 * Double-checked locking: both fields are volatile, and finalHttp is written before instance,
	 * so a thread that sees a non-null instance also sees finalHttp.
	 */
	private static volatile FinalHttpClient instance;
	private static volatile FinalHttp finalHttp;

	private static final String TAG = "FinalHttpClient";

	private Context context;

	public static FinalHttpClient getInstance() {
		if (instance == null) {
			synchronized (FinalHttpClient.class) {
				if (instance == null) {
					initFinalHttp();
					instance = new FinalHttpClient();
				}
			}
		}
		return instance;
	}

	private static void initFinalHttp() {
		finalHttp = new FinalHttp();
		// The timeout passed is 10 * 1000, i.e. 10000.
		finalHttp.configTimeout(10 * 1000);
	}

	public void post(String url, final OnRequestListener listener) {
		finalHttp.post(url, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String json) {
				onRequestSuccess(json, listener);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				onRequestFailure(t, errorNo, strMsg, listener);
			}
		});
		// This overload logs the bare URL with Log.e instead of going through logRequestUrl.
		Log.e(TAG, url);
	}

	/**
	 * Wraps the map in AjaxParams and delegates to the three-argument AjaxParams overload.
	 */
	public void post(final String url, final Map<String, String> params,
			final OnRequestListener listener) {
		post(url, new AjaxParams(params), listener);
	}

	public void post(final String url, final AjaxParams params,
			final OnRequestListener listener) {
		finalHttp.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String json) {
				onRequestSuccess(json, listener);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				onRequestFailure(t, errorNo, strMsg, listener);
			}
		});
		logRequestUrl("post", url, params);
	}

	public void post(final String url, final AjaxParams params,
			final boolean goon, final OnRequestListener listener) {
		finalHttp.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String json) {
				onRequestSuccess(json, listener);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				onRequestFailure(t, errorNo, strMsg, listener);
			}
		});
		logRequestUrl("post", url, params);
	}

	public void get(String url, final OnRequestListener listener) {
		finalHttp.get(url, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				onRequestSuccess(t, listener);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				onRequestFailure(t, errorNo, strMsg, listener);
			}
		});
		logRequestUrl("get", url, null);
	}

	private void onRequestSuccess(String json, OnRequestListener listener) {
		if (listener != null) {
			listener.onFinish(new JsonResponse(json));
		}
		Log.i(TAG, "请求成功：" + json.toString());
	}

	/**
	 * Failures never reach the listener as exceptions; they become an ordinary response, and since
	 * a zero code is mapped to -1 its returnCode is never "0", so isSuccess is false.
	 */
	private void onRequestFailure(final Throwable t, final int errorNo,
			final String strMsg, final OnRequestListener listener) {
		String json = toHttpErrorJson(errorNo, strMsg);

		if (listener != null) {
			listener.onFinish(new JsonResponse(json));
		}

		Log.e(TAG, "请求失败：" + json);
		Log.e(TAG, "请求失败，错误原因：" + t.getMessage());
	}

	private void logRequestUrl(String type, String url, AjaxParams params) {
		StringBuffer sb = new StringBuffer();
		sb.append("http ");
		sb.append(type).append(" ");
		sb.append("url:").append(url);
		if (params != null) {
			// Params follow a question mark, so logged POST bodies read like query strings.
			sb.append("?").append(params.toString());
		}
		Log.e(TAG, sb.toString());
	}

	private String toHttpErrorJson(int errorNo, String strMsg) {
		StringBuffer json = new StringBuffer();
		String errorMessage;

		// Zero is folded into -1 so it shares the timeout message with 408.
		errorNo = errorNo == 0 ? -1 : errorNo;

		// Example: 503 gives {"returnCode":"503","error":<server-error text>}; 0 gives returnCode
		// "-1" with the timeout text; 403 falls to the default system-error text.
		switch (errorNo) {
		case -1:
		case 408:
			errorMessage = "请求超时啦，请稍后重试！";
			break;
		case 400:
		case 404:
			errorMessage = "请求错误啦，请稍后重试！";
			break;
		case 500:
		case 501:
		case 502:
		case 503:
		case 504:
		case 505:
			errorMessage = "程序员GG正在抢救服务器，请稍后重试！";
			break;
		default:
			errorMessage = "系统异常，请稍后重试！";
			break;
		}

		// The message is appended without escaping; it is always one of the four fixed texts
		// above, none containing quotes, so the output parses as JSON.
		json.append("{\"returnCode\":\"").append(errorNo);
		json.append("\",\"error\":\"").append(errorMessage).append("\"}");
		return json.toString();
	}

	/**
	 * One callback serves both outcomes; callers tell them apart with JsonResponse.isSuccess.
	 */
	public interface OnRequestListener {
		public void onFinish(JsonResponse response);
	}

	public void setContext(Context context) {
		this.context = context;
	}

}
