/*
 * Sends a message's media file to the server in one blocking call before the message goes out. The
 * result code and text from the native HTTP response are passed straight to the callback.
 */
package cn.zensaro.biz.upload;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.jpush.im.android.api.content.MediaContent;
import cn.jpush.im.api.BasicCallback;
import cn.zensaro.biz.chatroom.InternalMessage;
import cn.zensaro.biz.send.CallbackHelper;
import cn.zensaro.biz.request.RequestExecutor;
import cn.zensaro.network.nativehttp.client.NativeHttpClient;
import cn.zensaro.util.CancelChecker;

/** Uploads a message's media file to the IM server before the message is sent. */
public class MediaUploader {

	public void uploadMedia(InternalMessage message, BasicCallback callback, CancelChecker canceller) {
		// Cancellation is checked only here, before the request is sent. It is not checked again
		// while the upload runs.
		if (canceller != null && canceller.isCancelled()) {
			CallbackHelper.dispatchResult(callback, RequestExecutor.CANCELLED, "");
			return;
		}
		Map<String, Object> body = new LinkedHashMap<>();
		if (message.getContent() instanceof MediaContent) {
			body.put("path", ((MediaContent) message.getContent()).getLocalPath());
		}
		NativeHttpClient.Response answer = CallbackHelper.getNativeHttpClient().send("UploadMedia", body);
		CallbackHelper.dispatchResult(callback, answer.code, answer.message);
	}
}
