package cn.jpush.im.android.api.event;

import java.util.List;

/** A request to join a group was refused. */
public class GroupApprovalRefuseEvent {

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

	public static class Builder {
		private final GroupApprovalRefuseEvent event = new GroupApprovalRefuseEvent();

		public Builder setcTime(long cTime) {
			event.cTime = cTime;
			return this;
		}

		public Builder setDesc(String desc) {
			event.desc = desc;
			return this;
		}

		public Builder setEventId(long eventId) {
			event.eventId = eventId;
			return this;
		}

		public Builder setEventType(int eventType) {
			event.eventType = eventType;
			return this;
		}

		public Builder setExtra(int extra) {
			event.extra = extra;
			return this;
		}

		public Builder setGid(long gid) {
			event.gid = gid;
			return this;
		}

		public Builder setFromUid(long fromUid) {
			event.fromUid = fromUid;
			return this;
		}

		public Builder setToUidList(List<Long> toUidList) {
			event.toUidList = toUidList;
			return this;
		}

		public Builder setFromGid(long fromGid) {
			event.fromGid = fromGid;
			return this;
		}

		public Builder setReturnCode(int returnCode) {
			event.returnCode = returnCode;
			return this;
		}

		public GroupApprovalRefuseEvent build() {
			return event;
		}
	}
}
