package cn.jpush.im.android.api.event;

/** An event about received messages, with the code and text of how they were received. */
public abstract class MessageBaseEvent {

	/**
	 * Final, so an event's outcome cannot change after it is made.
	 */
	protected final int responseCode;
	protected final String responseDesc;

	protected MessageBaseEvent(int responseCode, String responseDesc) {
		this.responseCode = responseCode;
		this.responseDesc = responseDesc;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public String getResponseDesc() {
		return responseDesc;
	}
}
