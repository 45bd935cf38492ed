package com.seldevel.gpu;

import android.os.Looper;
import android.util.Log;

import com.obbelix.me.MeError;
import com.obbelix.me.MeObject;
import com.obbelix.me.MeObjectCallback;

/**
 * Uploads one usage record of the filter.
 */
class ServiceLogTask implements Runnable {

	private final MeObject service;

	ServiceLogTask(MeObject service) {
		this.service = service;
	}

	@Override
	public void run() {
		// The HTTP client's response handler needs a Looper on the thread that creates it; the
		// sync client then answers on this thread without using it.
		Looper.prepare();
		// This thread must not already have a Looper; Looper.prepare throws if it does.
		service.save(new MeObjectCallback() {
			@Override
			public void onSuccess(MeObject object) {
				Log.i(Seldevel.TAG, "ServiceLog saved: " + object.get("_id"));
			}

			@Override
			public void onError(MeError error) {
				Log.e(Seldevel.TAG, "ServiceLog Error: " + error.getMessage());
			}
		});
	}
}
