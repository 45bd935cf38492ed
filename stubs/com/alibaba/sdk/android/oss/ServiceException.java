/* Replacement for the Aliyun OSS SDK's ServiceException: an error answered by the storage service; the local client never raises one. */
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {

	private final String errorCode, requestId, hostId, rawMessage;

	public ServiceException(String errorCode, String requestId, String hostId, String rawMessage) {
		super(rawMessage);
		this.errorCode = errorCode;
		this.requestId = requestId;
		this.hostId = hostId;
		this.rawMessage = rawMessage;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getRequestId() {
		return requestId;
	}

	public String getHostId() {
		return hostId;
	}

	public String getRawMessage() {
		return rawMessage;
	}
}
