/*
 * Compares dotted version strings numerically.
 */
package com.app.library.utils;

public class StrUtils {

	/**
	 * latest 是否比 current 新：按点分隔的数字段逐段比较，缺少的段按 0 计
	 */
	public static boolean hasNewVersion(String current, String latest) {
		String[] cur = current.trim().split("\\.");
		String[] lat = latest.trim().split("\\.");
		// Example: current 1.2, latest 1.2.1: segments 1 and 2 tie, then 0 against 1 returns true.
		for (int i = 0; i < Math.max(cur.length, lat.length); i++) {
			int c = i < cur.length ? toInt(cur[i]) : 0;
			int l = i < lat.length ? toInt(lat[i]) : 0;
			if (l != c) {
				return l > c;
			}
		}
		return false;
	}

	private static int toInt(String segment) {
		// Non-digits are dropped, so "2b" reads as 2 and "beta" as 0.
		String digits = segment.replaceAll("\\D", "");
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}
}
