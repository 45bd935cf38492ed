/*
 * Tests the dialog that registers a phone account for a third-party sign-in, built from a map with
 * the WeChat id and photo URL, stepping from phone entry through a code step to a password against
 * the local hall server. Cases are a successful registration that saves the account name in
 * preferences and MyApplication, a taken phone, a wrong code, and an unreachable server.
 */
package com.app.code.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.code.GameTestBase;
import com.app.code.MyApplication;
import com.app.code.activity.gamehall.R;
import com.app.code.util.SPUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

public class ThirdPartyRegistDialogTest extends GameTestBase {

	private ThirdPartyRegistDialog dialog;

	private void type(int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}

	private void click(int id) {
		dialog.findViewById(id).performClick();
	}

	/**
	 * The dialog is kept in the field so type and click act on it.
	 */
	private ThirdPartyRegistDialog open() {
		Map<String, String> params = new HashMap<>();
		params.put("wechat", "wx-open-1");
		params.put("photo", "http://127.0.0.1/p.png");
		dialog = new ThirdPartyRegistDialog(game, R.style.lib_style_dialog, params);
		dialog.show();
		return dialog;
	}

	@Test
	public void registersPhoneWithCode() {
		open();
		type(R.id.phone_et, "1360000");
		click(R.id.send_verification_tv);
		// A seven-digit number is refused locally, so no wait is needed.
		assertEquals("请输入正确的手机号码", dialogText());

		type(R.id.phone_et, "13600000001");
		click(R.id.send_verification_tv);
		// The code step appears only after the server has checked the phone and sent a code.
		waitFor(() -> dialog.findViewById(R.id.input_verification_ll).getVisibility() == View.VISIBLE);
		assertEquals("验证码", ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
		type(R.id.verification_et, server.codeFor("13600000001"));
		click(R.id.input_verification_next_step_tv);
		type(R.id.password_et, "pw123");
		click(R.id.regist_tv);
		waitFor(() -> "注册成功".equals(dialogText()));
		assertNotNull(server.account("13600000001"));
		assertEquals("13600000001", SPUtil.getString(game, SPUtil.SP_USERNAME));
		assertEquals("13600000001", MyApplication.userAccount);
	}

	@Test
	public void takenPhoneAndBadCodeAreRefused() {
		server.addAccount("13600000002", "x");
		open();
		type(R.id.phone_et, "13600000002");
		click(R.id.send_verification_tv);
		waitFor(() -> "手机号码已被注册".equals(dialogText()));

		type(R.id.phone_et, "13600000003");
		type(R.id.verification_et, "123456");
		type(R.id.password_et, "pw");
		// The code was never sent for this phone, yet the server still checks it and refuses, so
		// no account is created.
		click(R.id.regist_tv);
		waitFor(() -> "验证码错误，请重新输入".equals(dialogText()));
		assertFalse(server.account("13600000003") != null);
	}

	@Test
	public void failedPhoneCheckHidesLoadingAndSaysWhy() {
		open();
		type(R.id.phone_et, "13600000004");
		// Nothing listens on port 1, so the request fails; this relies on the property being read
		// when the request is made, after the dialog opened.
		System.setProperty("hall.server", "http://127.0.0.1:1");
		click(R.id.send_verification_tv);
		waitFor(() -> dialogText() != null);
		assertEquals("请求超时啦，请稍后重试！", dialogText());
		// The registration dialog itself is excluded; any loading dialog must have closed along
		// with the error.
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d != dialog && d.isShowing()));
	}
}
