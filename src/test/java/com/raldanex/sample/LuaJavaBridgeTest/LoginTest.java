/*
 * Checks that userLogin stores the user and reports loginSuccess, and that autoLogin answers
 * according to whether a user is stored.
 */
package com.raldanex.sample.LuaJavaBridgeTest;

import static org.junit.Assert.assertEquals;

import com.app.code.GameTestBase;
import com.app.code.MyApplication;
import com.app.code.util.SPUtil;

import org.junit.Test;

public class LoginTest extends GameTestBase {

	@Test
	public void userLoginStoresUserAndTellsGame() {
		LuaJavaBridgeTest.callbackLua("hall", 7);
		LuaJavaBridgeTest.userLogin("10086", "阿明", "13800000000", "secret");
		assertEquals("loginSuccess", lua().get(0));
		// The stored id string comes back as an int: "10086" gives 10086.
		assertEquals(10086, LuaJavaBridgeTest.getUserID());
		assertEquals("阿明", LuaJavaBridgeTest.getNickName());
		// No sex is given to userLogin, yet 2 comes back.
		assertEquals(2, LuaJavaBridgeTest.getSex());
		assertEquals("13800000000", SPUtil.getString(game, SPUtil.SP_USERNAME));
		assertEquals("13800000000", MyApplication.userAccount);
	}

	@Test
	public void autoLoginAnswersByStoredUser() {
		LuaJavaBridgeTest.autoLogin();
		LuaJavaBridgeTest.userLogin("10087", "小红", "13800000001", "pw");
		LuaJavaBridgeTest.autoLogin();
		// Three entries: autoLogin fails with no user stored, userLogin itself reports success,
		// then autoLogin succeeds.
		assertEquals("[loginFail, loginSuccess, loginSuccess]", lua().toString());
	}
}
