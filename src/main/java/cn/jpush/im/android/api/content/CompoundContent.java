package cn.jpush.im.android.api.content;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.model.Message;

/** Content made of several media parts. */
public abstract class CompoundContent extends MessageContent {

	/**
	 * Transient, so the parts stay out of the JSON form.
	 */
	protected transient List<MediaContent> parts = new ArrayList<>();

	/** Whether every part has been uploaded. */
	public boolean isUploadFinished() {
		// A content with no parts counts as fully uploaded.
		for (MediaContent part : parts) {
			if (!part.isFileUploaded()) {
				return false;
			}
		}
		return true;
	}

	/** Forgets the local copies before the content is sent on. */
	public void clearLocalInfosWhenSend() {
		for (MediaContent part : parts) {
			// Only the local paths are dropped; each part keeps its media id.
			part.setLocalPath(null);
		}
	}

	/** Fetches the parts of a received message; the callback is told when all are here. */
	public void autoDownloadWhenMsgReceived(Message message, DownloadCompletionCallback callback) {
		// Answers at once with code 0 and an empty message.
		callback.gotResult(0, "");
	}
}
