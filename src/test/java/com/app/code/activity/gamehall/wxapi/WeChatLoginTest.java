/*
 * Drives WeChat sign-in from the Lua bridge through WXEntryActivity against the local hall server,
 * judging each result by what Lua is handed, what preferences hold and which server paths were
 * requested. WXAPIFactory.answerAs sets the answer the WeChat SDK gives, and acceptAgain restores
 * ERR_OK after each test so the next one starts from an accepted sign-in.
 */
package com.app.code.activity.gamehall.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.code.GameTestBase;
import com.app.code.util.SPUtil;
import com.raldanex.sample.LuaJavaBridgeTest.LuaJavaBridgeTest;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;

public class WeChatLoginTest extends GameTestBase {

	@After
	public void acceptAgain() {
		WXAPIFactory.answerAs(BaseResp.ErrCode.ERR_OK);
	}

	/**
	 * wxLogin only asks Android to start WXEntryActivity; launchStarted then builds it from that
	 * intent, so the SDK answer is delivered here.
	 */
	private WXEntryActivity signIn() {
		LuaJavaBridgeTest.wxLogin();
		return launchStarted(game, WXEntryActivity.class);
	}

	@Test
	public void firstSignInRegistersThenLogsIn() {
		LuaJavaBridgeTest.callbackLua("hall", 3);
		WXEntryActivity entry = signIn();
		waitForLua("loginSuccess");
		assertTrue(entry.isFinishing());
		String userId = SPUtil.getCurrentUserId(game);
		assertEquals("微信用户", LuaJavaBridgeTest.getNickName());
		assertTrue(SPUtil.getString(game, "UserToken").startsWith("tk_" + userId));
		assertTrue(server.requests().contains("/hbiInterface/playerUser/quickRegister"));

		// the same WeChat user signs in again: found by OAuthCheck, no second account
		int registers = (int) server.requests().stream().filter("/hbiInterface/playerUser/quickRegister"::equals).count();
		signIn();
		// lua() lists every value handed so far, so the first loginSuccess is still there and a
		// second one is awaited.
		waitFor(() -> lua().stream().filter("loginSuccess"::equals).count() == 2);
		assertEquals(userId, SPUtil.getCurrentUserId(game));
		assertEquals(registers, server.requests().stream().filter("/hbiInterface/playerUser/quickRegister"::equals).count());
	}

	@Test
	public void cancelledOrDeniedSignInFails() {
		WXAPIFactory.answerAs(BaseResp.ErrCode.ERR_USER_CANCEL);
		assertTrue(signIn().isFinishing());
		WXAPIFactory.answerAs(BaseResp.ErrCode.ERR_AUTH_DENIED);
		signIn();
		// Exactly two entries means the cancelled and denied answers each produced one loginFail
		// and nothing else.
		assertEquals("[loginFail, loginFail]", lua().toString());
		assertEquals(null, SPUtil.getCurrentUserId(game));
	}
}
