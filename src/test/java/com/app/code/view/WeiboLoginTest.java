/*
 * Signs in with the weibo button of the account dialog twice. The first sign-in registers a new
 * user, logs it in, stores the SDK access token and sets the nickname. The second logs in the same
 * user with no further quickRegister request. A cancelled sign-in, switched on through
 * SsoHandler.answerCancelled, leaves a single loginFail in the log.
 */
package com.app.code.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.app.code.GameTestBase;
import com.app.code.MyApplication;
import com.app.code.activity.gamehall.R;
import com.app.code.util.SPUtil;
import com.raldanex.sample.LuaJavaBridgeTest.LuaJavaBridgeTest;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import org.junit.Test;

public class WeiboLoginTest extends GameTestBase {

	private void weibo() {
		PublicViews.ShowChangeAccountDialog();
		windowWith(R.id.weibo_iv).findViewById(R.id.weibo_iv).performClick();
	}

	@Test
	public void newWeiboUserIsRegisteredThenLogsIn() {
		weibo();
		waitForLua("loginSuccess");
		String userId = server.account(MyApplication.userAccount).userId;
		assertEquals(userId, SPUtil.getCurrentUserId(game));
		assertEquals("微博用户", LuaJavaBridgeTest.getNickName());
		// The token is read from the shared preferences named "com_weibo_sdk_android".
		assertNotNull(game.getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE).getString("access_token", null));
		long registers = server.requests().stream().filter("/hbiInterface/playerUser/quickRegister"::equals).count();

		weibo();
		waitFor(() -> lua().size() == 2);
		assertEquals("[loginSuccess, loginSuccess]", lua().toString());
		assertEquals(userId, SPUtil.getCurrentUserId(game));
		assertEquals(registers, server.requests().stream().filter("/hbiInterface/playerUser/quickRegister"::equals).count());
	}

	@Test
	public void cancelledWeiboSignInFails() {
		SsoHandler.answerCancelled(true);
		try {
			weibo();
		} finally {
			// Reset in finally so the cancel switch, set by a static call, cannot carry into later
			// tests even if the sign-in throws.
			SsoHandler.answerCancelled(false);
		}
		// No wait comes before this check, so the failure is already in the log when weibo()
		// returns.
		assertEquals("[loginFail]", lua().toString());
	}
}
