package com.app.code.http;

public class RequestURL {

	/**
	 * Every URL here shares this base. SinaWBPublicMethod spells the same base inline for
	 * OAuthCheck.
	 */
	private static final String BASE = "http://203.0.113.10:8080/hbiInterface";

	/** 获取验证码：phone, interfaceType=J */
	public static final String GetVerificationUrl = BASE + "/user/getVerificationCode";
	/** 验证码修改密码：phone, password(MD5), code */
	public static final String ModifyPasswordByCode = BASE + "/user/modifyPasswordByCode";
	/** 手机号是否已注册：phone，data 为 "true" 表示已注册 */
	public static final String IS_PHONE_EXIST_URL = BASE + "/user/isPhoneExist";
	/** 注册：phone, password(MD5), code, roomPhoto, livePhoto 及第三方信息 */
	public static final String REGIST_URL = BASE + "/playerUser/regist";
}
