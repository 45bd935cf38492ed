/*
 * Holds an ad's id, image address and link address, with no accessors.
 */
package com.app.library.model;

/**
 * 随机广告，本地只缓存一条
 */
public class Ad {

	private int id;
	private String imageUrl;
	private String linkUrl;
}
