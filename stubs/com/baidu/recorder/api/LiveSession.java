/*
 * Stand-in for the Baidu live-push SDK's session (camera, microphone and stream service, not
 * rebuilt): no media work is done; each step succeeds and its callback is posted to the main
 * thread, never run inline. destroyRtmpSession drops callbacks still pending.
 */
package com.baidu.recorder.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

public abstract class LiveSession {
	private final Handler main = new Handler(Looper.getMainLooper());
	private final int width, height;
	private SessionStateListener listener;

	protected LiveSession(Context context, int width, int height, int fps, int bitrate, int cameraId) {
		this.width = width;
		this.height = height;
	}

	public void setStateListener(SessionStateListener listener) {
		this.listener = listener;
	}

	public void setAudioEnabled(boolean enabled) {
	}

	public void setVideoEnabled(boolean enabled) {
	}

	public void bindPreviewDisplay(SurfaceHolder holder) {
	}

	public void prepareSessionAsync() {
		main.post(() -> listener.onSessionPrepared(0));
	}

	public boolean startRtmpSession(String url) {
		main.post(() -> listener.onSessionStarted(0));
		return true;
	}

	public void stopRtmpSession() {
		main.post(() -> listener.onSessionStopped(0));
	}

	public void destroyRtmpSession() {
		main.removeCallbacksAndMessages(null);
	}

	public int getAdaptedVideoWidth() {
		return width;
	}

	public int getAdaptedVideoHeight() {
		return height;
	}

	public void enableDefaultBeautyEffect(boolean enabled) {
	}

	public void setBeautyEffectLevel(float softer, float brightness, float saturation) {
	}
}
