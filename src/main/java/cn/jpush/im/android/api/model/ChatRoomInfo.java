/*
 * Holds chat room fields for subclasses to fill. Only the name has a getter here, and the owner's
 * details arrive through the callback given to getOwnerInfo.
 */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;

/** A chat room as the API shows it. */
public abstract class ChatRoomInfo {

	protected long roomID;
	protected String name;
	protected String appkey;
	protected long ownerUID;
	protected int maxMemberCount;
	protected String desc;
	protected int totalMemberCount;
	protected long createTime;

	public String getName() {
		return name;
	}

	public abstract void getOwnerInfo(GetUserInfoCallback callback);
}
