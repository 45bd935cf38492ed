/* Stand-in for the Baidu live-push SDK's hardware-encoding session; see LiveSession. */
package com.baidu.recorder.api;

import android.content.Context;

public class LiveSessionHW extends LiveSession {
	public LiveSessionHW(Context context, int width, int height, int fps, int bitrate, int cameraId) {
		super(context, width, height, fps, bitrate, cameraId);
	}
}
