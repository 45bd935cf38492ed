/*
 * Hosts a WebView inside a given Activity and loads pages built by appending routes to a base url.
 * Page scripts drive native navigation through a bridge object registered as "javascriptObj". Each
 * titled load pushes onto titleStack. When a load finishes, the chrome client dismisses the
 * loading dialog and shows the top title. goBack pops the stack together with WebView history.
 * Bridge calls that touch views or state are posted to a main-looper Handler, and a city picked
 * elsewhere re-enters through onActivityResult, which resets to the home route.
 */
package com.app.library.activity.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.app.library.R;
import com.app.library.callback.OnInvokeListener;
import com.app.library.callback.ViewFinder;
import com.app.library.dialog.DouyouDialog;

import java.util.Stack;

/**
 * The host Activity forwards onCreate, onBackPressed and onActivityResult to the matching public
 * methods.
 */
public class One implements ViewFinder {
    private Activity activity;
    private WebView webView;
    private Handler handler;
    private TextView tvTitle, tvCity;
    private Dialog loadingDialog;
    /**
     * Routes from the bridge are appended to this as raw strings, and its scheme, host and port
     * decide which links stay inside the WebView.
     */
    private String url = "http://203.0.113.40:7080/app/";
    private String userId;
    private String cityId, cityName;
    private String type;
    private View.OnClickListener onSelectAddressListener;
    private OnInvokeListener<String> onUpdateJewelListener;
    private OnInvokeListener<Void> onPaymentListener;
    /**
     * Holds one entry per loadUrl call with a non-empty title; a size of 1 means the home page is
     * showing, which drives the city label and whether back finishes the Activity.
     */
    private Stack<String> titleStack = new Stack<>();
    private View contentView;
    private View titleBar;

    /**
     * The dialog may be null, since showLoading and hideLoading both check it; the Handler targets
     * the main looper so bridge callbacks can reach views.
     */
    public One(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.handler = new Handler(Looper.getMainLooper());
        this.loadingDialog = dialog;
    }

