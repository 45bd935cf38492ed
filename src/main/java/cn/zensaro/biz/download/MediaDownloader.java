/*
 * Sends image and voice requests through one path that fetches by media id on a pool of two
 * threads and hands the answer's code and message to the callback. ThreadHolder keeps a media id
 * from being fetched twice at once.
 */
package cn.zensaro.biz.download;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.zensaro.biz.chatroom.InternalMessage;
import cn.zensaro.biz.send.CallbackHelper;
import cn.zensaro.network.nativehttp.client.NativeHttpClient;

/** Fetches the media of received messages from the IM server, in the background. */
public class MediaDownloader {

	/**
	 * At most two fetches run together; further ones wait in the pool's queue.
	 */
	public static final Executor executor = Executors.newFixedThreadPool(2);

	public void downloadImage(InternalMessage message, int width, int height, String mediaId,
			DownloadCompletionCallback callback, boolean ignoreError) {
		download(mediaId, callback);
	}

	public void downloadVoice(InternalMessage message, String mediaId, DownloadCompletionCallback callback, boolean ignoreError) {
		download(mediaId, callback);
	}

	private void download(final String mediaId, final DownloadCompletionCallback callback) {
		// A second request for a media already running returns at once, and its callback is not
		// called.
		if (!ThreadHolder.getInstance().start(mediaId)) {
			return;
		}
		executor.execute(() -> {
			Map<String, Object> query = new LinkedHashMap<>();
			query.put("mediaId", mediaId);
			NativeHttpClient.Response answer = CallbackHelper.getNativeHttpClient().send("DownloadMedia", query);
			// Releasing the id before the callback lets the callback start a new fetch of the same
			// media.
			ThreadHolder.getInstance().finish(mediaId);
			CallbackHelper.dispatchResult(callback, answer.code, answer.message);
		});
	}
}
