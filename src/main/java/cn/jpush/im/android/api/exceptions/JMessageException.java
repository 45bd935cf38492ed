package cn.jpush.im.android.api.exceptions;

/** A failure inside the messaging engine. */
public class JMessageException extends Exception {

	public JMessageException(String message) {
		super(message);
	}

	/**
	 * Keeps the underlying failure as the cause, so it shows in stack traces.
	 */
	public JMessageException(String message, Throwable cause) {
		super(message, cause);
	}
}
