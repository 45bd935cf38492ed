/*
 * Drives the account-switch dialog opened by PublicViews.ShowChangeAccountDialog against the test
 * server, pressing its buttons and reading results from toasts, the Lua callback log, the stored
 * current user and the window count. Each test opens a fresh dialog and finds it with windowWith,
 * using one of the dialog's button ids. Login results arrive through the Lua log, so tests wait on
 * that log before they check the stored user id.
 */
package com.app.code.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.app.code.GameTestBase;
import com.app.code.MyApplication;
import com.app.code.activity.gamehall.R;
import com.app.code.activity.login.ForgetPasswordActivity;
import com.app.code.util.SPUtil;
import com.raldanex.sample.LuaJavaBridgeTest.LuaJavaBridgeTest;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import standin.HallServer;

public class ChangeAccountDialogTest extends GameTestBase {

	@Test
	public void emptyAccountOrPasswordIsRefused() {
		PublicViews.ShowChangeAccountDialog();
		// windowWith gives the window view that holds the login button, and the test clicks
		// through that view's findViewById.
		View dialog = windowWith(R.id.login_iv);
		dialog.findViewById(R.id.login_iv).performClick();
		// With both fields empty, the account check runs first, so its toast is the one shown.
		assertEquals("账号不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.name_et)).setText("13800000000");
		dialog.findViewById(R.id.login_iv).performClick();
		// Once an account is typed, the same click stops at the password check instead.
		assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
		// The same window still holds the login button, so a refused click leaves the dialog open.
		assertEquals(dialog, windowWith(R.id.login_iv));
	}

	private int windows() {
		// Counts the root views that Robolectric's window-manager shadow holds for the game, so
		// each dialog or loading window adds one.
		return ((ShadowWindowManagerImpl) Shadow.extract(game.getSystemService(Context.WINDOW_SERVICE))).getViews().size();
	}

	/**
	 * Opens a new dialog, fills in both fields and presses login, and leaves it to the caller to
	 * wait for the result.
	 */
	private void logIn(String account, String password) {
		PublicViews.ShowChangeAccountDialog();
		View dialog = windowWith(R.id.login_iv);
		((EditText) dialog.findViewById(R.id.name_et)).setText(account);
		((EditText) dialog.findViewById(R.id.code_et)).setText(password);
		dialog.findViewById(R.id.login_iv).performClick();
	}

	@Test
	public void logsInWithTypedAccountAndPassword() {
		server.addAccount("13800000011", "pw-a");
		server.addAccount("13800000012", "pw-b");
		// Taken before any dialog opens, so the final comparison shows that every window opened by
		// the three logins has been removed.
		int windows = windows();
		logIn("13800000011", "pw-a");
		waitForLua("loginSuccess");
		assertEquals(server.account("13800000011").userId, SPUtil.getCurrentUserId(game));
		logIn("13800000012", "pw-b");
		// The second success gives no new message to wait on, so the wait is for the log to reach
		// two entries.
		waitFor(() -> lua().size() == 2);
		assertEquals(server.account("13800000012").userId, SPUtil.getCurrentUserId(game));

		logIn("13800000011", "wrong");
		waitFor(() -> lua().size() == 3);
		assertEquals("[loginSuccess, loginSuccess, loginFail]", lua().toString());
		// A failed login leaves the second account as the current user.
		assertEquals(server.account("13800000012").userId, SPUtil.getCurrentUserId(game));
		// the dialog and the loading are gone
		assertEquals(windows, windows());
	}

	@Test
	public void forgotPasswordOpensItsScreen() {
		PublicViews.ShowChangeAccountDialog();
		windowWith(R.id.forgetcode_iv).findViewById(R.id.forgetcode_iv).performClick();
		launchStarted(game, ForgetPasswordActivity.class);
	}

	@Test
	public void qqSignInRegistersNewUserThenLogsInBoundOne() {
		PublicViews.ShowChangeAccountDialog();
		windowWith(R.id.qq_iv).findViewById(R.id.qq_iv).performClick();
		waitForLua("loginSuccess");
		HallServer.Account account = server.account(MyApplication.userAccount);
		assertEquals(account.userId, SPUtil.getCurrentUserId(game));
		assertEquals("QQ用户", LuaJavaBridgeTest.getNickName());
		// Counts quickRegister requests after the first sign-in, so the second sign-in can be
		// shown to add none.
		long registers = server.requests().stream().filter("/hbiInterface/playerUser/quickRegister"::equals).count();

		PublicViews.ShowChangeAccountDialog();
		windowWith(R.id.qq_iv).findViewById(R.id.qq_iv).performClick();
		waitFor(() -> lua().size() == 2);
		assertEquals("[loginSuccess, loginSuccess]", lua().toString());
		assertEquals(account.userId, SPUtil.getCurrentUserId(game));
		// The second sign-in makes no new quickRegister request, so it reuses the account bound
		// the first time.
		assertEquals(registers, server.requests().stream().filter("/hbiInterface/playerUser/quickRegister"::equals).count());
	}

	@Test
	public void registerStartsQuickRegister() {
		int windows = windows();
		PublicViews.ShowChangeAccountDialog();
		windowWith(R.id.regist_iv).findViewById(R.id.regist_iv).performClick();
		waitForLua("loginSuccess");
		// The account that quick register created is the one now stored as the current user.
		assertEquals(server.account(MyApplication.userAccount).userId, SPUtil.getCurrentUserId(game));
		// the dialog and the loading are gone
		assertEquals(windows, windows());
	}
}
