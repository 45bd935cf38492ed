/*
 * Serializes any object to JSON with a new default Gson on each call.
 */
package com.app.code.utils;

import com.google.gson.Gson;

public class JSONUtils {

	public static String obj2Json(Object object) {
		return new Gson().toJson(object);
	}
}
