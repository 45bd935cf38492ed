package cn.jpush.im.android.api.content;

/** Content with a media file: its id on the server once uploaded, and its local copy. */
public abstract class MediaContent extends MessageContent {

	protected String media_id;
	protected transient String localPath;

	public String getMediaID() {
		return media_id;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public boolean isFileUploaded() {
		// An empty id counts as not uploaded, the same as null.
		return media_id != null && !media_id.isEmpty();
	}

	@Override
	public boolean needAutoDownloadWhenRecv() {
		// Media is fetched on receipt only while there is no local copy.
		return localPath == null;
	}
}
