/*
 * Exercises voice chat through the bridge and the record layout held in
 * MyApplication.ly_record_voice. Touching the record button starts a recording and shows the
 * notice. Releasing on the button sends the recording as a "msg" whose url field holds a JSON
 * string naming the sender and the file; releasing above the button cancels it. Playback reports
 * "playing" and "playfinish" to Lua, but it skips the user's own messages and files the voice
 * server does not hold. Other tests cover showing and hiding the frame, pausing the embedded game
 * with its host activity, and keeping a single poll timer across resumes.
 */
package com.raldanex.sample.LuaJavaBridgeTest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.app.code.GameTestBase;
import com.app.code.MyApplication;
import com.app.code.activity.game.GameActivity;
import com.app.code.activity.gamehall.R;
import com.app.code.utils.GVoiceUtils;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class VoiceTest extends GameTestBase {

	/** A touch on the voice button, at y (below 0: above the button). */
	private static void touch(int action, float y) {
		// Every event is at x 10, with down time, event time and meta state all 0.
		MyApplication.ly_record_voice.findViewById(R.id.record_ly).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
	}

	private static int noticeVisibility() {
		return MyApplication.ly_record_voice.findViewById(R.id.notice_ly).getVisibility();
	}

	/**
	 * A message counts as sent when any log entry contains msgType "voice".
	 */
	private static boolean voiceSent() {
		return lua().stream().anyMatch(v -> v.contains("\"msgType\":\"voice\""));
	}

	@Test
	public void recordFrameShowsAndHides() {
		LuaJavaBridgeTest.showRecordFrame("10", "20", "60", "60", "3");
		waitFor(() -> MyApplication.ly_record_voice.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, noticeVisibility());
		LuaJavaBridgeTest.LogoutRoom();
		waitFor(() -> MyApplication.ly_record_voice.getVisibility() == View.GONE);
	}

	private static long timers() {
		// Counts live threads whose names start with "Timer-", the default naming of
		// java.util.Timer threads.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
	}

	@Test
	public void backgroundPausesAndResumesTheEmbeddedGame() {
		ActivityController<GameActivity> app = Robolectric.buildActivity(GameActivity.class).setup();
		// AppActivity.getContext gives the embedded game activity hosted by GameActivity, and its
		// resumed state follows the host's pause and resume.
		Activity embedded = (Activity) AppActivity.getContext();
		assertTrue(embedded.isResumed());
		app.pause();
		assertFalse(embedded.isResumed());
		app.resume();
		assertTrue(embedded.isResumed());
	}

	@Test
	public void resumingReplacesTheVoicePollTimer() {
		long timers = timers();
		for (int i = 0; i < 3; i++) {
			GVoiceUtils.resume();
		}
		// Three resumes add at most one timer thread, so each resume replaces the poll timer
		// instead of adding another.
		waitFor(() -> timers() - timers <= 1);
	}

	@Test
	public void recordedMessageIsSentAndOthersArePlayed() throws Exception {
		LuaJavaBridgeTest.userLogin("80001", "a", "13000000000", "pw");
		touch(MotionEvent.ACTION_DOWN, 10);
		assertEquals(View.VISIBLE, noticeVisibility());
		// starting to record stops any playing message
		assertEquals("playfinish", lua().get(1));
		touch(MotionEvent.ACTION_UP, 10);
		assertEquals(View.GONE, noticeVisibility());
		waitFor(VoiceTest::voiceSent);
		JSONObject msg = new JSONObject(lua().get(lua().size() - 1));
		assertEquals("msg", msg.getString("type"));
		// url is itself a JSON string nested inside data, so it is parsed a second time.
		JSONObject url = new JSONObject(msg.getJSONObject("data").getString("url"));
		assertEquals("80001", url.getString("send_id"));

		// my own message is not played back
		LuaJavaBridgeTest.playVoice(new JSONObject().put("url", url.toString()).toString());
		// The user's own message ends at once, with no download or playing.
		assertEquals("playfinish", lua().get(lua().size() - 1));

		// another's is downloaded and played
		url.put("send_id", "80002");
		LuaJavaBridgeTest.playVoice(new JSONObject().put("url", url.toString()).toString());
		// Three playfinish entries: one when recording started, one for the user's own message and
		// one after this download plays.
		waitFor(() -> lua().stream().filter("playfinish"::equals).count() == 3);
		assertTrue(lua().contains("playing"));
		// The downloaded file matches the recorded bytes byte for byte.
		assertArrayEquals(Files.readAllBytes(new File(game.getFilesDir(), "recording.dat").toPath()),
				Files.readAllBytes(new File(game.getFilesDir(), "download.dat").toPath()));

		// one the voice server does not hold ends at once
		url.put("fileID", "no-such-file");
		LuaJavaBridgeTest.playVoice(new JSONObject().put("url", url.toString()).toString());
		// A fourth playfinish arrives at once, and "playing" still appears only once.
		assertEquals(4, lua().stream().filter("playfinish"::equals).count());
		assertEquals(1, lua().stream().filter("playing"::equals).count());
	}

	@Test
	public void cancelledOrMissingRecordingIsNotSent() {
		LuaJavaBridgeTest.userLogin("80003", "a", "13000000003", "pw");
		// released after moving up off the button
		touch(MotionEvent.ACTION_DOWN, 10);
		// Releasing 80 pixels above the button cancels the recording.
		touch(MotionEvent.ACTION_UP, -80);
		assertEquals(View.GONE, noticeVisibility());
		// released again, with nothing recording
		touch(MotionEvent.ACTION_UP, -80);
		// Releasing again with nothing recording must neither send a message nor break the next
		// recording.
		touch(MotionEvent.ACTION_UP, 10);

		// the recording went missing before it was sent
		touch(MotionEvent.ACTION_DOWN, 10);
		// Deleting the file between the press and the release makes the send fail with a toast.
		assertTrue(new File(game.getFilesDir(), "recording.dat").delete());
		touch(MotionEvent.ACTION_UP, 10);
		waitFor(() -> "发送录音失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(voiceSent());
	}
}
