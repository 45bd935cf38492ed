/*
 * Holds process-wide static configuration and two preconfigured HTTP clients for a JSON backend,
 * builds endpoint URLs, and derives a stable device identifier. init must run before post, put or
 * getDeviceId, because it creates both clients and stores the Context that getDeviceId reads;
 * until then asyncClient and syncClient are null. The useAsync flag picks which client post and
 * put send through, and both clients carry the same app ID and key headers.
 */
package com.obbelix.me;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import cz.msebera.android.httpclient.HttpEntity;

public class MeCloudClient {
	protected static String appId;
	protected static String appKey;
	private static String deviceId = null;
	public static Context context = null;
	/**
	 * Can be overridden with the mecloud.baseUrl system property; it should end in a slash because
	 * the URL helpers append segments to it directly.
	 */
	private static String baseUrl = System.getProperty("mecloud.baseUrl", "https://api.backend.example/");
	private static String apiVersion = "1.0";
	
	public static AsyncHttpClient asyncClient;
	public static SyncHttpClient syncClient;
	public static boolean useAsync = true;
	
	public static String getVersionedUrl() {
		return baseUrl + apiVersion + "/";
	}
	
	/**
	 * With apiVersion 1.0 this yields baseUrl followed by 1.0/classes/.
	 */
	public static String getClassesUrl() {
		return getVersionedUrl() + "classes/";
	}
	
	public static String getUserUrl() {
		return getVersionedUrl() + "user/";
	}
	
	public static void init(Context context, String appId, String appKey) {
		
		// Setup async and sync clients
		asyncClient = new AsyncHttpClient();
		// Both clients are recreated on each call, so calling init again drops any headers added
		// to the previous instances.
		syncClient = new SyncHttpClient();
		
		MeCloudClient.context = context;
		MeCloudClient.appId = appId;
		MeCloudClient.appKey = appKey;
		
		// Add headers for the requests
		asyncClient.addHeader("Content-Type", "application/json");
		asyncClient.addHeader("X-MeCloud-AppID", appId);
		asyncClient.addHeader("X-MeCloud-AppKey", appKey);	
		asyncClient.setEnableRedirects(true);
				
		// Add headers for the requests
		syncClient.addHeader("Content-Type", "application/json");
		syncClient.addHeader("X-MeCloud-AppID", appId);
		syncClient.addHeader("X-MeCloud-AppKey", appKey);	
		syncClient.setEnableRedirects(true);
	}
	
    public static void post(String url, HttpEntity entity, ResponseHandlerInterface callback) {
    	
    	// Read on every call, so changing useAsync affects the next request; the sync client
    	// finishes the request and runs the callback before returning.
    	if (useAsync) {
    		asyncClient.post(null, url, entity, "application/json", callback);
    	} else {
    		syncClient.post(null, url, entity, "application/json", callback);
    	}
    }
    
    public static void put(String url, HttpEntity entity, ResponseHandlerInterface callback) {
    	if (useAsync) {
    		asyncClient.put(null, url, entity, "application/json", callback);
    	} else {
    		syncClient.put(null, url, entity, "application/json", callback);
    	}
    }
    
    // Cached upper-case MD5 hex of serial, build property lengths and ANDROID_ID
    public static String getDeviceId() {

        if (deviceId == null) {
            // Each term is one decimal digit, the field's length modulo 10, appended as a
            // character, so a BRAND of length 7 adds "7".
            String hash = "35" +
            	(Build.BOARD.length() % 10)+ (Build.BRAND.length() % 10) +
            	(Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10)+
            	(Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10)+
            	(Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10)+
            	(Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10)+
            	(Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)+
            	(Build.USER.length() % 10); //13 digits
            String serial = Build.SERIAL;
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            String rawId = serial + hash + androidId;

            MessageDigest messageDigest = null;
            try {
                messageDigest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            messageDigest.update(rawId.getBytes(), 0, rawId.length());
            byte[] digestedRawId = messageDigest.digest();
            String digestedRawIdString = new String(); 
            // Each byte is masked to 0–255 and padded to two hex digits, so 0x0A becomes "0a"; the
            // 16 MD5 bytes therefore always give 32 characters.
            for (int i=0; i < digestedRawId.length; i++) {
                int digestByte = (digestedRawId[i] & 0xFF);
                if (digestByte <= 0xF) {
                	digestedRawIdString += "0";
                }
                digestedRawIdString += Integer.toHexString(digestByte);
            }
            deviceId = (digestedRawIdString.toUpperCase());
        }

        return deviceId;
    }
}
