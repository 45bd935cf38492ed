package com.raldanex.sample.LuaJavaBridgeTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.app.code.GameTestBase;
import com.app.code.MyApplication;
import com.app.code.activity.gamehall.R;
import com.app.code.utils.GVoiceUtils;

import org.json.JSONObject;
import org.junit.Test;

public class VoiceTest extends GameTestBase {

	@Test
	public void recordFrameShowsAndHides() {
		LuaJavaBridgeTest.showRecordFrame("10", "20", "60", "60", "3");
		waitFor(() -> MyApplication.ly_record_voice.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, MyApplication.ly_record_voice.findViewById(R.id.notice_ly).getVisibility());
		LuaJavaBridgeTest.LogoutRoom();
		waitFor(() -> MyApplication.ly_record_voice.getVisibility() == View.GONE);
	}

	@Test
	public void recordedMessageIsSentAndOthersArePlayed() throws Exception {
		LuaJavaBridgeTest.userLogin("80001", "a", "13000000000", "pw");
		GVoiceUtils.startRecord();
		// starting to record stops any playing message
		assertEquals("playfinish", lua().get(1));
		GVoiceUtils.finishRecord();
		waitFor(() -> lua().stream().anyMatch(v -> v.contains("\"msgType\":\"voice\"")));
		JSONObject msg = new JSONObject(lua().get(lua().size() - 1));
		assertEquals("msg", msg.getString("type"));
		JSONObject url = new JSONObject(msg.getJSONObject("data").getString("url"));
		assertEquals("80001", url.getString("send_id"));

		// my own message is not played back
		LuaJavaBridgeTest.playVoice(new JSONObject().put("url", url.toString()).toString());
		assertEquals("playfinish", lua().get(lua().size() - 1));

		url.put("send_id", "80002");
		LuaJavaBridgeTest.playVoice(new JSONObject().put("url", url.toString()).toString());
		waitFor(() -> lua().stream().filter("playfinish"::equals).count() == 3);
		assertTrue(lua().contains("playing"));
	}
}
