/*
 * Uploads local files, bitmaps or crash logs to an OSS bucket and reports the public URLs once
 * every item of a call has succeeded. Each public method creates one Batch holding the expected
 * count and the listener. It then sends each item through an asyncUploader overload that builds an
 * object key and a PutObjectRequest. The final overload records the key in the batch under the
 * class lock before starting the upload, so the URL list follows call order rather than completion
 * order. Each success increments the batch counter, and the last success builds the URLs; a
 * failure logs the error, shows a toast when an activity is given and empties the key list.
 */
package com.app.code.http;

import android.graphics.Bitmap;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.app.code.MyApplication;
import com.app.code.activity.base.BaseActivity;
import com.app.code.utils.BitmapUtils;
import com.app.code.utils.ConfigUtils;
import com.app.code.vo.ImageItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 多图上传到oss工具类
 *
 */
public class OssImageUploader {

	private static final String TAG = "OssImageUploader";

	/**
	 * Used only where a Bitmap is turned into bytes; file-path uploads pass it along but send the
	 * file unchanged.
	 */
	private static int defQuality = 70;// 默认压缩百分比
	/**
	 * Both values are copied once when this class loads, so MyApplication must set them before
	 * this class is first used; later changes there are not seen here.
	 */
	private static OSSClient ossClient = MyApplication.ossClient;
	private static String bucketName = MyApplication.bucketName;

	/**
	 * 一批上传：待上传图片的总数、按上传顺序的ObjectKey和回调
	 */
	private static class Batch {
		/**
		 * Filled when each request is created, not when it completes; clear empties it after the
		 * listener runs or on a failure.
		 */
		private final List<String> uploadedObjectKey = new ArrayList<String>();
		private final int uploadSize;// 待上传图片的总数
		private final UploadListener listener;
		/**
		 * Counts successful uploads and changes only under the OssImageUploader class lock; the
		 * batch is finished when it reaches uploadSize.
		 */
		private int uploaded;

		Batch(int uploadSize, UploadListener listener) {
			this.uploadSize = uploadSize;
			this.listener = listener;
		}
	}

	/**
	 * 单图上传
	 *
	 * @param images   图片项
	 * @param listener 上传成功后的回调
	 */
	public static void uploadImages(BaseActivity activity, ImageItem images, UploadListener listener) {
		uploadImagesWithQuality(activity, images.sourcePath, defQuality, listener);
	}

	/**
	 * 多图上传
	 *
	 * @param images   图片的路径集合
	 * @param listener 上传成功后的回调
	 */
	public static void uploadImageItmes(BaseActivity activity, List<ImageItem> images, UploadListener listener) {
		uploadImageItmesWithQuality(activity, images, defQuality, listener);
	}

	/**
	 * 单图上传
	 *
	 * @param images   图片的路径
	 * @param listener 上传成功后的回调
	 */
	public static void uploadImages(BaseActivity activity, String images, UploadListener listener) {
		uploadImagesWithQuality(activity, images, defQuality, listener);
	}

	/**
	 * 多图上传
	 *
	 * @param images   图片的路径集合
	 * @param listener 上传成功后的回调
	 */
	public static void uploadImages(BaseActivity activity, List<String> images, UploadListener listener) {
		uploadImagesWithQuality(activity, images, defQuality, listener);
	}

	/**
	 * 单图上传
	 *
	 * @param bitmap   图片的bitmap
	 * @param listener 上传成功后的回调
	 */
	public static void uploadBitmap(BaseActivity activity, Bitmap bitmap, UploadListener listener) {
		uploadBitmapWithQuality(activity, bitmap, defQuality, listener);

	}

	/**
	 * 多图上传
	 *
	 * @param bitmaps  图片的bitmap集合
	 * @param listener 上传成功后的回调
	 */
	public static void uploadBitmap(BaseActivity activity, List<Bitmap> bitmaps, UploadListener listener) {
		uploadBitmapWithQuality(activity, bitmaps, defQuality, listener);
	}

	/**
	 * 单图上传
	 *
	 * @param images   图片项
	 * @param listener 上传成功后的回调
	 */
	public static void uploadImagesWithQuality(BaseActivity activity, ImageItem images, int quality,
			UploadListener listener) {
		uploadImagesWithQuality(activity, images.sourcePath, quality, listener);
	}

