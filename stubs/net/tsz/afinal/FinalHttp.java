/*
 * Replacement for the afinal library's FinalHttp (afinal is served by no registry): real HTTP with
 * HttpURLConnection on a worker thread, POST bodies form-encoded in UTF-8, callbacks on the main
 * thread. The system property hall.server (for example http://127.0.0.1:8080), where set, sends
 * every request to that server with the same path and query instead of the URL's own address.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class FinalHttp {

	public static final String SERVER_PROPERTY = "hall.server";

	private final Handler main = new Handler(Looper.getMainLooper());
	private int timeout = 15 * 1000;

	public void configTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void get(String url, AjaxCallBack<?> callBack) {
		send("GET", url, null, callBack);
	}

	public void post(String url, AjaxCallBack<?> callBack) {
		send("POST", url, "", callBack);
	}

	public void post(String url, AjaxParams params, AjaxCallBack<?> callBack) {
		send("POST", url, params == null ? "" : params.toString(), callBack);
	}

	/**
	 * afinal's FinalHttp has no such redirect. An empty hall.server counts as unset. Trailing
	 * slashes on the server are dropped, and the URL's scheme, host, port and user info are
	 * discarded, while its raw, still-encoded path and query are kept.
	 */
	static String target(String url) {
		String server = System.getProperty(SERVER_PROPERTY);
		if (server == null || server.isEmpty()) {
			return url;
		}
		URI uri = URI.create(url);
		String rest = uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
		return server.replaceAll("/+$", "") + rest;
	}

	@SuppressWarnings("unchecked")
	private void send(final String method, final String url, final String body, AjaxCallBack<?> callBack) {
		final AjaxCallBack<Object> cb = (AjaxCallBack<Object>) callBack;
		main.post(cb::onStart);
		new Thread(() -> {
			int status = 0;
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(target(url)).openConnection();
				conn.setConnectTimeout(timeout);
				conn.setReadTimeout(timeout);
				conn.setRequestMethod(method);
				if (body != null) {
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					try (OutputStream out = conn.getOutputStream()) {
						out.write(body.getBytes(StandardCharsets.UTF_8));
					}
				}
				status = conn.getResponseCode();
				final int code = status;
				InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
				final String text = in == null ? "" : read(in);
				conn.disconnect();
				if (code >= 200 && code < 300) {
					main.post(() -> cb.onSuccess(text));
				} else {
					main.post(() -> cb.onFailure(new RuntimeException("HTTP " + code), code, text));
				}
			} catch (final Exception e) {
				final int code = status;
				main.post(() -> cb.onFailure(e, code, e.getMessage()));
			}
		}, "FinalHttp").start();
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		for (int n; (n = in.read(chunk)) > 0; ) {
			buf.write(chunk, 0, n);
		}
		in.close();
		return buf.toString("UTF-8");
	}
}
