package com.app.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.library.R;
import com.app.library.model.AppVersion;

public class DialogUpgrade extends Dialog {
	private Context context;
	private AppVersion version;
	private View view;
	private TextView title_tv, tvContent;
	private Button btnUpgrade, btnIknown;
	private View.OnClickListener onUpgradeListener, onIKnowListener;

	/**
	 * The listener is bound straight onto the button, and the dialog adds no dismiss of its own,
	 * so the listener must close the dialog if that is wanted.
	 */
	public void setOnUpgradeListener(View.OnClickListener onUpgradeListener) {
		this.onUpgradeListener = onUpgradeListener;
		btnUpgrade.setOnClickListener(onUpgradeListener);
	}

	public void setIKnowListener(View.OnClickListener onIKnowListener) {
		this.onIKnowListener = onIKnowListener;
		btnIknown.setOnClickListener(onIKnowListener);
	}

	public DialogUpgrade(Context context, AppVersion version) {
		super(context, R.style.lib_style_dialog);
		this.context = context;
		this.version = version;
		initView();

	}

	private void initView() {
		// The layout is inflated with a null parent, and views are looked up in it before it
		// becomes the content view.
		view = LayoutInflater.from(context).inflate(R.layout.dialog_upgrade,
				null);
		tvContent = getViewById(R.id.tv_content);
		btnUpgrade = getViewById(R.id.btn_upgrade);
		btnIknown = getViewById(R.id.btn_iknown);

		tvContent.setText(version.getChangeContent());

		// Both branches make the dialog non-cancelable; they differ only in whether the second
		// button shows, so a forced upgrade leaves the upgrade button as the only control.
		boolean isForceUpgrade = version.isForceUpgrade();
		if (!isForceUpgrade) {
			setCancelable(false);
			btnIknown.setVisibility(View.VISIBLE);
		} else {
			// 强制更新，则显示一个按钮
			setCancelable(false);
			btnIknown.setVisibility(View.GONE);
		}

		setContentView(view);
	}

	/**
	 * Plain-message variant: sets a "提示" title, relabels the upgrade button "检查更新" and hides the
	 * second button; version stays null on this path.
	 */
	public DialogUpgrade(Context context, String content) {
		super(context, R.style.lib_style_dialog);
		this.context = context;
		initViewWithContent(content);
	}

	private void initViewWithContent(String content) {
		view = LayoutInflater.from(context).inflate(R.layout.dialog_upgrade,
				null);
		title_tv = getViewById(R.id.title_tv);
		tvContent = getViewById(R.id.tv_content);
		btnUpgrade = getViewById(R.id.btn_upgrade);
		btnIknown = getViewById(R.id.btn_iknown);

		title_tv.setText("提示");
		tvContent.setText(content);

		setCancelable(false);
		btnUpgrade.setText("检查更新");
		btnIknown.setVisibility(View.GONE);

		setContentView(view);
	}

	/**
	 * Unchecked cast to whatever type the caller assigns to; a mismatch surfaces as a
	 * ClassCastException at that assignment.
	 */
	private <V extends View> V getViewById(int id) {
		return (V) view.findViewById(id);
	}

	private <V extends View> V getViewById(View parent, int id) {
		return (V) parent.findViewById(id);
	}

}
