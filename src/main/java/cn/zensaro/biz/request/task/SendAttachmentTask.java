package cn.zensaro.biz.request.task;

import cn.zensaro.biz.prefs.data.Attachment;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class SendAttachmentTask extends PendingRequest {

	public SendAttachmentTask(long uid, Attachment attachment, long requestId) {
		// Body order: uid, attachment, requestId; here uid is the first argument.
		super(uid, "attachment", attachment, "requestId", requestId);
	}
}
