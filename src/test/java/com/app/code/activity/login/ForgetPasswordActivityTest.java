/*
 * Exercises the forgotten-password screen against the local hall server: requesting a code, the
 * countdown that hides the send button, and resetting the password, plus refusals for an empty or
 * malformed phone, mismatched passwords and a wrong code. Each test ends on the MD5 the server
 * stores, so success or failure is judged by what the server holds, not only by the messages
 * shown.
 */
package com.app.code.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.code.GameTestBase;
import com.app.code.activity.gamehall.R;
import com.app.code.util.Md5Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class ForgetPasswordActivityTest extends GameTestBase {

	private ForgetPasswordActivity screen;

	private void type(int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private void click(int id) {
		screen.findViewById(id).performClick();
	}

	@Test
	public void sendCodeCountDownAndReset() {
		server.addAccount("13700000001", "old");
		screen = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
		assertEquals("忘记密码", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
		type(R.id.phone_et, "13700000001");
		click(R.id.send_verification_bt);
		waitFor(() -> screen.findViewById(R.id.count_down_tv).getVisibility() == View.VISIBLE);
		assertEquals("验证码已发送！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, screen.findViewById(R.id.send_verification_bt).getVisibility());
		// Advances the main looper's clock by 61 seconds without real waiting; the send button is
		// visible again afterwards, so the countdown ends within that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.send_verification_bt).getVisibility());

		// codeFor returns the code the server issued for this phone, so the correct code is typed.
		type(R.id.verification_code_et, server.codeFor("13700000001"));
		type(R.id.password_et, "new-pass");
		type(R.id.confirm_password_et, "new-pass");
		click(R.id.finish_bt);
		waitFor(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Md5Util.MD5("new-pass"), server.account("13700000001").md5Password);
	}

	@Test
	public void badInputAndWrongCodeAreRefused() {
		server.addAccount("13700000002", "old");
		screen = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
		click(R.id.send_verification_bt);
		// Read straight after the click with no wait, so an empty phone is refused before any
		// request is made.
		assertEquals("请填写手机号", dialogText());

		type(R.id.phone_et, "12345");
		click(R.id.send_verification_bt);
		// A malformed number still reaches the server and fails there, hence the wait.
		waitFor(() -> "获取验证码失败，请稍候再试！".equals(dialogText()));

		type(R.id.phone_et, "13700000002");
		type(R.id.verification_code_et, "000000");
		type(R.id.password_et, "a");
		type(R.id.confirm_password_et, "b");
		click(R.id.finish_bt);
		// The mismatch is caught locally, so the dialog is checked without waiting.
		assertEquals("密码不一致", dialogText());
		type(R.id.confirm_password_et, "a");
		click(R.id.finish_bt);
		waitFor(() -> "验证码错误".equals(dialogText()));
		// A wrong code leaves the server's stored password unchanged.
		assertEquals(Md5Util.MD5("old"), server.account("13700000002").md5Password);
	}
}
