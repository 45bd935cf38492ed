/*
 * Groups the auth request, which carries an optional state, and its response, which reads back a
 * code and the state; both use type 10002.
 */
package org.dordario.im.sdk.modelmsg;

import android.os.Bundle;

import org.dordario.im.sdk.modelbase.BaseReq;
import org.dordario.im.sdk.modelbase.BaseResp;

public class SendAuth {

	public static class Req extends BaseReq {

		private static final int STATE_LENGTH_LIMIT = 1024;

		public String state;

		@Override
		public int getType() {
			return 10002;
		}

		@Override
		public boolean checkArgs() {
			// A null state passes; 1024 characters pass and 1025 fail.
			return state == null || state.length() <= STATE_LENGTH_LIMIT;
		}

		@Override
		public void toBundle(Bundle bundle) {
			super.toBundle(bundle);
			bundle.putString("sgapi_auth_state", state);
		}
	}

	public static class Resp extends BaseResp {

		public String code;
		public String state;

		public Resp(Bundle bundle) {
			fromBundle(bundle);
			code = bundle.getString("sgapi_auth_code");
			state = bundle.getString("sgapi_auth_state");
		}

		@Override
		public int getType() {
			return 10002;
		}
	}
}
