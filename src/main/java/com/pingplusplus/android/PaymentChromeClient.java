/*
 * Bridges a WebView's chrome events to a ChargeWebPayment: file-picker requests go to its image
 * chooser, and a page closing its window destroys the WebView and sends a back press to the
 * payment's activity.
 */
package com.pingplusplus.android;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PaymentChromeClient extends WebViewEx.ChromeClient {
    final ChargeWebPayment webPay;

    PaymentChromeClient(ChargeWebPayment webPay, WebViewEx webView) {
        // ChromeClient is an inner class of WebViewEx, so this qualified super call ties the
        // client to the given view.
        webView.super();
        this.webPay = webPay;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        webPay.chooseImage(filePathCallback);
        return true;
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        window.destroy();
        webPay.activity.onBackPressed();
    }
}
