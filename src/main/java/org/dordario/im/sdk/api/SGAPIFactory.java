/*
 * Creates the ISGAPI implementation for a context and app id.
 */
package org.dordario.im.sdk.api;

import android.content.Context;

public class SGAPIFactory {

	public static ISGAPI createSGAPI(Context context, String appId) {
		return new ISGAPIImpl(context, appId);
	}
}
