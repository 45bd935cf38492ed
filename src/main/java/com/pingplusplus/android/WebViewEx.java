/*
 * A WebView built from a context alone; its inner ChromeClient adds nothing to WebChromeClient.
 */
package com.pingplusplus.android;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The WebView that the pay page uses.
 */
public class WebViewEx extends WebView {

    public WebViewEx(Context context) {
        super(context);
    }

    public class ChromeClient extends WebChromeClient {
        public ChromeClient() {
        }
    }
}
