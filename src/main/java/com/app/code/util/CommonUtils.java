/*
 * Collects unrelated static helpers: URL building and escaping, age and time formatting, list view
 * sizing, reading a properties resource, coordinate distance, and same-day checks. Only
 * calculateDistanceFrom reads shared state. It takes the stored position in MyApplication through
 * calculateAndFormatDistance and then calculateDistance.
 */
package com.app.code.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.app.code.MyApplication;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;

/**
 * 常用工具类
 *
 */

public class CommonUtils {

	/**
	 * 将字符串中的特殊字符如:、/等用对应的url编码替换
	 *
	 * @param str
	 *            待替换的字符串
	 * @return 替换后的字符串
	 */
	public static String replaceSpecialCharacter(String str) {
		str = str.replaceAll(":", "%3A");
		return str.replaceAll("/", "%2F");
	}

	/**
	 * 根据出生的时间戳将年龄转换为岁数
	 *
	 * @param outTime
	 *            出生的时间戳
	 * @return 岁数
	 */
	public static String convertAge(Long outTime) {
		Long l = new Date().getTime() - outTime;
		// Truncates to whole 365-day years; e.g. 10,000 elapsed days gives 27.
		long day = l / 1000 / 60 / 60 / 24 / 365;

		return String.valueOf(day);
	}

	/**
	 * 秒转时分秒
	 *
	 * @param second
	 * @return
	 */
	public static String parseTimeStr(int second) {
		// For 3725 seconds this gives hour 1, minute 2 and second 5, so the result is "01:02:05".
		// Hours of 100 or more keep all their digits.
		int hour = second / 3600;
		int minute = (second % 3600) / 60;
		second = second - hour * 3600 - minute * 60;
		String timeStr = (hour < 10 ? "0" + hour : String.valueOf(hour)) + ":"
				+ getLastTwoChats("0" + minute) + ":"
				+ getLastTwoChats("0" + second);
		return timeStr;
	}

	/**
	 * Needs at least two characters. Callers prefix "0", so "05" stays "05" and "012" becomes
	 * "12".
	 */
	private static String getLastTwoChats(String str) {
		return str.substring(str.length() - 2);
	}

