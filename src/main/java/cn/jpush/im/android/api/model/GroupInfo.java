package cn.jpush.im.android.api.model;

/** A group as the API shows it. */
public abstract class GroupInfo {

	public abstract long getGroupID();

	/**
	 * Conversations with no-disturb on are left out of the unread total.
	 */
	public abstract int getNoDisturb();
}
