package com.pingplusplus.android;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Navigation on the pay page: http(s) opens in the page, any other scheme (a payment app) goes to the system.
 */
class PaymentWebViewClient extends WebViewClient {
    final ChargeWebPayment webPay;

    PaymentWebViewClient(ChargeWebPayment webPay, WebViewEx webView) {
        this.webPay = webPay;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            // Hands any other scheme to whichever app handles it.
            webPay.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // no app handles this payment scheme
        }
        // True even when no app took the url, so the WebView never tries to load that scheme.
        return true;
    }
}
