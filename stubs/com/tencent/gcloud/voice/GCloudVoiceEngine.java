/*
 * Stand-in for the GCloud voice SDK's engine (a voice service, not rebuilt). StartRecording writes
 * a recording file at the path (the microphone is a device: a second of silence); the voice server
 * is this class: UploadRecordedFile keeps the file's bytes under a new file id, DownloadRecordedFile
 * writes them back to a path, and PlayRecordedFile plays nothing. A missing file or an unknown id
 * is refused with PATH_ACCESS_ERR, or for an upload answered with UPLOAD_RECORD_ERROR; StopRecording
 * with nothing recording is refused with NOT_RECORDING_ERR. Key,
 * upload, download and play completions are posted to the main thread's notify after the call,
 * without waiting for Poll.
 */
package com.tencent.gcloud.voice;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class GCloudVoiceEngine {
	private static final GCloudVoiceEngine instance = new GCloudVoiceEngine();
	private static final int PATH_ACCESS_ERR = 0x3003, NOT_RECORDING_ERR = 0x3004;
	private static final int UPLOAD_RECORD_DONE = 11, UPLOAD_RECORD_ERROR = 12, DOWNLOAD_RECORD_DONE = 13, PLAYFILE_DONE = 21;

	/** The voice server's store: file id to recorded bytes. */
	private final Map<String, byte[]> uploaded = new ConcurrentHashMap<>();

	private final Handler main = new Handler(Looper.getMainLooper());
	private IGCloudVoiceNotify notify;
	private boolean recording;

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
		try {
			Files.write(new File(path).toPath(), new byte[16000]);
			recording = true;
			return 0;
		} catch (IOException e) {
			return PATH_ACCESS_ERR;
		}
	}

	public int StopRecording() {
		if (!recording) {
			return NOT_RECORDING_ERR;
		}
		recording = false;
		return 0;
	}

	public int UploadRecordedFile(final String path, int msTimeout) {
		final String fileId = UUID.randomUUID().toString();
		try {
			uploaded.put(fileId, Files.readAllBytes(new File(path).toPath()));
			main.post(() -> notify.OnUploadFile(UPLOAD_RECORD_DONE, path, fileId));
		} catch (IOException e) {
			main.post(() -> notify.OnUploadFile(UPLOAD_RECORD_ERROR, path, null));
		}
		return 0;
	}

	public int DownloadRecordedFile(final String fileId, final String path, int msTimeout) {
		byte[] bytes = uploaded.get(fileId);
		if (bytes == null) {
			return PATH_ACCESS_ERR;
		}
		try {
			Files.write(new File(path).toPath(), bytes);
		} catch (IOException e) {
			return PATH_ACCESS_ERR;
		}
		main.post(() -> notify.OnDownloadFile(DOWNLOAD_RECORD_DONE, path, fileId));
		return 0;
	}

	public int PlayRecordedFile(final String path) {
		if (!new File(path).isFile()) {
			return PATH_ACCESS_ERR;
		}
		main.post(() -> notify.OnPlayRecordedFile(PLAYFILE_DONE, path));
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
