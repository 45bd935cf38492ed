package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

public class FileContent extends MediaContent {

	private String fname;

	public FileContent() {
		this.contentType = ContentType.file;
	}

	public String getFileName() {
		return fname;
	}
}
