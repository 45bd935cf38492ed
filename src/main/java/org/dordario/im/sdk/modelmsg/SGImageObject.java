/*
 * Carries an image to share as JPEG bytes, a network URL or both, and copies them to and from a
 * Bundle. The Bitmap constructor fits the bytes under the size limit that checkArgs also enforces.
 */
package org.dordario.im.sdk.modelmsg;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

public class SGImageObject implements ISGMediaObject , Serializable{

	/**
	 * 图片的真实数据内容，null 表示该数据无效
	 */
	public byte[] imageData;
	/**
	 * 图片的url地址，该值为null或长度为0时，表示该数据无效
	 */
	public String  imageUrl;

	private static final String TAG = "SG_IM_SDK_SGImageObject";

	/**
	 * 491520 bytes, larger than the 131072-byte limit used by the game and link objects.
	 */
	private static final int CONTENT_LENGTH_LIMIT = 1024 * 480;
	private static final int PATH_LENGTH_LIMIT = 1024 * 10;

	/**
	 * Re-encodes at JPEG quality 100 at most five times, shrinking each side to 70% after an
	 * oversized try. After the fifth try the data is kept even if still too large, and a null
	 * bitmap leaves imageData null.
	 */
	public SGImageObject(Bitmap bmp) 
	{
		Bitmap bitmap = bmp;
		int loopCount = 5;

		try
		{
			do {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				imageData = baos.toByteArray();
				baos.close();

				if(imageData.length <= CONTENT_LENGTH_LIMIT) {
					break;
				}

				bitmap = Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth() * 0.7), (int)(bitmap.getHeight() * 0.7), true);
			} while((--loopCount) > 0);
		} catch (Exception e)
		{
			Log.e(TAG, "SGImageObject <init> exception");
			e.printStackTrace();
		}
	}

	public SGImageObject() {}

	private void setImagePath(String url)
	{
		imageUrl = url;
	}

	@Override
	public void serialize(Bundle bundle)
	{
		bundle.putString("image_image_path", imageUrl);
		bundle.putByteArray("image_image_data", imageData);
	}

	@Override
	public void deserialize(Bundle bundle)
	{
		imageUrl = bundle.getString("image_image_path");
		imageData = bundle.getByteArray("image_image_data");
	}

	@Override
	public int type() 
	{
		return 10002;
	}

	@Override
	public boolean checkArgs()
	{
		// At least one source is required: a null or empty array together with a null or empty URL
		// fails.
		if ((imageData == null || imageData.length == 0) && (imageUrl == null || imageUrl.length() == 0) )
		{
			Log.e(TAG, "checkArgs fail, all arguments are null");
			return false;
		}

		if (imageData != null && imageData.length > CONTENT_LENGTH_LIMIT)
		{
			Log.e(TAG, "checkArgs fail, content is too large");
			return false;
		}

		if(!TextUtils.isEmpty(imageUrl)) {
			if(!URLUtil.isNetworkUrl(imageUrl)) {
				Log.e(TAG, "checkArgs fail, image url is invalid, format wrong!!!");
				return false;
			}

			if(imageUrl.length() > PATH_LENGTH_LIMIT) {
				Log.e(TAG, "checkArgs fail, path is invalid");
				return false;
			}
		}

		return true;
	}

}