	/**
	 * ListView控制台设置
	 *
	 * @param listView
	 */
	public static void setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null)
			return;

		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row view is built fresh and measured with a zero (unspecified) spec, so it
			// reports its natural height. The rows' total plus one divider between each pair
			// becomes the list's fixed height.
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (adapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * 判断list有没有内容
	 *
	 * @param list
	 * @return
	 */
	public static <T> boolean isNotNullList(List<T> list) {
		return null != list && list.size() > 0 ? true : false;
	}

	public static int getImageIdByName(String name) {
        return 0;
    }

	/**
	 * 读取字符串
	 *
	 * @param key
	 *            键
	 * @return 该键对应的值
	 */
	public static String readData(Context mContext, String key, int rawPropID) {
		// Stays null when the key is absent or when opening or parsing the resource throws.
		String value = null;
		Properties properties = new Properties();
		try {
			InputStream inputStream = new BufferedInputStream(mContext
					.getResources().openRawResource(rawPropID));
			properties.load(inputStream);
			inputStream.close();
			value = properties.getProperty(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	public static String toHtmlUrl(String rootPath,
			Map<String, String> dataMap, String hashCode) {
		// Pairs with empty or null values are skipped, and "&" goes only between pairs that are
		// written. Values are not encoded, and pair order follows the map's key iteration.
		// hashCode is appended after the query, so "a.html", {id=7} and "#x" give "a.html?id=7#x".
		StringBuilder sb = new StringBuilder();
		sb.append(rootPath);
		if (dataMap != null && !dataMap.isEmpty()) {
			Set<String> keys = dataMap.keySet();
			sb.append("?");
			boolean isDis = false;
			for (String key : keys) {
				String value = dataMap.get(key);
				if (!TextUtils.isEmpty(value)) {
					sb.append(isDis ? "&" : "");
					sb.append(String.format("%s=%s", key, value));
					isDis = true;
				}
			}
		}
		sb.append(hashCode);
		Logger.d("toHtmlUrl", sb.toString());
		return sb.toString();
	}

	/**
	 * Same query building as toHtmlUrl, without a trailing suffix.
	 */
	public static String toUrl(String rootPath, Map<String, String> dataMap) {
		StringBuffer sb = new StringBuffer();
		sb.append(rootPath);
		if (dataMap != null && !dataMap.isEmpty()) {
			Set<String> keys = dataMap.keySet();
			sb.append("?");
			boolean isDis = false;
			for (String key : keys) {
				String value = dataMap.get(key);
				if (!TextUtils.isEmpty(value)) {
					sb.append(isDis ? "&" : "");
					sb.append(String.format("%s=%s", key, value));
					isDis = true;
				}
			}
		}
		Logger.d("toUrl", sb.toString());
		return sb.toString();
	}

	/**
	 * 计算两点之间距离
	 * 
	 * @param lat1
	 * @param lng1
	 * @param lat2
	 * @param lng2
	 * @return 米
	 */
	public static double calculateDistance(double lat1, double lng1,
			double lat2, double lng2) {
		double EARTH_RADIUS = 6378137;
		// Uses the haversine formula on a sphere of radius 6378137 m, with angles converted to
		// radians first.
		double radLat1 = (lat1 * Math.PI / 180.0);
		double radLat2 = (lat2 * Math.PI / 180.0);
		double a = radLat1 - radLat2;
		double b = (lng1 - lng2) * Math.PI / 180.0;
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		// Math.round returns a long, so dividing by the int 10000 keeps only whole meters.
		s = Math.round(s * 10000) / 10000;
		return s;
	}

	public static String calculateAndFormatDistance(double lat1, double lng1,
			double lat2, double lng2) {
		double distance = calculateDistance(lat1, lng1, lat2, lng2);
		// For 1234 m, 1234/100 rounds to 12 and /10.0 gives "1.2KM". 250 m gives "250.0M", and
		// anything under 100 m gives "<100M".
		if (distance / 1000 >= 1) {
			double distanceKM = Math.round(distance / 100) / 10.0;
			return distanceKM + "KM";
		} else if (distance >= 100) {
			return distance + "M";
		} else {
			return "<100M";
		}
	}

	/**
	 * 计算距离
	 *
	 * @param lat2
	 * @param lng2
	 * @return
	 */
	public static String calculateDistanceFrom(double lat2, double lng2) {
		String distance = "";
		try {
			// The position is stored as strings. A parse failure or null is caught, and the empty
			// string is returned.
			double lat1 = Double.valueOf(MyApplication.latitude);
			double lng1 = Double.valueOf(MyApplication.longitude);
			distance = CommonUtils.calculateAndFormatDistance(lat1, lng1, lat2,
					lng2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return distance;
	}

	/**
	 * 判断是不是同一天
	 * 
	 * @param date1
	 * @param date2
	 * @return
	 */
	public static boolean isSameDate(Calendar date1, Calendar date2) {
		// Compares the fields of each Calendar in its own time zone.
		return date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR)
				&& date1.get(Calendar.MONTH) == date2.get(Calendar.MONTH)
				&& date1.get(Calendar.DAY_OF_MONTH) == date2.get(Calendar.DAY_OF_MONTH);
	}

	private static final long MILLIS_IN_DAY = 1000 * 60 * 60 * 24;
	private static final int SECONDS_IN_DAY = 60 * 60 * 24;

	/**
	 * 是否同一天
	 * 
	 * @param millis1
	 * @param millis2
	 * @return
	 */
	public static boolean isSameDayOfMillis(final long millis1,
			final long millis2) {
		// The difference check rejects gaps of a full day or more; the remaining pairs are
		// compared by local day index.
		final long interval = millis1 - millis2;
		return interval < MILLIS_IN_DAY && interval > -1L * MILLIS_IN_DAY
				&& toDay(millis1) == toDay(millis2);
	}

	private static long toDay(long millis) {
		// Adds the default zone's offset before dividing, so days start at local midnight. In
		// UTC+8, millis 0 becomes 28,800,000, which is day 0.
		return (millis + TimeZone.getDefault().getOffset(millis))
				/ MILLIS_IN_DAY;
	}
}
