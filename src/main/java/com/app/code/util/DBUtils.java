/*
 * Stores the current user's per-module city choices in a FinalDb table and caches the last record
 * in a static field. getCurrentUserCity loads or creates the record for SPUtil's current user id.
 * updateCurrentUserCity writes changes back and replaces the cache.
 */
package com.app.code.util;

import android.content.Context;
import android.text.TextUtils;

import com.app.code.MyApplication;
import com.app.code.vo.DouyouUser;
import com.app.code.vo.UserCity;

import net.tsz.afinal.FinalDb;

public class DBUtils {

	private static UserCity userCity;

    //获取当前用户的地址信息
	public static UserCity getCurrentUserCity(Context context) {
		// The cache is reused only while it belongs to the current user, so switching users forces
		// a reload.
		if (userCity == null || !TextUtils.equals(userCity.getUserId(), SPUtil.getCurrentUserId(context))) {
			FinalDb finalDb = FinalDb.create(context);
			userCity = finalDb.findById(SPUtil.getCurrentUserId(context),
					UserCity.class);
			if (userCity == null) {
				userCity = new UserCity();
				String cityId = MyApplication.locatedCityId;
				String cityName = MyApplication.locatedCityName;
				// The located city is used only when both id and name are set; otherwise both come
				// from the saved profile. The same pair fills all five module cities before
				// saving.
				if (TextUtils.isEmpty(cityId) || TextUtils.isEmpty(cityName)) {
					DouyouUser user = SPUtil.getCurrentUser(context);
					cityId = user.getCityId();
					cityName = user.getCity();
				}
				userCity.setUserId(SPUtil.getCurrentUserId(context));
				userCity.setRoomCityId(cityId);
				userCity.setRoomCityName(cityName);
				userCity.setSocietyCityId(cityId);
				userCity.setSocietyCityName(cityName);
				userCity.setOfflineStoreCityId(cityId);
				userCity.setOfflineStoreCityName(cityName);
				userCity.setDatingCityId(cityId);
				userCity.setDatingCityName(cityName);
				userCity.setTreasureCityId(cityId);
				userCity.setTreasureCityName(cityName);
				finalDb.save(userCity);
			}
		}
		return userCity;
	}

	/**
	 * 更新当前地址信息
	 * 
	 * @param context
	 * @param uc
	 * @return
	 */
	public static boolean updateCurrentUserCity(Context context, UserCity uc) {
		boolean isSuccess = false;
		if (uc != null) {
			String userId = uc.getUserId();
			// 转义单引号，避免拼接进SQL条件时出错
			String safeUserId = userId == null ? null : userId.replace("'", "''");
			FinalDb finalDb = FinalDb.create(context);
			finalDb.update(uc, String.format("userId='%s'", safeUserId));
			isSuccess = true;
			// Returns true for any non-null uc. The cache now holds uc, so the next lookup for
			// that user sees the new values.
			userCity = uc;
		}
		return isSuccess;
	}
}
