/*
 * A string counts as blank when it is null or holds only whitespace.
 */
package com.app.code.utils;

public class StringUtils {

	public static boolean isNotBlank(String s) {
		return s != null && s.trim().length() > 0;
	}

	/** 大陆 11 位手机号 */
	public static boolean isMobile(String s) {
		// Requires exactly 11 digits: a 1, then a digit from 3 to 9, then nine more digits. A
		// number starting with 12 fails.
		return s != null && s.matches("^1[3-9]\\d{9}$");
	}
}