	/**
	 * 多图上传
	 *
	 * @param images   图片的路径集合
	 * @param listener 上传成功后的回调
	 */
	public static void uploadImageItmesWithQuality(BaseActivity activity, List<ImageItem> images, int quality,
			UploadListener listener) {
		// An empty list gives a batch of size 0 with no uploads, so the listener is never called.
		Batch batch = new Batch(images.size(), listener);
		for (ImageItem filePath : images) {
			asyncUploader(activity, filePath.sourcePath, quality, batch);
		}
	}

	/**
	 * 单图上传
	 *
	 * @param images   图片的路径
	 * @param listener 上传成功后的回调
	 */
	public static void uploadImagesWithQuality(BaseActivity activity, String images, int quality,
			UploadListener listener) {
		asyncUploader(activity, images, quality, new Batch(1, listener));
	}

	/**
	 * 多图上传
	 *
	 * @param images   图片的路径集合
	 * @param listener 上传成功后的回调
	 */
	public static void uploadImagesWithQuality(BaseActivity activity, List<String> images, int quality,
			UploadListener listener) {
		// Every path shares this batch: with three paths, the third success makes uploaded 3 and
		// triggers onFinish with three URLs.
		Batch batch = new Batch(images.size(), listener);
		for (String filePath : images) {
			asyncUploader(activity, filePath, quality, batch);
		}
	}

	/**
	 * 单图上传
	 *
	 * @param bitmap   图片的bitmap
	 * @param quality  压缩比率 （0-100）
	 * @param listener 上传成功后的回调
	 */
	public static void uploadBitmapWithQuality(BaseActivity activity, Bitmap bitmap, int quality,
			UploadListener listener) {
		asyncUploader(activity, bitmap, quality, new Batch(1, listener));

	}

	/**
	 * 多图上传
	 *
	 * @param bitmaps  图片的bitmap集合
	 * @param quality  压缩比率 （0-100）
	 * @param listener 上传成功后的回调
	 */
	public static void uploadBitmapWithQuality(BaseActivity activity, List<Bitmap> bitmaps, int quality,
			UploadListener listener) {
		Batch batch = new Batch(bitmaps.size(), listener);
		for (Bitmap bitmap : bitmaps) {
			asyncUploader(activity, bitmap, quality, batch);
		}
	}

	/**
	 * 将本地文件异步上传到oss服务
	 * 
	 * @param filePath 本地文件路径
	 */
	private static void asyncUploader(BaseActivity activity, String filePath, int quality, Batch batch) {
		String objectKey = getObjectKey();
		PutObjectRequest request = new PutObjectRequest(bucketName, objectKey, filePath);
		asyncUploader(activity, request, batch);
	}

	/**
	 * 将bitmap异步上传到oss服务
	 * 
	 * @param bitmap  bitmap文件
	 * @param quality 图片压缩比例
	 */
	private static void asyncUploader(BaseActivity activity, Bitmap bitmap, int quality, Batch batch) {
		// BitmapUtils.Bitmap2Bytes turns the bitmap into bytes using the given quality, and those
		// bytes are uploaded under a .jpg key.
		byte[] bitmapFileData = BitmapUtils.Bitmap2Bytes(bitmap, quality);
		asyncUploader(activity, bitmapFileData, batch);
	}

	/**
	 * 将bitmap异步上传到oss服务
	 * 
	 * @param bitmapFileData bitmap的字节数组
	 */
	private static void asyncUploader(BaseActivity activity, byte[] bitmapFileData, Batch batch) {
		String objectKey = getObjectKey();
		PutObjectRequest request = new PutObjectRequest(bucketName, objectKey, bitmapFileData);
		asyncUploader(activity, request, batch);
	}

	/**
	 * crash日志文件上传
	 * 
	 * @param filePath 本地文件路径
	 */
	public static void uploadLogInBackground(String filePath, UploadListener listener) {
		// Crash logs get a timestamp key with one-second resolution instead of a UUID, so two logs
		// uploaded in the same second get the same key.
		String objectKey = getTxtKey();
		PutObjectRequest request = new PutObjectRequest(bucketName, objectKey, filePath);
		// A null activity means a failed log upload only writes to the log and shows no toast.
		asyncUploader(null, request, new Batch(1, listener));
	}

