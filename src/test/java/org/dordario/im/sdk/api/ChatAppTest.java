/*
 * Checks the chat-app integration in both directions. The Lua bridge's sign-in and share calls
 * must start chat-app activities with the expected extras, and intents coming back must be decoded
 * by the SG API into responses for the handler. Started activities are read from Robolectric's
 * record, and intents not marked as the chat app's are refused.
 */
package org.dordario.im.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.app.code.GameTestBase;
import com.raldanex.sample.LuaJavaBridgeTest.LuaJavaBridgeTest;

import org.dordario.im.sdk.modelbase.BaseResp;
import org.dordario.im.sdk.modelmsg.InvitationResp;
import org.dordario.im.sdk.modelmsg.SGImageObject;
import org.dordario.im.sdk.modelmsg.SGMediaMessage;
import org.dordario.im.sdk.modelmsg.SendAuth;
import org.dordario.im.sdk.modelmsg.SendMessageToSG;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ChatAppTest extends GameTestBase {

	/**
	 * Removes and returns the oldest activity start that Robolectric recorded, or null when none
	 * is left, so each check sees only what the preceding call started.
	 */
	private Intent sentToChatApp() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void signInReachesChatAppOnlyWhenInstalled() {
		// With the chat app not installed, sign-in starts nothing.
		LuaJavaBridgeTest.xlLogin();
		assertNull(sentToChatApp());

		installChatApp();
		LuaJavaBridgeTest.xlLogin();
		Intent auth = sentToChatApp();
		assertEquals("org.sugram.dao.shareauth.AuthLoginActivity", auth.getComponent().getClassName());
		assertEquals("third_login", auth.getStringExtra("action_auth_third"));
		assertEquals(game.getPackageName(), auth.getStringExtra("third_packageName"));
		// 10002 is the command type that, coming back, decodes to a SendAuth.Resp in the handler
		// test below.
		assertEquals(10002, auth.getIntExtra("sgapi_command_type", 0));
		assertEquals("SendAuth", auth.getStringExtra("sgapi_auth_state"));
	}

	@Test
	public void shareLinkPictureAndScreen() throws Exception {
		installChatApp();
		LuaJavaBridgeTest.share("dordario", "来玩", "http://127.0.0.1/room/9", "url", "一起");
		waitFor(() -> true);
		Intent link = sentToChatApp();
		assertEquals("t_link", link.getStringExtra("share_type"));
		assertEquals("http://127.0.0.1/room/9", link.getStringExtra("link_url_path"));
		assertEquals("来玩", link.getStringExtra("sgapi_message_title"));

		// an empty link is refused by checkArgs
		LuaJavaBridgeTest.share("dordario", "来玩", "", "url", "一起");
		waitFor(() -> true);
		assertNull(sentToChatApp());

		// A real 20 by 20 PNG on disk, so the picture share has file bytes to put into the
		// image_image_data extra.
		File shot = new File(game.getFilesDir(), "shot.png");
		try (FileOutputStream out = new FileOutputStream(shot)) {
			Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		LuaJavaBridgeTest.share("dordario", "", shot.getPath(), "pic", "");
		waitFor(() -> true);
		Intent picture = sentToChatApp();
		assertEquals("t_image", picture.getStringExtra("share_type"));
		assertNotNull(picture.getByteArrayExtra("image_image_data"));

		// a picture that could not be read is refused by checkArgs
		SGMediaMessage noPicture = new SGMediaMessage();
		noPicture.mediaObject = new SGImageObject(null);
		SendMessageToSG.Req req = new SendMessageToSG.Req();
		req.transaction = "t_image";
		req.mediaMessage = noPicture;
		// A null image is refused by sendReq with false, and no activity is started.
		assertFalse(SGAPIFactory.createSGAPI(game, "YOUR_SG_APP_ID").sendReq(req));
		assertNull(sentToChatApp());

		// The screen share is answered through the Lua callback registered here, and the test
		// expects its first value to be the empty string.
		LuaJavaBridgeTest.callbackLuaCap("cap", 4);
		LuaJavaBridgeTest.share("dordario", "", "", "screen", "");
		waitFor(() -> !lua().isEmpty());
		assertEquals("", lua().get(0));
	}

	@Test
	public void chatAppAnswersReachTheHandler() {
		ISGAPI api = SGAPIFactory.createSGAPI(game, "YOUR_SG_APP_ID");
		final List<BaseResp> answers = new ArrayList<>();
		ISGAPIEventHandler handler = answers::add;

		// The sg_token_key extra marks an intent as the chat app's, and the command type picks the
		// response class: 10001 gives SendMessageToSG.Resp and 10002 gives SendAuth.Resp.
		Intent shared = new Intent().putExtra("sg_token_key", "org.sugram_im_openapi.token")
				.putExtra("sgapi_command_type", 10001).putExtra("sgapi_err_code", -2).putExtra("sgapi_transaction", "t_link");
		Intent signedIn = new Intent().putExtra("sg_token_key", "org.sugram_im_openapi.token")
				.putExtra("sgapi_command_type", 10002).putExtra("sgapi_auth_code", "c0de").putExtra("sgapi_auth_state", "SendAuth");
		// The invitation has no token key. It is a VIEW intent whose URI query parameters become
		// the InvitationResp fields.
		Intent invited = new Intent(Intent.ACTION_VIEW, Uri.parse("paraches://join?roomId=r1&roomToken=t1&openId=o1"));
		assertTrue(api.handleIntent(shared, handler));
		assertTrue(api.handleIntent(signedIn, handler));
		assertTrue(api.handleIntent(invited, handler));

		assertEquals(-2, ((SendMessageToSG.Resp) answers.get(0)).errCode);
		assertEquals("t_link", answers.get(0).transaction);
		assertEquals("c0de", ((SendAuth.Resp) answers.get(1)).code);
		InvitationResp invitation = (InvitationResp) answers.get(2);
		assertEquals("r1", invitation.roomId);
		assertEquals("t1", invitation.roomToken);
		assertEquals("o1", invitation.openId);

		// intents that are not from the chat app
		assertFalse(api.handleIntent(new Intent().putExtra("sgapi_command_type", 10001), handler));
		assertFalse(api.handleIntent(new Intent().putExtra("sg_token_key", "org.sugram_im_openapi.token")
				.putExtra("sgapi_command_type", 99), handler));
		assertEquals(3, answers.size());
	}
}
