/*
 * Routes a result by argument type: an object to onSuccess, an error to onError.
 */
package com.obbelix.me;

public abstract class MeObjectCallback {

	public abstract void onSuccess(MeObject object);

	public abstract void onError(MeError error);

	void onResult(MeObject object) {
		onSuccess(object);
	}

	void onResult(MeError error) {
		onError(error);
	}
}
