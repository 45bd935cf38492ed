/*
 * Parses a raw payment result into its status, result and memo values.
 */
package com.util;

/**
 * 支付宝支付结果：解析 resultStatus={..};result={..};memo={..}
 */
public class AliPayResult {
	private String resultStatus, result, memo;

	public AliPayResult(String raw) {
		// A null input leaves every field null.
		if (raw == null) {
			return;
		}
		for (String part : raw.split(";")) {
			// Splits at the first '=', so a value may itself contain '='.
			int eq = part.indexOf('=');
			if (eq < 0) {
				continue;
			}
			String key = part.substring(0, eq).trim();
			String value = part.substring(eq + 1).trim();
			// Example: "resultStatus={1};memo={}" gives status "1" and an empty memo; unknown keys
			// are skipped.
			if (value.startsWith("{") && value.endsWith("}")) {
				value = value.substring(1, value.length() - 1);
			}
			if (key.equals("resultStatus")) {
				resultStatus = value;
			} else if (key.equals("result")) {
				result = value;
			} else if (key.equals("memo")) {
				memo = value;
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
