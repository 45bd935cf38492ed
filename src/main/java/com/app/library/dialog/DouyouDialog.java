/*
 * Shows a reusable message dialog with a title, content text, an OK button and an optional cancel
 * button that appears once cancel text is set. Setters return the dialog so calls can chain, and
 * showErrorDialog and showSensitiveDialog fill in fixed texts and show it in one step. Each button
 * runs its registered listener, if one is set, and then dismisses, and a tap on the root view also
 * dismisses.
 */
package com.app.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.library.R;

public class DouyouDialog extends Dialog {

	private View view;

	private TextView tvTitle, tvContent;

	private Button btnOk, btnCancel;

	private View.OnClickListener onComfirmListener;

	private View.OnClickListener onCancelListener;

	/**
	 * All views are built here with the lib_eidit_dialog style, so the setters can be used right
	 * after construction.
	 */
	public DouyouDialog(Context context) {
		super(context, R.style.lib_eidit_dialog);
		initView(context);
	}

	private void initView(Context context) {
		view = LayoutInflater.from(context)
				.inflate(R.layout.dialog_douyou, null);
		tvTitle = (TextView) view.findViewById(R.id.tv_title);
		tvContent = (TextView) view.findViewById(R.id.tv_content);
		btnOk = (Button) view.findViewById(R.id.btn_ok);
		btnCancel = (Button) view.findViewById(R.id.btn_cancel);

		// 默认隐藏取消按钮
		btnCancel.setVisibility(View.GONE);

		// A click on the inflated root closes the dialog without calling either listener.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener runs before dismiss, so it still sees the dialog showing; with no
				// listener set, the click only closes it.
				if (onComfirmListener != null) {
					onComfirmListener.onClick(v);
				}
				dismiss();
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onCancelListener != null) {
					onCancelListener.onClick(v);
				}
				dismiss();
			}
		});
		setContentView(view);
	}

	/**
	 * Sets the title, content and OK text, then shows the dialog; the cancel button is hidden only
	 * in initView, so cancel text set earlier stays visible.
	 */
	public DouyouDialog showErrorDialog(String content) {
		setTitleText("出错了");
		setContentText(content);
		setOkText("我知道了");
		show();

		return this;
	}

	public DouyouDialog showSensitiveDialog() {
		setTitleText("提示");
		setContentText("我们提倡绿色发言，你的发言中含有敏感词汇！");
		setOkText("我知道了");
		show();

		return this;
	}

	public DouyouDialog setTitleText(String title) {
		tvTitle.setText(title);
		return this;
	}

	public DouyouDialog setTitleRes(int res) {
		tvTitle.setText(res);
		return this;
	}

	public DouyouDialog setContentText(String title) {
		tvContent.setText(title);
		return this;
	}

	public DouyouDialog setContentRes(int res) {
		tvContent.setText(res);
		return this;
	}

	public DouyouDialog setOkText(String text) {
		btnOk.setText(text);
		return this;
	}

	public DouyouDialog setOkText(int res) {
		btnOk.setText(res);
		return this;
	}

	/**
	 * Setting cancel text is the only thing here that makes the cancel button visible, and nothing
	 * hides it again.
	 */
	public DouyouDialog setCancelText(String text) {
		btnCancel.setText(text);
		btnCancel.setVisibility(View.VISIBLE);
		return this;
	}

	public DouyouDialog setCancelText(int res) {
		btnCancel.setText(res);
		btnCancel.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * Stored, not bound: the OK click handler reads this field when clicked, so the listener can
	 * be set or replaced after show.
	 */
	public DouyouDialog setOnComfirmListener(
			View.OnClickListener onComfirmListener) {
		this.onComfirmListener = onComfirmListener;
		return this;
	}

	public DouyouDialog setOnCancelListener(
			View.OnClickListener onCancelListener) {
		this.onCancelListener = onCancelListener;
		return this;
	}

}
