/*
 * Gates a native texture-processing library behind a static running flag. startProcess sets the
 * flag and records the start second, and processFrame forwards textures to native code only while
 * the flag is set. stopProcess clears the flag, releases native state and posts a duration record
 * from a new thread.
 */
package com.seldevel.gpu;

import android.util.Log;

import com.obbelix.me.MeCloudClient;
import com.obbelix.me.MeObject;

public class GPU{
	static {
		System.loadLibrary("seldevel");
	}

	private static boolean running = false;

	public static native int createTexture();
	public static native void setToningLevel(float level);
	public static native void setSmoothLevel(float level);
	public static native void setBrightenLevel(float level);
	public static native void setRotate(int rotate, int flipX, int flipY);
	public static native int createOutput(int width, int height);
	public static native void setOutput(int width);
	private static native boolean destroy();
	private static native int processTexture(int textureID);

	/**
	 * Returns -1 instead of calling native code when no process is running.
	 */
	public static int processFrame(int textureID) {
		if (running) {
			return processTexture(textureID);
		} else {
			Log.e(Seldevel.TAG, "Error: Seldevel GPU isn't Running! Skip Video Buffer");
		}
		return -1;
	}

	private static long startTimeSeconds = 0L;

	public static boolean startProcess() {
		boolean success = true;
		MeCloudClient.useAsync = true;

		// A start is refused only if a process is already running and authorization() also returns
		// true; in every other case the flag is set and the start time is reset.
		if (running && Seldevel.authorization()) {
			success = false;
			Log.e(Seldevel.TAG, "Seldevel GPU Process is Running!");
		} else{
			running = true;
			startTimeSeconds = System.currentTimeMillis() / 1000L;
		}
		return success;
	}

	public static boolean stopProcess() {
		boolean success = false;
		if (!running) {
			Log.e(Seldevel.TAG,"Seldevel GPU Process isn't Running!");
		} else{
			running = false;
			destroy();
			success = true;
			// Whole seconds since the last start, for example 1065 minus 1000 gives 65.
			Long duration = System.currentTimeMillis() / 1000L - startTimeSeconds;
			MeObject service = new MeObject("ServiceLog");
			service.put("user", MeCloudClient.getDeviceId());
			service.put("duration", duration);

			MeCloudClient.useAsync = false;
			new Thread(new ServiceLogTask(service)).start();
		}
		return success;
	}
}
