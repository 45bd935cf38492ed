package cn.jpush.im.android.api.model;

/** A member of a group as the API shows it. */
public abstract class GroupMemberInfo {

	/**
	 * In GroupMemberEntity this is never empty, because it falls back to the uid.
	 */
	public abstract String getDisplayName();

	public abstract long getJoinGroupTime();
}
