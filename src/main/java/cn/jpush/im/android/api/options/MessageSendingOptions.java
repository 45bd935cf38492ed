/*
 * A plain holder of send options. Notifications are shown by default, the message counts as one,
 * and the custom title, text and at-prefix stay null until they are set.
 */
package cn.jpush.im.android.api.options;

/** How a message is sent and announced to its receivers. */
public class MessageSendingOptions {

	/**
	 * On by default, so a notification is shown unless turned off.
	 */
	private boolean showNotification = true;
	private boolean customNotificationEnabled;
	private String notificationTitle, notificationText, notificationAtPrefix;
	/**
	 * Starts at 1; setMsgCount stores any value as given, including zero or negative values.
	 */
	private int msgCount = 1;

	public boolean isShowNotification() {
		return showNotification;
	}

	public void setShowNotification(boolean showNotification) {
		this.showNotification = showNotification;
	}

	public boolean isCustomNotficationEnabled() {
		return customNotificationEnabled;
	}

	public void setCustomNotificationEnabled(boolean customNotificationEnabled) {
		this.customNotificationEnabled = customNotificationEnabled;
	}

	public String getNotificationTitle() {
		return notificationTitle;
	}

	public void setNotificationTitle(String notificationTitle) {
		this.notificationTitle = notificationTitle;
	}

	public String getNotificationText() {
		return notificationText;
	}

	public void setNotificationText(String notificationText) {
		this.notificationText = notificationText;
	}

	public String getNotificationAtPrefix() {
		return notificationAtPrefix;
	}

	public void setNotificationAtPrefix(String notificationAtPrefix) {
		this.notificationAtPrefix = notificationAtPrefix;
	}

	public int getMsgCount() {
		return msgCount;
	}

	public void setMsgCount(int msgCount) {
		this.msgCount = msgCount;
	}
}
