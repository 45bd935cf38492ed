/*
 * Adds a reusable title bar by inflating lay_head into this RelativeLayout and binding its back
 * area, left and right buttons, title and forward text. Out of the box, tapping the back area
 * finishes the hosting Activity. Callers can restyle or show and hide each part through the
 * setters, and the text setters also make their view visible. They can also swap in their own back
 * or forward click handlers, or reach the bound child views through the getters.
 */
package com.app.code.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.code.activity.gamehall.R;

/**
 * 通用标题栏
 */
public class TitleBar extends RelativeLayout {
	private LinearLayout llBackward;
	private Button leftBt;

	private Button rightBt;
	private Button rightTxtBt;
	private TextView titleTv;
	private TextView tvForward;
	private LinearLayout llForward;

	private View.OnClickListener onForwardListenr;
	private View.OnClickListener onBackwardListenr;

	/**
	 * Set in init only when the inflating context is an Activity, or later through setActivity;
	 * while null, the default back click does nothing.
	 */
	private Activity activity;
	private Resources res;

	public TitleBar(Context context) {
		this(context, null);
	}

	/**
	 * Constructor used for XML inflation; all three constructors end in init, so every instance
	 * has its children bound.
	 */
	public TitleBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Inflating with a null parent drops the layout_* attributes of lay_head's root, so addView
	 * gives it RelativeLayout's default wrap-content params.
	 */
	private void init(Context context) {
		if (context instanceof Activity) {
			activity = (Activity) context;
		}
		res = context.getResources();

		// 获取布局
		View view = LayoutInflater.from(context)
				.inflate(R.layout.lay_head, null);
		// 添加到父控件中
		this.addView(view);
		// 绑定布局控件
		llBackward = getViewById(R.id.ll_backward);
		// These lookups must follow addView because findViewById searches only this view's own
		// children; an id missing from lay_head leaves its field null.
		leftBt = getViewById(R.id.left_bt);
		titleTv = getViewById(R.id.title_tv);
		llForward = getViewById(R.id.ll_forward);
		rightBt = getViewById(R.id.right_bt);
		rightTxtBt = getViewById(R.id.right_txt_bt);
		tvForward = getViewById(R.id.tv_forward);
		// 绑定应该实现的事件监听器
		leftBt.setClickable(false); // 按钮本身不响应点击，由外层布局处理
		// Reads the activity field at click time, so a later setActivity call takes effect without
		// rebinding. setOnBackwardListenr replaces this handler, because a view keeps only one
		// click listener.
		llBackward.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (activity != null) {
					activity.finish();
				}
			}
		});
	}

	public void setLeftBtBackgroundResource(int res) {
		leftBt.setBackgroundResource(res);
	}

	public void setLeftBtBackgroundColor(int color) {
		leftBt.setBackgroundColor(color);
	}

	public void showLeftBt() {
		leftBt.setVisibility(View.VISIBLE);
	}

	public void hideLeftBt() {
		leftBt.setVisibility(View.GONE);
	}

	public void setRightBtBackgroundResource(int res) {
		rightBt.setBackgroundResource(res);
	}

	public void setRightBtBackgroundColor(int color) {
		rightBt.setBackgroundColor(color);
	}

	public void showRightBt() {
		rightBt.setVisibility(View.VISIBLE);
	}

	public void hideRightBt() {
		rightBt.setVisibility(View.GONE);
	}

	public void setTitleText(String titleText) {
		// 设置文字后直接显示
		titleTv.setText(titleText);
		titleTv.setVisibility(View.VISIBLE);
	}

	/**
	 * The int overload takes a string resource id, which TextView resolves; the String overload
	 * sets the text directly.
	 */
	public void setTitleText(int titleText) {
		// 设置文字后直接显示
		titleTv.setText(titleText);
		titleTv.setVisibility(View.VISIBLE);
	}

	public void showTitleView() {
		titleTv.setVisibility(View.VISIBLE);
	}

	public void hideTitleView() {
		titleTv.setVisibility(View.GONE);
	}

	public void setForwardText(String forwardText) {
		// 设置文字后直接显示
		tvForward.setText(forwardText);
		tvForward.setVisibility(View.VISIBLE);
	}

	public void setForwardText(int forwardText) {
		// 设置文字后直接显示
		tvForward.setText(forwardText);
		tvForward.setVisibility(View.VISIBLE);
	}

	public void showForwardTextView() {
		tvForward.setVisibility(View.VISIBLE);
	}

	public void hideForwardTextView() {
		tvForward.setVisibility(View.GONE);
	}

	public void showTitleBar() {
		setVisibility(View.VISIBLE);
	}

	/**
	 * GONE removes the bar from layout so siblings take its space, unlike setInvisible below.
	 */
	public void hideTitleBar() {
		setVisibility(View.GONE);
	}

	/**
	 * 隐藏掉，而且控件大小还在，只是隐藏了
	 */
	public void setInvisible() {
		setVisibility(View.INVISIBLE);
	}

	/**
	 * Passing null removes the click handler from the forward area.
	 */
	public void setOnForwardListenr(android.view.View.OnClickListener onForward) {
		this.onForwardListenr = onForward;
		llForward.setOnClickListener(onForwardListenr);
	}

	public void setOnBackwardListenr(
			android.view.View.OnClickListener onBackward) {
		// Any listener given here, null included, permanently replaces the default finish-on-back
		// handler installed in init.
		this.onBackwardListenr = onBackward;
		llBackward.setOnClickListener(onBackwardListenr);
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Unchecked cast to whatever type the assignment expects; a mismatched view type in lay_head
	 * fails with ClassCastException at the field assignment.
	 */
	@SuppressWarnings("unchecked")
	private <V> V getViewById(int id) {
		return (V) findViewById(id);
	}

	public LinearLayout getLlBackward() {
		return llBackward;
	}

	public Button getLeftBt() {
		return leftBt;
	}

	public TextView getTitleTv() {
		return titleTv;
	}

	public LinearLayout getLlForward() {
		return llForward;
	}

	public Button getRightBt() {
		return rightBt;
	}

	public Button getRightTxtBt() {
		return rightTxtBt;
	}

	public TextView getTvForward() {
		return tvForward;
	}
}
