/*
 * Base screen that builds one non-cancelable loading dialog per activity. Its helpers post
 * showing, hiding and toasts to the UI thread, so background callbacks can call them directly.
 */
package com.app.code.activity.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.app.code.activity.gamehall.R;

/**
 * 所有界面的基类：加载框、短提示和控件查找
 */
public class BaseActivity extends Activity {

	protected Context mcontext;
	protected Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mcontext = this;
		// The dialog is created in onCreate, so showLoading and hideLoading must not run before
		// super.onCreate has finished here.
		dialog = new Dialog(this, R.style.lib_style_dialog);
		dialog.setContentView(R.layout.publicloading);
		dialog.setCancelable(false);
	}

	@SuppressWarnings("unchecked")
	public <V extends View> V getViewById(int id) {
		return (V) findViewById(id);
	}

	/** 可在任意线程调用 */
	public void showLoading() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Skips the dialog when the activity is finishing, so no window is shown for a
				// closing screen, and avoids showing it twice.
				if (!isFinishing() && !dialog.isShowing()) {
					dialog.show();
				}
			}
		});
	}

	public void hideLoading() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}

	public void shortToast(final String text) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(BaseActivity.this, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void defaultFinish() {
		finish();
	}
}
