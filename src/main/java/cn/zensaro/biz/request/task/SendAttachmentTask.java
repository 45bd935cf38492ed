package cn.zensaro.biz.request.task;

import java.util.Map;

import cn.zensaro.biz.prefs.data.Attachment;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class SendAttachmentTask extends PendingRequest {

	private final Attachment attachment;
	private final long requestId;

	public SendAttachmentTask(long uid, Attachment attachment, long requestId) {
		super(uid);
		this.attachment = attachment;
		this.requestId = requestId;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("attachment", attachment);
		body.put("requestId", requestId);
	}
}
