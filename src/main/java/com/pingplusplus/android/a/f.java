package com.pingplusplus.android.a;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pingplusplus.android.WebViewEx;

/**
 * 支付页的跳转：http(s) 在页内打开，其他协议（支付应用）交给系统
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
            // 没有可以处理该支付方式的应用
        }
        return true;
    }
}
