/*
 * Base of requests: subclasses give the type and argument check, and toBundle writes type and
 * transaction.
 */
package org.dordario.im.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {

	public String transaction;

	public abstract int getType();

	public abstract boolean checkArgs();

	public void toBundle(Bundle bundle) {
		bundle.putInt("sgapi_command_type", getType());
		bundle.putString("sgapi_transaction", transaction);
	}
}
