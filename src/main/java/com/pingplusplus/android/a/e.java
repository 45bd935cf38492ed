package com.pingplusplus.android.a;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.pingplusplus.android.j;

import java.util.Objects;

import org.json.JSONObject;

public class e extends j {
    boolean n = true;

    public e(Activity activity, JSONObject params) {
        super(activity, params);
    }

    @Override
    protected void a() {
        a.setWebViewClient(new f(this, Objects.requireNonNull(a)));
        a.setWebChromeClient(new g(this, Objects.requireNonNull(a)));
    }

    @Override
    protected void a(JSONObject charge) {
        h = charge.optString("channel");
        String url;
        JSONObject credential = charge.optJSONObject("credential");
        if ("qgbc_wap".equals(h)) {
            url = credential.optJSONObject(h).optString("url");
        } else {
            url = credential.optString(h);
        }
        c = url;
        a(url, null);
    }

    // Opens an image chooser for the page's file input
    void a(ValueCallback<Uri[]> uploadMsg) {
        k = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        b.startActivityForResult(chooserIntent, 2);
    }
}
