/*
 * Keeps login state in one private preferences file and the current user's record in a FinalDb
 * table keyed by user id. The stored user id links the two: isLogined and getCurrentUser both read
 * it, and onLoginSuccess writes the credentials and id before it saves or updates the user row.
 * Every preferences write uses commit, so it is on disk before the method returns.
 */
package com.app.code.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.code.vo.DouyouUser;

import net.tsz.afinal.FinalDb;

/**
 * 本地存储：一个私有 SharedPreferences 文件，当前用户记录存在 FinalDb 中
 */
public class SPUtil {

	private static final String SP_NAME = "gamehall";
	private static final String SP_USER_ID = "userId";
	private static final String SP_THIRD_PARTY = "isThirdParty";
	private static final String SP_GOODS_DISCOUNT = "goodsDiscount";

	public static final String SP_USERNAME = "username";
	public static final String SP_PASSWORD = "password";

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public static void setString(Context context, String key, String value) {
		sp(context).edit().putString(key, value).commit();
	}

	/** 不存在时返回 null */
	public static String getString(Context context, String key) {
		return sp(context).getString(key, null);
	}

	public static String getString(Context context, String key, String defValue) {
		return sp(context).getString(key, defValue);
	}

	public static void setInt(Context context, String key, int value) {
		sp(context).edit().putInt(key, value).commit();
	}

	public static int getInt(Context context, String key) {
		return sp(context).getInt(key, 0);
	}

	public static int getInt(Context context, String key, int defValue) {
		return sp(context).getInt(key, defValue);
	}

	public static void setboolean(Context context, String key, boolean value) {
		sp(context).edit().putBoolean(key, value).commit();
	}

	public static String getCurrentUserId(Context context) {
		return getString(context, SP_USER_ID);
	}

	public static boolean isLogined(Context context) {
		String userId = getCurrentUserId(context);
		// Logged in means a non-empty stored id, so an empty string counts as logged out.
		return userId != null && userId.length() > 0;
	}

	/** 没有记录时返回空用户 */
	public static DouyouUser getCurrentUser(Context context) {
		// Callers never get null here: a missing row yields a fresh DouyouUser with every field
		// unset.
		DouyouUser user = FinalDb.create(context).findById(getCurrentUserId(context), DouyouUser.class);
		return user == null ? new DouyouUser() : user;
	}

	public static void updateCurrentUser(Context context, DouyouUser user) {
		FinalDb.create(context).update(user);
	}

	public static void onLoginSuccess(Context context, String username, String password, String userId,
			DouyouUser user, boolean isThirdParty) {
		sp(context).edit().putString(SP_USERNAME, username).putString(SP_PASSWORD, password)
				.putString(SP_USER_ID, userId).putBoolean(SP_THIRD_PARTY, isThirdParty).commit();
		FinalDb db = FinalDb.create(context);
		// The lookup uses the userId argument, while save and update use the user's own @Id field,
		// so the two must agree. If they do, a repeat login updates the row instead of inserting a
		// second one.
		if (db.findById(userId, DouyouUser.class) == null) {
			db.save(user);
		} else {
			db.update(user);
		}
	}

	public static void onRegisterSuccess(Context context, String phone, String password) {
		// Registration stores only the credentials. The stored user id, and with it the logged-in
		// state, is left unchanged.
		sp(context).edit().putString(SP_USERNAME, phone).putString(SP_PASSWORD, password).commit();
	}

	public static String getGoodDiscount(Context context) {
		return getString(context, SP_GOODS_DISCOUNT, "");
	}
}
