/*
 * Receives responses; passed to ISGAPI.handleIntent along with the intent.
 */
package org.dordario.im.sdk.api;

import org.dordario.im.sdk.modelbase.BaseResp;

public interface ISGAPIEventHandler {

	void onResp(BaseResp resp);
}
