package com.pingplusplus.android.a;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pingplusplus.android.WebViewEx;

/**
 * Navigation on the pay page: http(s) opens in the page, any other scheme (a payment app) goes to the system.
 */
class f extends WebViewClient {
    final e a;

    f(e webPay, WebViewEx webView) {
        this.a = webPay;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            a.b.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // no app handles this payment scheme
        }
        return true;
    }
}
