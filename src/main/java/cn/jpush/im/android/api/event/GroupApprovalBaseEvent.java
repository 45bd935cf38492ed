/*
 * Holds the fields of a group approval sync event. The fields are private and only have getters,
 * so they can be filled only through the nested Builder. Each subclass's Builder hands a fresh
 * instance to this base Builder, whose setters write straight into it and return the builder for
 * chaining, and build() returns that same instance. Calling build() twice yields the same object,
 * and setter calls made after build() still change it.
 */
package cn.jpush.im.android.api.event;

import java.util.List;

/** What the group approval events carry: the sync event that brought them. */
public abstract class GroupApprovalBaseEvent {

	private long cTime;
	private String desc;
	private long eventId;
	private int eventType;
	private int extra;
	private long gid;
	private long fromUid;
	private List<Long> toUidList;
	private long fromGid;
	private int returnCode;

	public long getCtime() {
		return cTime;
	}

	public String getDesc() {
		return desc;
	}

	public long getEventId() {
		return eventId;
	}

	public int getEventType() {
		return eventType;
	}

	public int getExtra() {
		return extra;
	}

	public long getGid() {
		return gid;
	}

	public long getFromUid() {
		return fromUid;
	}

	public List<Long> getToUidList() {
		return toUidList;
	}

	public long getFromGid() {
		return fromGid;
	}

	public int getReturnCode() {
		return returnCode;
	}

	/** Fills an event in; build() hands it out. */
	public abstract static class Builder<E extends GroupApprovalBaseEvent> {
		/**
		 * The one event this builder fills; build() returns it rather than a copy.
		 */
		private final E event;

		protected Builder(E event) {
			this.event = event;
		}

		/**
		 * The cast to the base type is what reaches the private field. The nested class may access
		 * it, but members are not reachable through the type variable E.
		 */
		public Builder<E> setcTime(long cTime) {
			((GroupApprovalBaseEvent) event).cTime = cTime;
			return this;
		}

		public Builder<E> setDesc(String desc) {
			((GroupApprovalBaseEvent) event).desc = desc;
			return this;
		}

		public Builder<E> setEventId(long eventId) {
			((GroupApprovalBaseEvent) event).eventId = eventId;
			return this;
		}

		public Builder<E> setEventType(int eventType) {
			((GroupApprovalBaseEvent) event).eventType = eventType;
			return this;
		}

		public Builder<E> setExtra(int extra) {
			((GroupApprovalBaseEvent) event).extra = extra;
			return this;
		}

		public Builder<E> setGid(long gid) {
			((GroupApprovalBaseEvent) event).gid = gid;
			return this;
		}

		public Builder<E> setFromUid(long fromUid) {
			((GroupApprovalBaseEvent) event).fromUid = fromUid;
			return this;
		}

		/**
		 * The list is stored as passed, so later changes by the caller show in the event.
		 */
		public Builder<E> setToUidList(List<Long> toUidList) {
			((GroupApprovalBaseEvent) event).toUidList = toUidList;
			return this;
		}

		public Builder<E> setFromGid(long fromGid) {
			((GroupApprovalBaseEvent) event).fromGid = fromGid;
			return this;
		}

		public Builder<E> setReturnCode(int returnCode) {
			((GroupApprovalBaseEvent) event).returnCode = returnCode;
			return this;
		}

		public E build() {
			return event;
		}
	}
}
