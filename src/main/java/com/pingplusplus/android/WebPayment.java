package com.pingplusplus.android;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;

import org.json.JSONObject;

/**
 * Base of the web payment: puts a WebView in the activity, sets its callbacks, then opens the pay page for the charge.
 */
public abstract class WebPayment {
    protected WebViewEx webView;
    public Activity activity;
    protected String url;
    protected String channel;
    protected ValueCallback<Uri[]> fileChooserCallback;

    public WebPayment(Activity activity, JSONObject charge) {
        this.activity = activity;
        webView = new WebViewEx(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        this.activity.setContentView(webView);
        // setClients and open run inside this constructor, so subclass field initialisers have not
        // run yet when they are called.
        setClients();
        open(charge);
    }

    protected abstract void setClients();

    protected abstract void open(JSONObject charge);

    protected void load(String url, String postData) {
        if (postData == null) {
            webView.loadUrl(url);
        } else {
            // getBytes uses the platform default charset.
            webView.postUrl(url, postData.getBytes());
        }
    }
}
