/*
 * Declares a client's calls to the SG app: install and API-level checks, opening it, registration,
 * sending requests and responses, and handling returned intents.
 */
package org.dordario.im.sdk.api;

import android.content.Intent;

import org.dordario.im.sdk.modelbase.BaseReq;
import org.dordario.im.sdk.modelbase.BaseResp;

public interface ISGAPI {

	int getSGAppSupportAPI();

	boolean handleIntent(Intent data, ISGAPIEventHandler eventHandler);

	boolean isSGAppInstalled();

	boolean isSGAppSupportAPI();

	boolean openSGApp();

	boolean registerApp(String appId);

	boolean sendReq(BaseReq req);

	boolean sendResp(BaseResp resp);

	void detach();

	void unregisterApp();
}
