/*
 * Handles the result of a user request: success sets the shared authorized flag and logs the user
 * id, while failure only logs the message.
 */
package com.seldevel.gpu;

import android.util.Log;

import com.obbelix.me.MeError;
import com.obbelix.me.MeUser;
import com.obbelix.me.MeUserCallback;

class AuthCallback extends MeUserCallback {
	@Override
	public void onSuccess(MeUser user) {
		Seldevel.authorized = true;
        Log.i(Seldevel.TAG, "Seldevel Success: " + user.get("_id"));
	}

	@Override
	public void onError(MeError error) {
        Log.e(Seldevel.TAG, "Seldevel Error: " + error.getMessage());
	}
}
