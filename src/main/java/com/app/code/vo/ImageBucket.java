package com.app.code.vo;

import java.util.List;

/** 
 *  Holds information about the images in the bucket directory
 */
public class ImageBucket {
	/**
	 * count is kept apart from imageList and does not follow changes to the list.
	 */
	public int count = 0;
	public String bucketName;
	public boolean selected = false;
	public List<ImageItem> imageList;
}
