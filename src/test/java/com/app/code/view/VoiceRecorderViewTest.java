/*
 * Starts a recording and stops it at once, waits for the completion callback, then reads the file
 * at the path stored under "RecordVoicePath" and checks that it begins with the RIFF tag of a WAV
 * file.
 */
package com.app.code.view;

import static org.junit.Assert.assertEquals;

import com.app.code.GameTestBase;
import com.app.code.util.SPUtil;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

public class VoiceRecorderViewTest extends GameTestBase {

	@Test
	public void recordingEndedAtOnceIsWrittenAndReported() throws Exception {
		VoiceRecorderView view = new VoiceRecorderView(game);
		AtomicBoolean finished = new AtomicBoolean();
		// The callback only sets a flag, which waitFor polls below.
		view.record(() -> finished.set(true));
		view.cutDownAndUpLoad();
		waitFor(finished::get);
		byte[] wav = Files.readAllBytes(new File(SPUtil.getString(game, "RecordVoicePath")).toPath());
		assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
	}
}
