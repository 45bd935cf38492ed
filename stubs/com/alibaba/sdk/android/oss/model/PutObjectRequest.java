/* Replacement for the Aliyun OSS SDK's PutObjectRequest: the bucket, key and either a file path or the bytes to store. */
package com.alibaba.sdk.android.oss.model;

public class PutObjectRequest {

	private final String bucketName, objectKey, uploadFilePath;
	private final byte[] uploadData;

	public PutObjectRequest(String bucketName, String objectKey, String uploadFilePath) {
		this.bucketName = bucketName;
		this.objectKey = objectKey;
		this.uploadFilePath = uploadFilePath;
		this.uploadData = null;
	}

	public PutObjectRequest(String bucketName, String objectKey, byte[] uploadData) {
		this.bucketName = bucketName;
		this.objectKey = objectKey;
		this.uploadFilePath = null;
		this.uploadData = uploadData;
	}

	public String getBucketName() {
		return bucketName;
	}

	public String getObjectKey() {
		return objectKey;
	}

	public String getUploadFilePath() {
		return uploadFilePath;
	}

	public byte[] getUploadData() {
		return uploadData;
	}
}
