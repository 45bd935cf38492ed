/*
 * Copies a game screenshot into an app-owned share folder and returns the copy's absolute path.
 */
package com.app.code.util;

import com.app.code.MyApplication;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class BitmapUtil {

	/** 把游戏截图复制到应用的外部文件目录，返回可分享的新路径 */
	public static String CopyGameScreenPic(String path) throws IOException {
		File source = new File(path);
		if (!source.isFile()) {
			throw new IOException("no screenshot at " + path);
		}
		File dir = MyApplication.applicationContext.getExternalFilesDir("share");
		// getExternalFilesDir returns null when external storage is unavailable, so the folder
		// then falls back to internal storage.
		if (dir == null) {
			dir = new File(MyApplication.applicationContext.getFilesDir(), "share");
		}
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		// The millisecond prefix keeps repeated copies of the same screenshot from overwriting
		// each other.
		File target = new File(dir, "share_" + System.currentTimeMillis() + "_" + source.getName());
		Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return target.getAbsolutePath();
	}
}
