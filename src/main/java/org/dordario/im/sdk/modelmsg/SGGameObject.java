/*
 * Holds a game invitation to share: a room id and token, an optional thumbnail given as a network
 * URL or JPEG bytes, and per-platform download URLs. The fields are copied to and from a Bundle
 * under fixed keys. checkArgs enforces size and URL-format limits before sending, and the Bitmap
 * constructor shrinks the image to fit the byte limit.
 */
package org.dordario.im.sdk.modelmsg;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

public class SGGameObject implements ISGMediaObject, Serializable {

    private static final String TAG = "SGGameObject";
    public String roomId = "";
    public String roomToken = "";
    public String imageUrl;
    public String iOSDownloadUrl;
    public String androidDownloadUrl;
    public byte[] imageData;

    /**
     * Byte limit for imageData, 131072 bytes; the other two limits count characters.
     */
    private static final int CONTENT_LENGTH_LIMIT = 1024 * 128;
    private static final int PATH_LENGTH_LIMIT = 1024 * 10;
    private static final int TEXT_LENGTH_LIMIT = 1024 * 10;

    public SGGameObject() {}

    /**
     * Encodes at JPEG quality 100 up to five times, scaling width and height by 0.7 after each
     * oversized result. Example: 1000x800 is retried at 700x560, 490x392, 343x274 and 240x191. If
     * the fifth encoding still exceeds the limit it is kept, and checkArgs rejects it later. A
     * null bitmap throws inside the try and leaves imageData null.
     */
    public SGGameObject(Bitmap bmp) {
        Bitmap bitmap = bmp;
        int loopCount = 5;
        try {
            do {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                imageData = baos.toByteArray();
                baos.close();
                if (imageData.length <= CONTENT_LENGTH_LIMIT)
                    break;
                bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * 0.7), (int) (bitmap.getHeight() * 0.7), true);
            } while ((--loopCount) > 0);
        } catch (Exception e) {
            Log.e(TAG, "SGImageObject <init> exception");
            e.printStackTrace();
        }
    }

    public SGGameObject(byte[] data) {
        imageData = data;
    }

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString("game_room_id", roomId);
        bundle.putString("game_room_token", roomToken);
        bundle.putString("game_image_path", imageUrl);
        bundle.putByteArray("game_image_data", imageData);
        bundle.putString("game_ios_download_url", iOSDownloadUrl);
        bundle.putString("game_android_download_url", androidDownloadUrl);
    }

    @Override
    public void deserialize(Bundle bundle) {
        // Missing keys read as null, so roomId and roomToken lose their empty-string defaults when
        // absent from the bundle.
        roomId = bundle.getString("game_room_id");
        roomToken = bundle.getString("game_room_token");
        imageUrl = bundle.getString("game_image_path");
        imageData = bundle.getByteArray("game_image_data");
        iOSDownloadUrl = bundle.getString("game_ios_download_url");
        androidDownloadUrl = bundle.getString("game_android_download_url");
    }

    @Override
    public int type() {
        return 10004;
    }

    @Override
    public boolean checkArgs() {
        // Every field is optional: empty text and null data pass, and only values that are set get
        // checked. Download URLs must be network URLs but have no length cap.
        if (!TextUtils.isEmpty(roomId) && (roomId.length() > TEXT_LENGTH_LIMIT)) {
            Log.e(TAG, "checkArgs fail, roomId is too large");
            return false;
        }
        if (!TextUtils.isEmpty(roomToken) && (roomToken.length() > TEXT_LENGTH_LIMIT)) {
            Log.e(TAG, "checkArgs fail, roomToken is too large");
            return false;
        }
        if (imageData != null && imageData.length > CONTENT_LENGTH_LIMIT) {
            Log.e(TAG, "checkArgs fail, content is too large");
            return false;
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            if (!URLUtil.isNetworkUrl(imageUrl)) {
                Log.e(TAG, "checkArgs fail, image url is invalid, format wrong!!!");
                return false;
            }
            if (imageUrl.length() > PATH_LENGTH_LIMIT) {
                Log.e(TAG, "checkArgs fail, path is invalid");
                return false;
            }
        }
        if (!TextUtils.isEmpty(iOSDownloadUrl)) {
            if (!URLUtil.isNetworkUrl(iOSDownloadUrl)) {
                Log.e(TAG, "checkArgs fail, iOSDownloadUrl url format wrong!!!");
                return false;
            }
        }
        if (!TextUtils.isEmpty(androidDownloadUrl)) {
            if (!URLUtil.isNetworkUrl(androidDownloadUrl)) {
                Log.e(TAG, "checkArgs fail, androidDownloadUrl url format wrong!!!");
                return false;
            }
        }
        return true;
    }

}
