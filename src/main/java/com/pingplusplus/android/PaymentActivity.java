package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The payment screen: opens the channel's web pay page for the charge. It answers RESULT_OK with
 * pay_result "cancel" when the user leaves the pay page, or "fail" when the charge is invalid, and an error_msg.
 */
public class PaymentActivity extends Activity {

    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";
    static final int REQUEST_FILE_CHOOSER = 2;

    private ChargeWebPayment webPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Constructing the payment also loads the pay page; a missing or unparsable extra
            // throws and answers fail.
            webPay = new ChargeWebPayment(this, new JSONObject(getIntent().getStringExtra(EXTRA_CHARGE)));
        } catch (JSONException | RuntimeException ex) {
            answer("fail", "charge 无效");
        }
    }

    @Override
    public void onBackPressed() {
        // Back never navigates within the page; it always ends payment as cancelled.
        answer("cancel", "用户取消支付");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // webPay is null when the charge was invalid.
        if (requestCode == REQUEST_FILE_CHOOSER && webPay != null && webPay.fileChooserCallback != null) {
            webPay.fileChooserCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            // Cleared so the page's callback is answered only once.
            webPay.fileChooserCallback = null;
        }
    }

    private void answer(String payResult, String errorMsg) {
        // Always RESULT_OK; the outcome is carried in pay_result.
        setResult(RESULT_OK, new Intent().putExtra("pay_result", payResult).putExtra("error_msg", errorMsg));
        finish();
    }
}
