/* Replacement for the afinal library's AjaxCallBack (afinal is served by no registry): the callbacks of a FinalHttp request, run on the main thread. */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	public void onStart() {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
