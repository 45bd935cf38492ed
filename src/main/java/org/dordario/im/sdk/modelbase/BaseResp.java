/*
 * Base of responses, filled from a bundle by fromBundle; subclasses give the type.
 */
package org.dordario.im.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {

	public int errCode;
	public String errStr;
	public String transaction;

	public abstract int getType();

	public void fromBundle(Bundle bundle) {
		// An absent code reads as 0.
		errCode = bundle.getInt("sgapi_err_code");
		errStr = bundle.getString("sgapi_err_str");
		transaction = bundle.getString("sgapi_transaction");
	}
}
