/*
 * Stand-in for the GCloud voice SDK's engine (a voice service, not rebuilt): every call succeeds
 * and no audio is recorded or played. Key, upload, download and play completions are posted to
 * the main thread's notify after the call, without waiting for Poll.
 */
package com.tencent.gcloud.voice;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class GCloudVoiceEngine {
	private static final GCloudVoiceEngine instance = new GCloudVoiceEngine();

	private final Handler main = new Handler(Looper.getMainLooper());
	private IGCloudVoiceNotify notify;

	public static GCloudVoiceEngine getInstance() {
		return instance;
	}

	public int init(Context context, Activity activity) {
		return 0;
	}

	public int SetAppInfo(String appId, String appKey, String openId) {
		return 0;
	}

	public int Init() {
		return 0;
	}

	public int SetNotify(IGCloudVoiceNotify notify) {
		this.notify = notify;
		return 0;
	}

	public int SetMode(int mode) {
		return 0;
	}

	public int ApplyMessageKey(int msTimeout) {
		main.post(() -> notify.OnApplyMessageKey(7));
		return 0;
	}

	public int StartRecording(String path) {
		return 0;
	}

	public int StopRecording() {
		return 0;
	}

	public int UploadRecordedFile(final String path, int msTimeout) {
		final String fileId = UUID.randomUUID().toString();
		main.post(() -> notify.OnUploadFile(11, path, fileId));
		return 0;
	}

	public int DownloadRecordedFile(final String fileId, final String path, int msTimeout) {
		main.post(() -> notify.OnDownloadFile(13, path, fileId));
		return 0;
	}

	public int PlayRecordedFile(final String path) {
		main.post(() -> notify.OnPlayRecordedFile(21, path));
		return 0;
	}

	public int StopPlayFile() {
		return 0;
	}

	public int Poll() {
		return 0;
	}

	public int Resume() {
		return 0;
	}

	public int Pause() {
		return 0;
	}
}
