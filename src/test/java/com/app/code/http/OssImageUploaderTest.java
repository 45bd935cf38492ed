/*
 * Uploads through OssImageUploader into storage kept under the app's files directory, checking the
 * returned URLs and stored bytes, the failure toast for a missing file, that the upload's thread
 * ends, and that two batches started together each receive only their own URLs.
 */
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
import java.util.Arrays;
import java.util.List;

public class OssImageUploaderTest extends GameTestBase {

	@Test
	public void uploadsAndReportsMissingFile() throws Exception {
		final List<String> urls = new ArrayList<>();
		File photo = new File(game.getFilesDir(), "photo.jpg");
		Files.write(photo.toPath(), new byte[] { 1, 2, 3 });
		OssImageUploader.uploadImages(game, photo.getPath(), urls::addAll);
		waitFor(() -> urls.size() == 1);
		// A URL is OSS_HOST, a slash, 36 hex digits or dashes, then .jpg.
		assertTrue(urls.get(0).matches(ConfigUtils.OSS_HOST + "/[0-9a-f-]{36}\\.jpg"));
		// The +1 skips the slash after the host, leaving the object key.
		String key = urls.get(0).substring(ConfigUtils.OSS_HOST.length() + 1);
		File stored = new File(game.getFilesDir(), "oss/" + com.app.code.MyApplication.bucketName + "/" + key);
		// The three bytes written above are stored under the bucket's folder.
		assertEquals(3, stored.length());

		urls.clear();
		OssImageUploader.uploadBitmap(game, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), urls::addAll);
		waitFor(() -> urls.size() == 1);

		// a missing file is reported as a failure
		game.showLoading();
		// The callback throws if called, so a missing file must only raise the toast, never report
		// results.
		OssImageUploader.uploadImages(game, "/no/such.jpg", results -> { throw new AssertionError(); });
		waitFor(() -> "上传失败,请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
		// and the upload's thread ends
		waitFor(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
				.noneMatch(frame -> frame.getClassName().equals(OssImageUploader.class.getName())));

		// batches started together each get their own urls
		List<String> paths = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			File file = new File(game.getFilesDir(), "batch" + i + ".jpg");
			Files.write(file.toPath(), new byte[] { (byte) i });
			paths.add(file.getPath());
		}
		final List<List<String>> first = new ArrayList<>(), second = new ArrayList<>();
		OssImageUploader.uploadImages(game, paths.subList(0, 2), first::add);
		OssImageUploader.uploadImages(game, paths.get(2), second::add);
		waitFor(() -> first.size() == 1 && second.size() == 1);
		// Lets any late extra callback arrive; a total of two means each batch was answered once.
		settle(200);
		assertEquals(2, first.size() + second.size());
		// Two files in the first batch, one in the second, with no URLs mixed between them.
		assertEquals(2, first.get(0).size());
		assertEquals(1, second.get(0).size());
	}
}
