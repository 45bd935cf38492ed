/*
 * Image media content: width and height travel in the serialized JSON, while the transient local
 * thumbnail path stays on the device.
 */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

public class ImageContent extends MediaContent {

	/**
	 * Read-only here; they are filled when the content is read from JSON.
	 */
	private int width, height;
	private transient String localThumbnailPath;

	public ImageContent() {
		this.contentType = ContentType.image;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public String getLocalThumbnailPath() {
		return localThumbnailPath;
	}

	public void setLocalThumbnailPath(String localThumbnailPath) {
		this.localThumbnailPath = localThumbnailPath;
	}
}
