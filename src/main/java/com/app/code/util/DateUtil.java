/*
 * Integer division drops the milliseconds, so 1999 ms gives "1".
 */
package com.app.code.util;

public class DateUtil {

	/** 当前 Unix 时间（秒） */
	public static String timeStamp() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}
}
