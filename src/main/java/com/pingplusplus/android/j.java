package com.pingplusplus.android;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;

import org.json.JSONObject;

/**
 * 网页支付的基类：在 Activity 中放一个 WebView，装好回调后按支付凭据打开支付页
 */
public abstract class j {
    protected WebViewEx a;
    public Activity b;
    protected String c;
    protected String h;
    protected ValueCallback<Uri[]> k;

    public j(Activity activity, JSONObject charge) {
        b = activity;
        a = new WebViewEx(activity);
        a.getSettings().setJavaScriptEnabled(true);
        b.setContentView(a);
        a();
        a(charge);
    }

    protected abstract void a();

    protected abstract void a(JSONObject charge);

    protected void a(String url, String postData) {
        if (postData == null) {
            a.loadUrl(url);
        } else {
            a.postUrl(url, postData.getBytes());
        }
    }
}
