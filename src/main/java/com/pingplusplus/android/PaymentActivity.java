package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;

import com.pingplusplus.android.a.e;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The payment screen: opens the channel's web pay page for the charge. It answers RESULT_OK with
 * pay_result "cancel" when the user leaves the pay page, or "fail" when the charge is invalid, and an error_msg.
 */
public class PaymentActivity extends Activity {

    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";
    private static final int REQUEST_FILE_CHOOSER = 2;

    private e webPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            webPay = new e(this, new JSONObject(getIntent().getStringExtra(EXTRA_CHARGE)));
        } catch (JSONException | RuntimeException ex) {
            answer("fail", "charge 无效");
        }
    }

    @Override
    public void onBackPressed() {
        answer("cancel", "用户取消支付");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILE_CHOOSER && webPay != null && webPay.k != null) {
            webPay.k.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            webPay.k = null;
        }
    }

    private void answer(String payResult, String errorMsg) {
        setResult(RESULT_OK, new Intent().putExtra("pay_result", payResult).putExtra("error_msg", errorMsg));
        finish();
    }
}
