/*
 * Drives live streaming through the bridge and the game screen's live controls, and reads each
 * result from the "getLiveData" value in Cocos2dxHelper, written as a command and a code plus any
 * extra fields, separated by commas. Pushing a stream needs a logged-in user, whose id names the
 * stream. With WebActivity in front instead of the game screen, start and stop are refused, and an
 * error goes to the video callback.
 */
package com.raldanex.sample.LuaJavaBridgeTest;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.app.code.GameTestBase;
import com.app.code.activity.gamehall.R;
import com.app.code.activity.web.WebActivity;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.robolectric.Robolectric;

public class LiveTest extends GameTestBase {

	private static String liveData() {
		return Cocos2dxHelper.getStringForKey("getLiveData", null);
	}

	@Test
	public void pushZoomAndCloseThenPlay() {
		LuaJavaBridgeTest.userLogin("70001", "a", "13100000000", "pw");
		LuaJavaBridgeTest.startLive(0, 0, 100, 100);
		// The pushed stream is named "ddz_" followed by the user id, here ddz_70001.
		waitFor(() -> "startLive,0,ddz_70001,0".equals(liveData()));
		assertEquals(View.VISIBLE, game.findViewById(R.id.live_rl).getVisibility());

		game.findViewById(R.id.live_zoom_bt).performClick();
		waitFor(() -> "zoomLive,0".equals(liveData()));
		// Zooming hides the live layout without stopping the stream.
		assertEquals(View.GONE, game.findViewById(R.id.live_rl).getVisibility());
		LuaJavaBridgeTest.startLive(0, 0, 100, 100);
		// Calling startLive again while zoomed out zooms back in instead of opening a second
		// stream.
		waitFor(() -> "zoomOutLive,0".equals(liveData()));

		game.findViewById(R.id.live_close_bt).performClick();
		waitFor(() -> "stopLive,0".equals(liveData()));
		assertEquals(View.GONE, game.findViewById(R.id.live_rl).getVisibility());

		LuaJavaBridgeTest.playLive(0, 0, 100, 100, "rtmp://127.0.0.1/live/ddz_1", "0");
		waitFor(() -> "playLive,0".equals(liveData()));
		LuaJavaBridgeTest.stopPlayLive();
		waitFor(() -> "stopPlayLive,0".equals(liveData()));
		LuaJavaBridgeTest.stopLive();
		waitFor(() -> "stopLive,0".equals(liveData()));
	}

	@Test
	public void outsideTheGameScreenLiveIsRefused() {
		Robolectric.buildActivity(WebActivity.class).setup();
		// Registers function 5, which receives both refusals below.
		LuaJavaBridgeTest.callbackVideo("video", 5);
		LuaJavaBridgeTest.startLive(0, 0, 100, 100);
		LuaJavaBridgeTest.stopLive();
		// Each refusal carries returnCode "1", the command it refuses and its own message.
		assertEquals("[[[{\"returnCode\":\"1\",\"command\":\"startLive\",\"errorMessage\":\"进入游戏才能开启直播\"}]], "
				+ "[[{\"returnCode\":\"1\",\"command\":\"stopLive\",\"errorMessage\":\"进入游戏才能关闭直播\"}]]]", lua().toString());
	}
}
