/*
 * Groups the request that sends a media message to a scene and its response, which carries only
 * the base error fields; both use type 10001.
 */
package org.dordario.im.sdk.modelmsg;

import android.os.Bundle;

import org.dordario.im.sdk.modelbase.BaseReq;
import org.dordario.im.sdk.modelbase.BaseResp;

public class SendMessageToSG {

	public static class Req extends BaseReq {

		public SGMediaMessage mediaMessage;
		public int scene;

		@Override
		public int getType() {
			return 10001;
		}

		@Override
		public boolean checkArgs() {
			return mediaMessage != null && mediaMessage.checkArgs();
		}

		@Override
		public void toBundle(Bundle bundle) {
			super.toBundle(bundle);
			bundle.putInt("sgapi_scene", scene);
			// Valid only once checkArgs is true; a null mediaMessage throws here.
			mediaMessage.toBundle(bundle);
		}
	}

	public static class Resp extends BaseResp {

		public Resp(Bundle bundle) {
			fromBundle(bundle);
		}

		@Override
		public int getType() {
			return 10001;
		}
	}
}
