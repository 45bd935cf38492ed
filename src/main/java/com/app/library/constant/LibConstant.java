/*
 * Holds shared string constants: action and extra keys for log upload, crash log, URL, image path,
 * auto login and random ads, plus a version type code, client-type codes, and app identifiers and
 * keys for WeChat, QQ and Sina Weibo.
 */
package com.app.library.constant;

/**
 * All members are public static final Strings, read as LibConstant.NAME; APP_COMPERE "3" and
 * APP_PLAYER "4" are the host and player client codes their Javadoc names.
 */
public final class LibConstant {

	/**
	 * 日志上传
	 */
	public static final String ACTION_LOG = "upload_log";
	/**
	 * 崩溃日志
	 */
	public static final String EXTRA_LOG = "crash_log";
	/**
	 * URL
	 */
	public static final String EXTRA_URL = "url";
	/**
	 * 图片路径
	 */
	public static final String IMAGE_PATH = "image_path";

	/**
	 * 自动登陆
	 */
	public static final String ACTION_AUTO_LOGIN = "auto_login";

	/**
	 * 获取随机广告
	 */
	public static final String ACTION_GET_RANDOM_AD = "random_ad";

	/**
	 * 版本类型
	 */
	public static final String VERSION_TYPE = "1";

	/**
	 * 3.主播端
	 */
	public static final String APP_COMPERE = "3";

	/**
	 * 4.玩家端
	 */
	public static final String APP_PLAYER = "4";

	/**
	 * 微信ID
	 */
	public static final String WXAPP_ID = "YOUR_WX_APP_ID";

	/**
	 * 微信secret
	 */
	public static final String WXAPP_SECRET = "YOUR_WX_APP_SECRET";
	// QQ AppId
	public static final String QQ_Appid = "YOUR_QQ_APP_ID";
	// QQ AppKey
	public static final String QQ_App_Key = "YOUR_QQ_APP_KEY";

	/**
	 * 新浪微博 app_key
	 */
	public static final String SinaWB_APP_KEY = "YOUR_SINA_WB_APP_KEY";

}
