/*
 * Callback that delivers a view, a typed payload and an int action code.
 */
package com.app.library.callback;

import android.view.View;

public interface OnInvokeListener<T>
{
	public void onInvoked(View view, T data, int action);
}
