/*
 * One picked image, identified only by its file path in sourcePath.
 */
package com.app.code.vo;

/**
 * 相册中的一张图片
 */
public class ImageItem {

	public String sourcePath;
}
