package cn.zensaro.biz.request.task;

/** A request that sends a message of a conversation. */
public abstract class SendMessageTask extends PendingRequest {

	protected SendMessageTask(long uid, Object... namesAndValues) {
		// Passes the pairs through unchanged; subclasses give name, value, name, value.
		super(uid, namesAndValues);
	}
}
