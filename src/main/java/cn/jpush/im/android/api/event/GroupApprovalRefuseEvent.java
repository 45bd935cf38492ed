package cn.jpush.im.android.api.event;

/** A request to join a group was refused. */
public class GroupApprovalRefuseEvent extends GroupApprovalBaseEvent {

	public static class Builder extends GroupApprovalBaseEvent.Builder<GroupApprovalRefuseEvent> {
		public Builder() {
			// Each new Builder wraps a fresh refusal event to fill in.
			super(new GroupApprovalRefuseEvent());
		}
	}
}
