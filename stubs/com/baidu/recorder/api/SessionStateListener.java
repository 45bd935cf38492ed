/* Stand-in for the Baidu live-push SDK's session listener (a device and stream service, not rebuilt). */
package com.baidu.recorder.api;

public interface SessionStateListener {
	void onSessionPrepared(int code);

	void onSessionStarted(int code);

	void onSessionStopped(int code);

	void onSessionError(int code);
}
