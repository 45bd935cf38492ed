package org.dordario.im.sdk.modelmsg;

import android.os.Bundle;

import org.dordario.im.sdk.modelbase.BaseResp;

/**
 * The room the user was invited to, from a paraches:// link or the chat app's answer.
 */
public class InvitationResp extends BaseResp {

	public String roomId;
	public String roomToken;
	public String openId;

	/**
	 * Leaves every field null and errCode 0.
	 */
	public InvitationResp() {
	}

	public InvitationResp(Bundle bundle) {
		fromBundle(bundle);
		roomId = bundle.getString("roomId");
		roomToken = bundle.getString("roomToken");
		openId = bundle.getString("openId");
	}

	@Override
	public int getType() {
		// 10003 keeps it apart from send 10001 and auth 10002.
		return 10003;
	}
}
