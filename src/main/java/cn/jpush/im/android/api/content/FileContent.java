/*
 * Media content marked as file type, with no fields of its own.
 */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

public class FileContent extends MediaContent {

	public FileContent() {
		this.contentType = ContentType.file;
	}
}
