/*
 * Replacement for the Aliyun OSS Android SDK's OSSClient (served only as an .aar): stores each
 * uploaded object for real under <files>/oss/<bucket>/<objectKey> and answers with its ETag, the
 * upper-case hex MD5 of the content. The callback runs on the calling thread.
 */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class OSSClient {

	private final File root;

	public OSSClient(Context context, String endpoint) {
		root = new File(context.getFilesDir(), "oss");
	}

	public Object asyncPutObject(PutObjectRequest request,
			OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
		try {
			byte[] data = request.getUploadData();
			if (data == null) {
				data = Files.readAllBytes(new File(request.getUploadFilePath()).toPath());
			}
			File target = new File(new File(root, request.getBucketName()), request.getObjectKey());
			File dir = target.getParentFile();
			if (!dir.isDirectory() && !dir.mkdirs()) {
				throw new IOException("cannot create " + dir);
			}
			Files.write(target.toPath(), data);
			callback.onSuccess(request, new PutObjectResult(md5(data), UUID.randomUUID().toString()));
		} catch (IOException | RuntimeException e) {
			callback.onFailure(request, new ClientException(e), null);
		}
		// Returns null, where the SDK returns an OSSAsyncTask that callers can wait on or cancel.
		return null;
	}

	private static String md5(byte[] data) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
