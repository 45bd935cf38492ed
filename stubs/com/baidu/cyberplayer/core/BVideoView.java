/* Stand-in for the Baidu player's view (a renderer, not rebuilt): drops the path and the listeners; start and stop only flip its state. */
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.view.View;

public class BVideoView extends View {

	public interface OnPreparedListener {
		void onPrepared();
	}

	public interface OnCompletionListener {
		void onCompletion();
	}

	public interface OnErrorListener {
		boolean onError(int what, int extra);
	}

	public interface OnInfoListener {
		boolean onInfo(int what, int extra);
	}

	private volatile boolean playing;

	public BVideoView(Context context) {
		super(context);
	}

	public static void setAK(String ak) {
	}

	public void setOnPreparedListener(OnPreparedListener l) {
	}

	public void setOnCompletionListener(OnCompletionListener l) {
	}

	public void setOnErrorListener(OnErrorListener l) {
	}

	public void setOnInfoListener(OnInfoListener l) {
	}

	public void setDecodeMode(int mode) {
	}

	public void setVideoPath(String path) {
	}

	public void showCacheInfo(boolean show) {
	}

	public void start() {
		playing = true;
	}

	public void stopPlayback() {
		playing = false;
	}

	public boolean isPlaying() {
		return playing;
	}
}
