package cn.zensaro.biz.request.task;

import com.google.protobuf.ByteString;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class UploadFileTask extends PendingRequest {

	public UploadFileTask(long uid, long event, boolean key, ByteString bytes) {
		// Body order: uid, event, key, bytes; ByteString is immutable, so bytes cannot change
		// later.
		super(uid, "event", event, "key", key, "bytes", bytes);
	}
}
