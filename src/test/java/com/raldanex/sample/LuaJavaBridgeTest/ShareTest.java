/*
 * Tests sharing through the bridge. A picture path is copied into the external "share" folder and
 * handed to WXEntryActivity, which reports the share back to Lua once launched. A missing picture
 * gives an error toast and starts nothing, and a screen share calls the function registered with
 * callbackLuaCap.
 */
package com.raldanex.sample.LuaJavaBridgeTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import com.app.code.GameTestBase;
import com.app.code.activity.gamehall.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class ShareTest extends GameTestBase {

	private File screenshot() throws Exception {
		// Writes a 40 by 30 PNG into the app's files folder for use as the shared picture.
		File file = new File(game.getFilesDir(), "screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	@Test
	public void pictureIsCopiedAndShared() throws Exception {
		File shot = screenshot();
		LuaJavaBridgeTest.share("weixin", "", shot.getPath(), "pic", "");
		waitFor(() -> true);
		Intent answer = shadowOf(game).peekNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
		// A picture share is sent with type extra 2.
		assertEquals(2, answer.getIntExtra(WXAPIFactory.EXTRA_TYPE, 0));
		File[] copies = game.getExternalFilesDir("share").listFiles();
		assertEquals(1, copies.length);
		// The share works from a copy, not from the original path.
		assertNotEquals(shot.getPath(), copies[0].getPath());
		launchStarted(game, WXEntryActivity.class);
		assertEquals("{\"type\":\"share\",\"data\":{\"shareType\":\"wx\"}}", lua().get(0));
	}

	@Test
	public void missingPictureAndScreenShot() {
		LuaJavaBridgeTest.share("weixin", "", "/no/such.png", "pic", "");
		waitFor(() -> "分享出错".equals(ShadowToast.getTextOfLatestToast()));
		// A missing picture ends in the toast alone, with no activity started.
		assertTrue(shadowOf(game).peekNextStartedActivity() == null);

		LuaJavaBridgeTest.callbackLuaCap("cap", 12);
		LuaJavaBridgeTest.share("pyq", "", "", "screen", "");
		waitFor(() -> !lua().isEmpty());
		// The first bridge call goes to function 12, the one registered for screen capture.
		assertEquals(12, org.cocos2dx.lib.Cocos2dxLuaJavaBridge.calls().get(0).luaFunctionId);
	}
}
