package com.app.code.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.app.code.GameTestBase;
import com.app.code.utils.ConfigUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class OssImageUploaderTest extends GameTestBase {

	@Test
	public void uploadsAndReportsMissingFile() throws Exception {
		final List<String> urls = new ArrayList<>();
		File photo = new File(game.getFilesDir(), "photo.jpg");
		Files.write(photo.toPath(), new byte[] { 1, 2, 3 });
		OssImageUploader.uploadImages(game, photo.getPath(), urls::addAll);
		waitFor(() -> urls.size() == 1);
		assertTrue(urls.get(0).matches(ConfigUtils.OSS_HOST + "/[0-9a-f-]{36}\\.jpg"));
		String key = urls.get(0).substring(ConfigUtils.OSS_HOST.length() + 1);
		File stored = new File(game.getFilesDir(), "oss/" + com.app.code.MyApplication.bucketName + "/" + key);
		assertEquals(3, stored.length());

		urls.clear();
		OssImageUploader.uploadBitmap(game, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), urls::addAll);
		waitFor(() -> urls.size() == 1);

		// a missing file is reported as a failure
		game.showLoading();
		OssImageUploader.uploadImages(game, "/no/such.jpg", results -> { throw new AssertionError(); });
		waitFor(() -> "上传失败,请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
	}
}
