package cn.jpush.im.android.api.model;

/** A group announcement; pinned ones carry the time they were pinned. */
public class GroupAnnouncement {

	protected long groupID;
	protected int id;
	protected String text;
	protected long ctime;
	/**
	 * Stays 0 unless set; only pinned announcements carry a pin time.
	 */
	protected long topTime;

	public long getGroupID() {
		return groupID;
	}

	public int getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	public long getCtime() {
		return ctime;
	}

	public long getTopTime() {
		return topTime;
	}
}
