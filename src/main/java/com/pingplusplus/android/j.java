package com.pingplusplus.android;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;

import org.json.JSONObject;

/**
 * Base of the web payment: puts a WebView in the activity, sets its callbacks, then opens the pay page for the charge.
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
