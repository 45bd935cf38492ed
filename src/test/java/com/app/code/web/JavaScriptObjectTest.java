/*
 * Calls JavaScriptObject methods directly, as page script would, and checks their effect on the
 * current user stored by SPUtil and on toasts and dialogs. Each test builds a WebActivity and
 * passes it in both constructor arguments. Users are first logged in through
 * LuaJavaBridgeTest.userLogin or added to the test server.
 */
package com.app.code.web;

import static org.junit.Assert.assertEquals;

import com.app.code.GameTestBase;
import com.app.code.MyApplication;
import com.app.code.activity.web.WebActivity;
import com.app.code.util.SPUtil;
import com.app.code.vo.DouyouUser;
import com.raldanex.sample.LuaJavaBridgeTest.LuaJavaBridgeTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class JavaScriptObjectTest extends GameTestBase {

	private JavaScriptObject js() {
		WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
		return new JavaScriptObject(web, web);
	}

	private DouyouUser user() {
		return SPUtil.getCurrentUser(game);
	}

	@Test
	public void exchangeAndGiveDiamondsChangeStoredUser() {
		// Puts a stored current user in place, which the exchange and diamond calls then change.
		LuaJavaBridgeTest.userLogin("40001", "a", "13400000000", "pw");
		DouyouUser u = user();
		u.setCoinAmount(100);
		u.setJewelAmount(5);
		SPUtil.updateCurrentUser(game, u);
		JavaScriptObject js = js();
		js.ExchangeAfter("30", "2");
		js.giveDiamonds("4");
		js.ExchangeAfter("500", "x");
		// The coin change is awaited, not read at once, and jewels are checked only after coins
		// reach zero.
		waitFor(() -> user().getCoinAmount() == 0);
		assertEquals(3, user().getJewelAmount());
	}

	@Test
	public void exitSocietyClearsNameAndId() {
		LuaJavaBridgeTest.userLogin("40002", "a", "13400000001", "pw");
		DouyouUser u = user();
		u.setSociety("雄鹰");
		u.setSocietyId("77");
		SPUtil.updateCurrentUser(game, u);
		// Sets the same id as the user logged in above as MyApplication.userId before exiting.
		MyApplication.userId = "40002";
		js().exitSociety();
		assertEquals("未加入公会", user().getSociety());
		assertEquals("0", user().getSocietyId());
		assertEquals("退出公会成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void joinSocietyAsksTheMaster() {
		server.addAccount("13400000009", "pw");
		JavaScriptObject js = js();
		js.joinSociety("77", "雄鹰", "13400000009");
		// 13400000009 was added to the server above, so the guild master is found and the request
		// succeeds.
		waitFor(() -> "申请成功！".equals(ShadowToast.getTextOfLatestToast()));
		js.joinSociety("77", "雄鹰", "13400000008");
		// 13400000008 was never added, so this request ends in a dialog instead of a toast.
		waitFor(() -> "会长不存在".equals(dialogText()));
	}
}
