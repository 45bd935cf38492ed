package cn.jpush.im.android.api.event;

/** A user has asked to join a group, or been invited, and waits for approval. */
public class GroupApprovalEvent extends GroupApprovalBaseEvent {

	public static class Builder extends GroupApprovalBaseEvent.Builder<GroupApprovalEvent> {
		public Builder() {
			// Each new Builder wraps a fresh event to fill in.
			super(new GroupApprovalEvent());
		}
	}
}
