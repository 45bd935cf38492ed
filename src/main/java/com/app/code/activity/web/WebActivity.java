/*
 * Shows one web page in a WebView with a JavaScriptObject bridge and can run a paid top-up.
 * onCreate reads title, url and nowAT from the launching Intent, builds the title bar and WebView,
 * and starts loading url behind a loading indicator. nowAT decides which back presses close the
 * screen, whether a records button appears, whether the indicator is hidden when loading
 * completes, and whether the activity is published in MyApplication.webActivity.
 * showChoosePayChannel stores price and amount and asks the server for a charge, which it hands to
 * PaymentActivity; onActivityResult then credits the coins on success.
 */
package com.app.code.activity.web;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.app.code.MyApplication;
import com.app.code.activity.base.BaseActivity;
import com.app.code.activity.gamehall.R;
import com.app.code.http.PublicMethod;
import com.app.code.util.SPUtil;
import com.app.code.view.PublicViews;
import com.app.code.view.TitleBar;
import com.app.code.vo.DouyouUser;
import com.app.code.web.JavaScriptObject;
import com.app.library.http.FinalHttpClient;
import com.app.library.http.JsonResponse;
import com.pingplusplus.android.PaymentActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页
 */
public class WebActivity extends BaseActivity {

    private LinearLayout rootView;
    private TitleBar titleBar;
    private WebView webView;
    private Button right_bt;

    private String title, url, price, amount; // 网页标题,网址
    /**
     * The launcher chooses the mode, and it is 0 when the extra is absent. Mode 1 hides the
     * loading indicator when the page finishes, modes 3 and 4 ignore back, modes 5 and 6 add a
     * records button, and modes 7 and 9 are published in MyApplication.webActivity while resumed.
     */
    public int nowAT; // 区分网页类型

    /**
     * onActivityResult matches this request code to pick out results coming back from
     * PaymentActivity.
     */
    private static final int REQUEST_CODE_PAYMENT = 100;

