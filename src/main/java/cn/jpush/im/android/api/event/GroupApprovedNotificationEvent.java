/*
 * Holds the outcome of a group approval: whether it was agreed, the approval event it answers, the
 * group, the operator, and the ids of the approved users. Every field is final, but the user list
 * is kept as passed and is not copied. The getters rename approveEventId to getApprovalEventId and
 * gid to getGroupId.
 */
package cn.jpush.im.android.api.event;

import java.util.List;

/** Users were let into a group after approval. */
public class GroupApprovedNotificationEvent {

	private final boolean isAgreed;
	private final long approveEventId;
	private final long gid;
	private final long operatorUid;
	private final List<Long> approvedUsers;

	public GroupApprovedNotificationEvent(boolean isAgreed, long approveEventId, long gid, long operatorUid, List<Long> approvedUsers) {
		this.isAgreed = isAgreed;
		this.approveEventId = approveEventId;
		this.gid = gid;
		this.operatorUid = operatorUid;
		this.approvedUsers = approvedUsers;
	}

	public boolean isAgreed() {
		return isAgreed;
	}

	public long getApprovalEventId() {
		return approveEventId;
	}

	public long getGroupId() {
		return gid;
	}

	public long getOperatorUid() {
		return operatorUid;
	}

	public List<Long> getApprovedUsers() {
		return approvedUsers;
	}
}
