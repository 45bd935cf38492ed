/*
 * Converts strings to and from Base64 text with Android's codec, using the platform default
 * charset both ways and turning any error into a null result.
 */
package com.app.code.util;

import android.util.Base64;
import android.util.Log;

/**
 * Base64 - base64算法方法处理
 */

public class Base64Util {
    private static final String TAG = "Base64Util";

    /**
     * 使用base64加密字符串.
     *
     * @param content
     *            需要被加密的字符串
     *
     * @return base64密文
     */
    public static String generateBase64String(String content) throws Exception {
        String base64String = null;
        try {
            // Base64.DEFAULT inserts line breaks in long output. A null content throws inside the
            // try, so null is returned.
            base64String = Base64.encodeToString(content.getBytes(), Base64.DEFAULT);
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
        return base64String;
    }

    /**
     * 将base64密文还原为明文.
     *
     * @param content
     *            base64密文
     *
     * @return 明文
     */
    public static String getFromBase64(String content) {
        String originalString = null;
        try {
            // Both null input and malformed Base64 give null.
            if (content != null)
                originalString = new String(Base64.decode(content.getBytes(), Base64.DEFAULT));
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
        return originalString;

    }
}
