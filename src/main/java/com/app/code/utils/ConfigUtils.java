package com.app.code.utils;

public class ConfigUtils {

	/** OSS 存储桶的公开地址前缀，上传后的地址为 OSS_HOST + "/" + key */
	public static final String OSS_HOST = "http://gamehall.oss-local";
}