    // 显示选择支付选项
    private static final int SHOW_PAYMENT_CHANNEL = 1;
    // 隐藏选择支付选项
    private static final int HIDE_PAYMENT_CHANNEL = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // initData must run first, because initView sets the title text and loads url from the
        // fields that initData fills.
        initData();
        initView();
    }

    private void initData() {
        mcontext = this;
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        nowAT = getIntent().getIntExtra("nowAT", 0);
    }

    private void initView() {
        rootView = (LinearLayout) getViewById(R.id.ll_web_view);
        titleBar = (TitleBar) getViewById(R.id.title_bar);
        titleBar.setTitleText(title);

        titleBar.getLlBackward().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackAction();
            }
        });
        titleBar.getLeftBt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackAction();
            }
        });
        // Only modes 5 and 6 get the right button. It opens another WebActivity on the current
        // user's record page: recharges for mode 5, exchanges for mode 6.
        if (nowAT == 5 || nowAT == 6) {
            titleBar.showRightBt();
            titleBar.setRightBtBackgroundResource(R.drawable.ic_rechargecenter);
            titleBar.getRightBt().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The new instance gets no nowAT extra, so it starts in mode 0 and shows no
                    // records button of its own.
                    Intent i = new Intent(mcontext, WebActivity.class);
                    String tourl = "";
                    if (nowAT == 5) {
                        i.putExtra("title", "充值记录");
                        tourl = PublicMethod.getRechargerecordUrl(mcontext, SPUtil.getCurrentUserId(mcontext));
                    } else if (nowAT == 6) {
                        i.putExtra("title", "兑换记录");
                        tourl = PublicMethod.getExchangerecordUrl(mcontext, SPUtil.getCurrentUserId(mcontext));
                    }
                    i.putExtra("url", tourl);
                    startActivity(i);
                }
            });
        }

        webView = (WebView) findViewById(R.id.webView);
        // JavaScript must be on for the page to call the bridge object registered below under the
        // name JavaScriptObject.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.addJavascriptInterface(new JavaScriptObject(mcontext, this), "JavaScriptObject");
        webView.setWebViewClient(new WebViewClient() {
            // A link whose host equals the host of the starting url returns false, so the WebView
            // loads it itself; TextUtils.equals also treats two null hosts as equal. Any other
            // link returns true and is offered to other apps through ACTION_VIEW. If no app can
            // open it, the exception is caught and the link is dropped.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // only the page's own server is shown with the JavaScriptObject bridge
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(WebActivity.this.url).getHost())) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // no application can handle this address
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100, so 100 means the page finished. Only mode 1
                // hides the indicator that was shown before loadUrl.
                if (newProgress == 100 && nowAT == 1) {
                    PublicViews.HideLoading();
                }
            }
        });
        // The indicator is shown before loading starts; onProgressChanged above is where mode 1
        // hides it.
        PublicViews.ShowLoading(mcontext);
        webView.loadUrl(url);
    }

    /**
     * This reloads the starting url, not the page currently shown, so any in-page navigation is
     * lost.
     */
    public void ReloadUrl() {
        webView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Modes 7 and 9 set the static field here and clear it again in onPause, so it refers to
        // this activity only while it is in the foreground.
        if (nowAT == 7 || nowAT == 9) {
            MyApplication.webActivity = this;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nowAT == 7 || nowAT == 9) {
            MyApplication.webActivity = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (dialog.isShowing()) {
            dialog.cancel();
        }
        // The views are removed before destroy, so the WebView is detached from the layout when it
        // is torn down; super.onDestroy runs last.
        rootView.removeAllViews();
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        BackAction();
    }

    // 返回按钮事件
    private void BackAction() {
        // Leaving a mode-5 page clears MyApplication.isRecharge and saves false under the
        // isRecharge key, undoing the true that onActivityResult may have set.
        if (nowAT == 5) {
            MyApplication.isRecharge = false;
            SPUtil.setboolean(mcontext, "isRecharge", MyApplication.isRecharge);
        }
        // In modes 3 and 4, the back key and both title-bar back controls do nothing at all.
        if (nowAT != 3 && nowAT != 4) {
            defaultFinish();
        }
    }

    // 选择支付方式
    public void showChoosePayChannel(String price, String amount) {
        // price and amount are kept in fields because the pay methods and onActivityResult read
        // them after the dialog has closed.
        this.price = price;
        this.amount = amount;
        final Dialog payDialog = new Dialog(this, R.style.lib_style_dialog);
        payDialog.setContentView(R.layout.dialog_payment);
        View.OnClickListener choose = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before any request starts. Any view other than alipay_rl
                // and wxpay_rl falls through to unionPay, and uppay_rl is the only other view
                // wired to this listener.
                payDialog.dismiss();
                if (v.getId() == R.id.alipay_rl) {
                    alipay();
                } else if (v.getId() == R.id.wxpay_rl) {
                    wechatPay();
                } else {
                    unionPay();
                }
            }
        };
        payDialog.findViewById(R.id.alipay_rl).setOnClickListener(choose);
        payDialog.findViewById(R.id.wxpay_rl).setOnClickListener(choose);
        payDialog.findViewById(R.id.uppay_rl).setOnClickListener(choose);
        payDialog.show();
    }

    private void alipay() {
        showLoading();
        // userId here comes from MyApplication.userId, while wechatPay and unionPay read it
        // through SPUtil. payType is P here and W and U in the other two; the other fields are
        // built the same way.
        Map<String, String> source = new HashMap<>();
        source.put("userId", MyApplication.userId);
        // price in whole units is multiplied by 100, so "6" is sent as payAmount "600". A price
        // that is not an integer, such as "6.5", makes parseInt throw NumberFormatException before
        // anything is sent.
        int payAmount = Integer.parseInt(price) * 100;
        source.put("payAmount", "" + payAmount);
        source.put("channel", "1");
        source.put("payType", "P");
        source.put("coinAmount", amount);
        FinalHttpClient.getInstance().post("http://203.0.113.10:8080/hbiInterface/playerUser/playerCharge", source,
                new FinalHttpClient.OnRequestListener() {
                    @Override
                    public void onFinish(JsonResponse response) {
                        // On success, the response data goes to PaymentActivity as the charge, and
                        // the loading indicator stays up until onActivityResult. On failure, the
                        // indicator is hidden and the server error is shown.
                        if (response.isSuccess()) {
                            Intent intent = new Intent(WebActivity.this, PaymentActivity.class);
                            intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", response.getData());
                            startActivityForResult(intent, REQUEST_CODE_PAYMENT);
                        } else {
                            hideLoading();
                            PublicViews.ShowErrorDialog(mcontext, response.getError());
                        }
                    }
                });
    }

    private void wechatPay() {
        showLoading();
        Map<String, String> source = new HashMap<>();
        source.put("userId", SPUtil.getCurrentUserId(this));
        // This is the same conversion as in alipay, so "10" becomes "1000".
        int payAmount = Integer.parseInt(price) * 100;
        source.put("payAmount", "" + payAmount);
        source.put("channel", "1");
        source.put("payType", "W");
        source.put("coinAmount", amount);
        FinalHttpClient.getInstance().post("http://203.0.113.10:8080/hbiInterface/playerUser/playerCharge", source,
                new FinalHttpClient.OnRequestListener() {
                    @Override
                    public void onFinish(JsonResponse response) {
                        if (response.isSuccess()) {
                            Intent intent = new Intent(WebActivity.this, PaymentActivity.class);
                            intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", response.getData());
                            startActivityForResult(intent, REQUEST_CODE_PAYMENT);
                        } else {
                            hideLoading();
                            PublicViews.ShowErrorDialog(mcontext, response.getError());
                        }
                    }
                });
    }

    private void unionPay() {
        showLoading();
        Map<String, String> source = new HashMap<>();
        source.put("userId", SPUtil.getCurrentUserId(this));
        int payAmount = Integer.parseInt(price) * 100;
        source.put("payAmount", "" + payAmount);
        source.put("channel", "1");
        // payType is the only field that differs from the requests built by alipay and wechatPay.
        source.put("payType", "U");
        source.put("coinAmount", amount);
        FinalHttpClient.getInstance().post("http://203.0.113.10:8080/hbiInterface/playerUser/playerCharge", source,
                new FinalHttpClient.OnRequestListener() {
                    @Override
                    public void onFinish(JsonResponse response) {
                        if (response.isSuccess()) {
                            Intent intent = new Intent(WebActivity.this, PaymentActivity.class);
                            intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", response.getData());
                            startActivityForResult(intent, REQUEST_CODE_PAYMENT);
                        } else {
                            hideLoading();
                            PublicViews.ShowErrorDialog(mcontext, response.getError());
                        }
                    }
                });
    }

    /**
     * onActivityResult 获得支付结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PAYMENT) {
            if (resultCode == RESULT_OK) {
                // Only RESULT_OK is handled. pay_result is then "success", "cancel", or anything
                // else, which is treated as a failure and shows error_msg.
                String result = data.getExtras().getString("pay_result");
                // 处理返回值
                if ("success".equals(result)) {
                    // On success, the purchased coins are added to the stored user, so a balance
                    // of 100 with amount "50" is saved as 150. An empty amount leaves the balance
                    // unchanged.
                    if (!TextUtils.isEmpty(amount)) {
                        DouyouUser user = SPUtil.getCurrentUser(WebActivity.this);
                        user.setCoinAmount(user.getCoinAmount() + Integer.parseInt(amount));
                        SPUtil.updateCurrentUser(WebActivity.this, user);
                    }
                    hideLoading();
                    PublicViews.ShowDialog(WebActivity.this, "提示", "付款成功", "我知道了", null);
                    // isRecharge is raised only when MyApplication.gameActivity is set; BackAction
                    // in mode 5 lowers it again.
                    if (MyApplication.gameActivity != null) {
                        MyApplication.isRecharge = true;
                    }

                } else if ("cancel".equals(result)) {

                    hideLoading();

                } else {
                    hideLoading();
                    PublicViews.ShowErrorDialog(WebActivity.this, data.getExtras().getString("error_msg"));

                }
            }
        }
    }
}