    /**
     * Runs only through onCreate, and must run before any method that touches views, because every
     * view field stays null until it does.
     */
    private void initView() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.activity_one, null);
        activity.setContentView(contentView);
        webView = getViewById(R.id.webView);
        tvTitle = getViewById(R.id.tv_title);
        tvCity = getViewById(R.id.tv_city);
        titleBar = getViewById(R.id.fl_title_bar);
        getViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        WebSettings webSettings = webView.getSettings();
        //如果访问的页面中有Javascript，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Methods of OneJavaScript marked @JavascriptInterface become callable from page scripts
        // as javascriptObj.methodName(...).
        webView.addJavascriptInterface(new OneJavaScript(), "javascriptObj");
        // Remote debugging is turned on only on API 19 and above, and only for debuggable builds;
        // the setting is static and applies to every WebView in the process.
        if (Build.VERSION.SDK_INT >= 19 && (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            webView.setWebContentsDebuggingEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Same-origin links return false so the WebView loads them itself; these loads
                // push no title, so the header keeps the previous one.
                if (isSameOrigin(url)) {
                    return false;
                }
                try {
                    // Any other origin goes to an external app via ACTION_VIEW, and returning true
                    // keeps it out of the WebView; if no app can open it, the tap does nothing.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // no application can handle this address
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the load is done: the dialog closes, the header shows the top of the
                // stack or the default title, and the city label shows only on the home page.
                if (newProgress == 100) {
                    hideLoading();
                    String title = titleStack.lastElement();
                    tvTitle.setText(TextUtils.isEmpty(title) ? "一元夺宝" : title);
                    tvCity.setVisibility(titleStack.size() == 1 ? View.VISIBLE : View.GONE);
                }
            }
        });
        goOne();
    }


    /**
     * Empty city id, "-1", or the nationwide name all become id "no" with the nationwide name, so
     * getCityId never returns an empty value after this. The stack and history are reset so that
     * home is the root, leaving the stack at size 1.
     */
    private void goOne() {
        if (TextUtils.isEmpty(cityId) || TextUtils.equals("-1", cityId) || TextUtils.equals("全国", cityName)) {
            cityId = "no";
            cityName = "全国";
        }
        titleStack.clear();
        // Cleared together with titleStack so that back steps and popped titles stay aligned.
        webView.clearHistory();
        StringBuilder sBuilder = new StringBuilder(url);
        sBuilder.append("#one/one/2");
        loadUrl(sBuilder.toString(), "一元夺宝");
        tvCity.setText(cityName);
    }


    private boolean isSameOrigin(String target) {
        if (target == null || url == null) {
            return false;
        }
        Uri base = Uri.parse(url);
        Uri other = Uri.parse(target);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(other.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(other.getHost())
                && base.getPort() == other.getPort();
    }

    /**
     * The dialog is shown before loading starts, and a title is pushed only when it is non-empty,
     * so a ClassifyList call with an empty name adds no stack entry.
     */
    private void loadUrl(String url, String title) {
        showLoading();
        webView.loadUrl(url);
        if (!TextUtils.isEmpty(title)) {
            titleStack.add(title);
        }
    }

    public void onCreate() {
        initView();
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onBackPressed() {
        goBack();
    }

    /**
     * requestCode and resultCode are ignored, so any non-null data replaces the city and reloads
     * home; missing extras come back null, which goOne turns into the nationwide city.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        cityId = data.getStringExtra("cityId");
        cityName = data.getStringExtra("cityName");
        goOne();
    }

    /**
     * On the home page this finishes the Activity. Otherwise each WebView back step pops one
     * title, and if there is no WebView history left, the Activity finishes instead.
     */
    private void goBack() {
        if (titleStack.size() == 1) {
            defaultFinish();
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
                titleStack.pop();
            } else {
                defaultFinish();
            }
            // Restores the header in case the page hid it with headHide.
            if (!titleBar.isShown())
                titleBar.setVisibility(View.VISIBLE);
        }
    }

    private void defaultFinish() {
        activity.finish();
    }

    private void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing())
            loadingDialog.show();
    }

    /**
     * Calls dismiss even when the dialog is not showing.
     */
    private void hideLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Must be called before onCreate to affect the home page; later calls change only subsequent
     * routes and the origin check.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Takes effect on the next goOne, which runs in onCreate and onActivityResult.
     */
    public void setCity(String cityId, String cityName) {
        this.cityId = cityId;
        this.cityName = cityName;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Dereferences tvCity, so it must be called after onCreate.
     */
    public void setSelectedCityListener(View.OnClickListener listener) {
        tvCity.setOnClickListener(listener);
    }

    public void setSelectAddressListener(View.OnClickListener listener) {
        onSelectAddressListener = listener;
    }

    public void setOnUpdateJewelListener(OnInvokeListener<String> onUpdateJewelListener) {
        this.onUpdateJewelListener = onUpdateJewelListener;
    }

    public void setOnPaymentListener(OnInvokeListener<Void> onPaymentListener) {
        this.onPaymentListener = onPaymentListener;
    }

    /**
     * Joins the three parts with spaces and posts the result to the page's updateAddress.
     * Backslashes are escaped before quotes so the added backslashes are not doubled: for example,
     * a"b becomes updateAddress("a\"b").
     */
    public void onSelectedAddress(final String province, final String city, final String town) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                StringBuilder builder = new StringBuilder();
                builder.append(province).append(" ").append(city).append(" ").append(town);
                // escape so the address stays inside the JS string literal
                String address = builder.toString().replace("\\", "\\\\").replace("\"", "\\\"");
                StringBuilder blder = new StringBuilder();
                blder.append("javascript:updateAddress(\"").append(address).append("\")");
                webView.loadUrl(blder.toString());
            }
        });
    }

    /**
     * Searches contentView, so it returns views only after initView has inflated the layout.
     */
    @Override
    public <V extends View> V getViewById(int viewId) {
        return getViewById(contentView, viewId);
    }

    @Override
    public <V extends View> V getViewById(View convertView, int viewId) {
        // The cast is unchecked, so a wrong view type fails with ClassCastException where the
        // caller assigns the result.
        return (V) convertView.findViewById(viewId);
    }

    /**
     * Bridge methods run on a WebView background thread; the ones that navigate or touch views
     * post to handler, and each route is appended unchanged to the current url.
     */
    public class OneJavaScript {
        /**
         * Created on the first showDialog and reused afterwards, so later messages replace the
         * text of the same dialog.
         */
        private DouyouDialog dialog;

        /**
         * 详情 route详情页面路由  name详情页面title   imgUrl标识图片地址
         */
        @JavascriptInterface
        public void homeOneDetaile(final String route, final String name, final String imgUrl) {
            // Loads base plus route under a fixed detail title.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    StringBuilder sBuilder = new StringBuilder(url);
                    sBuilder.append(route);
                    loadUrl(sBuilder.toString(), "详情");
                }
            });
        }

        /**
         * 我参与的 route详情页面路由
         */
        @JavascriptInterface
        public void Participated(final String route) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    StringBuilder sBuilder = new StringBuilder(url);
                    sBuilder.append(route);
                    loadUrl(sBuilder.toString(), "我参与的");
                }
            });
        }

        @JavascriptInterface
        public void OneClassify(final String route) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    StringBuilder sBuilder = new StringBuilder(url);
                    sBuilder.append(route);
                    loadUrl(sBuilder.toString(), "分类");
                }
            });
        }

        /**
         * Uses the page-supplied name as the header title; an empty name adds no stack entry.
         */
        @JavascriptInterface
        public void ClassifyList(final String route, final String name) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    StringBuilder sBuilder = new StringBuilder(url);
                    sBuilder.append(route);
                    loadUrl(sBuilder.toString(), name);
                }
            });
        }

        @JavascriptInterface
        public void search(final String route) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    StringBuilder sBuilder = new StringBuilder(url);
                    sBuilder.append(route);
                    loadUrl(sBuilder.toString(), "搜索");
                }
            });
        }

        @JavascriptInterface
        public void searchAction(final String route) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    StringBuilder sBuilder = new StringBuilder(url);
                    sBuilder.append(route);
                    loadUrl(sBuilder.toString(), "搜索");
                }
            });
        }

        @JavascriptInterface
        public void Latestannouncement(final String route) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    StringBuilder sBuilder = new StringBuilder(url);
                    sBuilder.append(route);
                    loadUrl(sBuilder.toString(), "最新揭晓");
                }
            });
        }

        @JavascriptInterface
        public void PublishEnd(final String route) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    StringBuilder sBuilder = new StringBuilder(url);
                    sBuilder.append(route);
                    loadUrl(sBuilder.toString(), "往期揭晓");
                }
            });
        }

        /**
         * Behaves the same as a hardware back press.
         */
        @JavascriptInterface
        public void backViewAction() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    goBack();
                }
            });
        }

        @JavascriptInterface
        public void gotoaccpet(final String route) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    StringBuilder sBuilder = new StringBuilder(url);
                    sBuilder.append(route);
                    loadUrl(sBuilder.toString(), "收货地址");
                }
            });
        }

        /**
         * Passes the WebView as the clicked view; the chosen address can come back through
         * onSelectedAddress.
         */
        @JavascriptInterface
        public void taskAddres() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onSelectAddressListener != null)
                        onSelectAddressListener.onClick(webView);
                }
            });
        }

        /**
         * Forwards the page's value unchanged as data, with action 0.
         */
        @JavascriptInterface
        public void updateJewel(final String jewel) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onUpdateJewelListener != null)
                        onUpdateJewelListener.onInvoked(webView, jewel, 0);
                }
            });
        }

        /**
         * Stays hidden until headShow or a goBack made away from the home page.
         */
        @JavascriptInterface
        public void headHide() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    titleBar.setVisibility(View.GONE);
                }
            });
        }

        @JavascriptInterface
        public void headShow() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    titleBar.setVisibility(View.VISIBLE);
                }
            });
        }

        /**
         * The title and button text are set once at creation, and only the content changes between
         * calls.
         */
        @JavascriptInterface
        public void showDialog(final String content) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (dialog == null) {
                        dialog = new DouyouDialog(activity).setTitleText("提示").setOkText("我知道了");
                    }
                    dialog.setContentText(content);
                    if (!dialog.isShowing())
                        dialog.show();
                }
            });
        }

        /**
         * Notifies with null data and action 0.
         */
        @JavascriptInterface
        public void gotoPayMent() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onPaymentListener != null) onPaymentListener.onInvoked(webView, null, 0);
                }
            });
        }

        /**
         * Getters like this one return directly on the bridge thread without posting, and read
         * whatever the setters or goOne last stored.
         */
        @JavascriptInterface
        public String getUserId() {
            return userId;
        }

        @JavascriptInterface
        public String getCityId() {
            // After goOne this returns the normalized id, for example "no" when no city was
            // chosen.
            return cityId;
        }

        @JavascriptInterface
        public String getUserType() {
            return type;
        }

        /**
         * Returns a fixed value that does not depend on any state.
         */
        @JavascriptInterface
        public String getPlatform() {
            return "2";
        }
    }
}
