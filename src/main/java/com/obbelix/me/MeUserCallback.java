/*
 * Routes a sign-in result by argument type: a user to onSuccess, an error to onError.
 */
package com.obbelix.me;

public abstract class MeUserCallback {

	public abstract void onSuccess(MeUser user);

	public abstract void onError(MeError error);

	void onResult(MeUser user) {
		onSuccess(user);
	}

	void onResult(MeError error) {
		onError(error);
	}
}
