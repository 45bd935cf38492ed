/* Stand-in for the QQ open SDK's listener (QQ sign-in is an outside service). */
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
