/*
 * Shows the pay page for a charge. WebPayment's constructor builds the WebView and then calls
 * setClients and open, which picks the page URL from the charge's credential by channel;
 * chooseImage serves the page's file input.
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import java.util.Objects;

import org.json.JSONObject;

public class ChargeWebPayment extends WebPayment {

    public ChargeWebPayment(Activity activity, JSONObject params) {
        super(activity, params);
    }

    @Override
    protected void setClients() {
        // Runs from the base constructor, before this class's constructor body.
        webView.setWebViewClient(new PaymentWebViewClient(this, Objects.requireNonNull(webView)));
        webView.setWebChromeClient(new PaymentChromeClient(this, Objects.requireNonNull(webView)));
    }

    @Override
    protected void open(JSONObject charge) {
        channel = charge.optString("channel");
        String url;
        // A charge without credential throws below, which PaymentActivity.onCreate catches and
        // answers as fail.
        JSONObject credential = charge.optJSONObject("credential");
        // Example: qgbc_wap reads credential.qgbc_wap.url; another channel X reads credential.X as
        // the URL.
        if ("qgbc_wap".equals(channel)) {
            url = credential.optJSONObject(channel).optString("url");
        } else {
            url = credential.optString(channel);
        }
        this.url = url;
        load(url, null);
    }

    // Opens an image chooser for the page's file input
    void chooseImage(ValueCallback<Uri[]> uploadMsg) {
        // Kept until PaymentActivity.onActivityResult hands it the chosen URIs and clears it.
        fileChooserCallback = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        activity.startActivityForResult(chooserIntent, PaymentActivity.REQUEST_FILE_CHOOSER);
    }
}
