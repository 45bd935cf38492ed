package cn.zensaro.biz.request.task;

import java.util.Map;

import com.google.protobuf.ByteString;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class UploadFileTask extends PendingRequest {

	private final long event;
	private final boolean key;
	private final ByteString bytes;

	public UploadFileTask(long uid, long event, boolean key, ByteString bytes) {
		super(uid);
		this.event = event;
		this.key = key;
		this.bytes = bytes;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("event", event);
		body.put("key", key);
		body.put("bytes", bytes);
	}
}