	/**
	 * 上传oss异步处理
	 * 
	 * @param request PutObjectRequest对象
	 */
	private static void asyncUploader(final BaseActivity activity, final PutObjectRequest request,
			final Batch batch) {
		synchronized (OssImageUploader.class) {
			// Adding the key before the thread starts keeps the keys in call order, which becomes
			// the order of the URLs handed to the listener.
			batch.uploadedObjectKey.add(request.getObjectKey());
		}
		// The SDK call is started from a new thread; asyncPutObject then reports through the
		// callback below.
		new Thread() {
			@Override
			public void run() {
				ossClient.asyncPutObject(request,
						new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
							@Override
							public void onSuccess(PutObjectRequest request, PutObjectResult result) {
								String objectKey = request.getObjectKey();
								Log.d(TAG, "PutObject UploadSuccess");
								Log.d(TAG, "ETag " + result.getETag());
								Log.d(TAG, "RequestId " + result.getRequestId());
								Log.d(TAG, "objectKey " + objectKey);
								// The lock keeps concurrent success callbacks from losing
								// increments, so exactly one of them sees the count reach
								// uploadSize.
								synchronized (OssImageUploader.class) {// 同步
									if (batch.uploadSize == ++batch.uploaded) {// 判断当前已上传文件数量与待上传文件总数是否一致，如果一致，则判定所有文件已上传完成
										onFinish(batch);
									}
								}
							}

							@Override
							public void onFailure(PutObjectRequest request, ClientException clientException,
									ServiceException serviceException) {
								// 请求异常
								if (clientException != null) {
									// 本地异常如网络异常等
									clientException.printStackTrace();
								}
								if (serviceException != null) {
									// 服务异常
									Log.e(TAG, "ErrorCode " + serviceException.getErrorCode());
									Log.e(TAG, "RequestId " + serviceException.getRequestId());
									Log.e(TAG, "HostId " + serviceException.getHostId());
									Log.e(TAG, "RawMessage " + serviceException.getRawMessage());
								}

								// One failed item ends the batch for the listener: that item never
								// increments uploaded, so the count cannot reach uploadSize and
								// onSuccess is not called.
								showError(activity, batch);
								clear(batch);
							}
						});
			}

		}.start();
	}

	/**
	 * 信息提示
	 * 
	 * @param activity
	 */
	private static void showError(BaseActivity activity, Batch batch) {
		// Hiding the loading indicator and showing the toast happen only when an activity was
		// given.
		if (activity != null) {
			activity.hideLoading();
			activity.shortToast("上传失败,请稍后重试！");
			clear(batch);
		}
	}

	/**
	 * 异步请求结束后回调
	 * 
	 * @param batch
	 */
	private static void onFinish(Batch batch) {
		if (batch.listener != null) {
			// For a key k the URL is ConfigUtils.OSS_HOST + "/" + k, in the same order as the
			// keys.
			List<String> urls = new ArrayList<String>(batch.uploadedObjectKey.size());
			for (String objectKey : batch.uploadedObjectKey) {
				StringBuffer sb = new StringBuffer();
				sb.append(ConfigUtils.OSS_HOST);
				sb.append("/").append(objectKey);
				urls.add(sb.toString());
			}
			batch.listener.onSuccess(urls);
			// The listener receives a new list of URLs, so clearing the keys afterwards does not
			// change what it got.
			clear(batch);
		}else{
			clear(batch);
		}
	}

	/**
	 * 获取上传图片的ObjectKey，拼接规则：UUID.jpg
	 *
	 * @return
	 */
	private static String getObjectKey() {
		StringBuffer objectKey = new StringBuffer();
		// A random UUID makes each key distinct per upload; the .jpg suffix is used for bitmaps
		// and files alike.
		objectKey.append(UUID.randomUUID()).append(".jpg");
		return objectKey.toString();
	}

	/**
	 * 获取上传文件的ObjectKey，拼接规则：Android_douyou_player_crash_log_yyyy_MM_dd_HH_mm_ss
	 *
	 * @return
	 */
	private static String getTxtKey() {
		StringBuffer txt = new StringBuffer();
		txt.append("Android_douyou_player_crash_log_");
		// SimpleDateFormat formats the current time in the device's default time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
		txt.append(format.format(new Date()));
		return txt.toString();
	}

	/**
	 * 清理缓存
	 */
	private static void clear(Batch batch) {
		// Only the key list is emptied; uploaded and uploadSize keep their values.
		batch.uploadedObjectKey.clear();
	}

	/**
	 * 上传结果回调
	 *
	 */
	public interface UploadListener {
		/**
		 * 上传成功
		 *
		 * @param results 上传成功的图片URL
		 */
		void onSuccess(List<String> results);
	}
}
